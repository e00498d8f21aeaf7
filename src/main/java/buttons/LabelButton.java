package buttons;

import app.ui.widget.ClickableRow;
import style.Palette;

/** A button that is only its word (a text key), on a plain panel; a press runs onClick. */
public class LabelButton extends SideButton {

    public LabelButton(String textKey) {
        super(200f, 70f, Palette.slotGray, textKey, textKey, false);
    }

    /** The press scale is the button's scale when it is built. */
    @Override
    protected void buildContent() {
        super.buildContent();
        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                LabelButton.this.onClick();
            }
        });
    }

    protected void onClick() {
    }
}
