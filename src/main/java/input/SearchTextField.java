package input;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;
import i18n.Strings;
import menu.widgets.LabeledButton;
import style.Palette;

/**
 * A one-line text field with its hint. Every change calls onTextChanged; with a submit button
 * (by default "add"), the button and the Enter key call onSubmit with the text.
 */
public class SearchTextField extends LinkedGroup {

    private final InputSpec spec;
    private final boolean submit;
    private TextField field;
    private String actionKey = "add";

    public SearchTextField(InputSpec spec, boolean submit) {
        this.spec = spec;
        this.submit = submit;
        setSize(400, 80);
    }

    @Override
    protected void build() {
        TextField.TextFieldStyle style = TextInputField.style(assets, Palette.TEXT);

        float buttonWidth = submit ? 150 : 0;
        field = new TextField("", style);
        field.setMessageText(Strings.get(spec.getHintKey()));
        field.setMaxLength(spec.getMaxLength());
        field.setSize(getWidth() - buttonWidth, getHeight());
        addActor(field);
        field.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onTextChanged(field.getText());
            }
        });
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (submit && (c == '\r' || c == '\n')) onSubmit(field.getText().trim());
            }
        });

        if (submit) {
            LabeledButton add = new LabeledButton(buttonWidth - 10, getHeight(), 1, actionKey, null, 0.9f, 0.75f) {
                @Override
                protected void onPressed() {
                    onSubmit(field.getText().trim());
                }
            };
            add.setPosition(getWidth(), getHeight() / 2, Align.right);
            addActor(add);
        }
    }

    /** The key of the submit button's word ("add" unless set before the field is shown). */
    public void setActionKey(String key) {
        actionKey = key;
    }

    public String getText() {
        return field == null ? "" : field.getText();
    }

    /** Puts the text in the field, as if typed: onTextChanged is called. */
    public void setText(String text) {
        field.setText(text);
        onTextChanged(field.getText());
    }

    /** Called with the field's text after every change. */
    protected void onTextChanged(String text) {
    }

    /** Called with the trimmed text when the player sends it. */
    protected void onSubmit(String text) {
    }
}
