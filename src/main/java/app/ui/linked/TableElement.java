package app.ui.linked;

import com.badlogic.gdx.utils.ObjectMap;

import assets.AssetReader;
import s3.TagParser;
import util.AlignmentCodec;

/**
 * The "table" layout element: a LinkedTable of the given "width" and "height", with optional
 * "columns", "spacing" and "align" (an alignment name).
 */
public class TableElement implements TagParser<LinkedTable> {

    @Override
    public LinkedTable parse(ObjectMap<String, String> attributes, AssetReader assets) {
        LinkedTable table = new LinkedTable();
        table.setAssets(assets);
        table.setSize(GroupElement.size(attributes, "width"), GroupElement.size(attributes, "height"));
        String columns = attributes.remove("columns");
        if (columns != null) table.setColumns(Integer.parseInt(columns));
        String spacing = attributes.remove("spacing");
        if (spacing != null) table.setSpacing(Integer.parseInt(spacing));
        String align = attributes.remove("align");
        if (align != null) table.align(AlignmentCodec.parse(align));
        return table;
    }
}
