package app.ui.linked;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.ObjectMap;

import assets.AssetReader;
import s3.TagParser;

/**
 * The "scroll" layout element: a LinkedScrollPane of the given "width" and "height" over a
 * LinkedTable that holds the content. "scrollX" / "scrollY" set to false turn a direction off.
 */
public class ScrollElement implements TagParser<LinkedScrollPane> {

    @Override
    public LinkedScrollPane parse(ObjectMap<String, String> attributes, AssetReader assets) {
        LinkedScrollPane pane = new LinkedScrollPane(null, new ScrollPane.ScrollPaneStyle());
        pane.setAssets(assets);
        LinkedTable content = new LinkedTable();
        content.setAssets(assets);
        pane.setActor(content);
        pane.setSize(GroupElement.size(attributes, "width"), GroupElement.size(attributes, "height"));
        boolean scrollX = !"false".equals(attributes.remove("scrollX"));
        boolean scrollY = !"false".equals(attributes.remove("scrollY"));
        pane.setScrollingDisabled(!scrollX, !scrollY);
        return pane;
    }
}
