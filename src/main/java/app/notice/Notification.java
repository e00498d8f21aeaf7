package app.notice;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.view.Panel;
import style.Palette;

/** A short notice at the top of the table (e.g. a player left and a bot took the seat). */
public class Notification extends Panel {

    public Notification(String text, BitmapFont font) {
        setSize(520, 64);
        addActor(new Backdrop(getWidth(), getHeight(), 0.7f));
        Label label = new Label(text, new Label.LabelStyle(font, Palette.text));
        label.setFontScale(0.55f);
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        addActor(label);
    }
}
