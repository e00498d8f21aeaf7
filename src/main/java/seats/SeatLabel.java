package seats;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import base.BaseWidget;
import style.Palette;

/**
 * The player's name under (or beside) a seat, shrunk to fit its width: centred on the other
 * seats, so those at the table's edges keep their names on the screen; left-aligned beside this
 * device's seat.
 */
public class SeatLabel extends BaseWidget {

    private final int position;
    private ScaledLabel label;
    private String name = "";

    public SeatLabel(int position, float width) {
        this.position = position;
        setSize(width, 30);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void buildContent() {
        label = new ScaledLabel(name, new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.text), 0.55f);
        label.setSize(getWidth(), getHeight());
        label.setAlignment(position == 0 ? Align.left : Align.center);
        addActor(label);
    }

    public void setPlayerName(String name) {
        this.name = name == null ? "" : name;
        if (label != null) label.setText(this.name);
    }

    public String getPlayerName() {
        return name;
    }
}
