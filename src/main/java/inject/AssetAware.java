package inject;

import assets.AssetReader;

/** An actor that receives the asset reader from the group it is added to. */
public interface AssetAware {
    void setAssets(AssetReader assets);
}
