package input;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import app.ui.linked.LinkedGroup;
import assets.AssetReader;
import i18n.Strings;
import style.Palette;

/**
 * A one-line text field over the menu's field art, starting with a text and showing the spec's
 * hint while empty; Enter runs the submit action, when one is set.
 */
public class TextInputField extends LinkedGroup {

    private final InputSpec spec;
    private final String initialText;
    private TextField field;
    private Color textColor = Palette.TEXT;
    private Runnable submitAction;

    public TextInputField(InputSpec spec, String text) {
        this.spec = spec;
        this.initialText = text;
        setSize(400, 80);
    }

    @Override
    protected void build() {
        TextField.TextFieldStyle style = style(assets, textColor);

        field = new TextField(initialText == null ? "" : initialText, style);
        field.setMessageText(Strings.get(spec.getHintKey()));
        field.setMaxLength(spec.getMaxLength());
        field.setSize(getWidth(), getHeight());
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if ((c == '\r' || c == '\n') && submitAction != null) submitAction.run();
            }
        });
        addActor(field);
    }

    /** Run when the player presses Enter in the field. */
    public void setSubmitAction(Runnable submitAction) {
        this.submitAction = submitAction;
    }

    /** The text typed so far (the initial text before the field is built). */
    public String getText() {
        return field == null ? (initialText == null ? "" : initialText) : field.getText();
    }

    public TextField getTextField() {
        return field;
    }

    public void setTextColor(Color color) {
        textColor = color;
        if (field != null) field.getStyle().fontColor = color;
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        if (field != null) field.setSize(getWidth(), getHeight());
    }

    /** The social panel's text field look, its text in the colour given. */
    static TextField.TextFieldStyle style(AssetReader assets, Color textColor) {
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = assets.getFont("font/menu/exo-medium-outline");
        style.fontColor = textColor;
        style.messageFontColor = Palette.MUTED;
        style.background = assets.texture("multiplayer/social-panel/text-field", "texture/menu/menu");
        style.cursor = assets.texture("multiplayer/social-panel/cursor", "texture/menu/menu");
        style.selection = assets.texture("multiplayer/social-panel/cursor", "texture/menu/menu");
        return style;
    }
}
