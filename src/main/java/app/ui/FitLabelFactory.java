package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Creates a label from its attributes that automatically scales as needed to
 * fit within its width.
 */
public class FitLabelFactory extends layout.LabelFactory
{

    @Override
    public Label create(ObjectMap<String, String> tagAttributes, assets.AssetReader assetReader)
    {
        // Only the text and style of the base label carry over to the ScaledLabel; its other
        // settings are dropped.
        Label oldLabel = super.create(tagAttributes, assetReader);
        return new ScaledLabel(oldLabel.getText(), oldLabel.getStyle());
    }

}
