package profile;

import assets.AssetList;

/**
 * A set of assets that a screen needs loaded together (its atlases, fonts and sounds), built from
 * named parts (factory.ProfileFactory) and loaded or switched to through settings.ProfileManager.
 */
public class Profile extends AssetList {
}
