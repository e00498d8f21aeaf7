/*
 * Builds a 110 by 50 mark: a red-tinted frame image filling it and a centred, translated "new"
 * label at 0.6 scale. play() pulses it once.
 */
package badges;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;
import i18n.Strings;
import style.Palette;

/** The "new" mark of a store entry (named by its news key); play() makes it pop. */
public class AnimatedBadge extends LinkedGroup {

    public AnimatedBadge(String key) {
        // The news key becomes the actor's name, so the mark can be looked up among its parent's
        // children by that key.
        setName(key);
        setSize(110, 50);
        setOrigin(Align.center);
        // Disabled touch lets taps reach the store entry beneath.
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void build() {
        Image back = new Image(assets.getRegion("avatar-editor/item-frame", "texture/menu/menu"));
        back.setSize(getWidth(), getHeight());
        back.setColor(0.85f, 0.2f, 0.2f, 1);
        addActor(back);
        Label label = new Label(Strings.get("new"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        label.setFontScale(0.6f);
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        addActor(label);
    }

    public void play() {
        // Grows to 1.2 times in 0.1 s, then shrinks back in 0.1 s, about the centre origin.
        addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
    }
}
