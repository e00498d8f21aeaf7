package homepanels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import style.Palette;

/**
 * The player's card on the home screen: avatar frame, name and the profile caption. Until the
 * player signs in the card shows the guest.
 */
public class ProfileButton extends LinkedGroup {

    public ProfileButton(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.4f, true, Align.center));

        float side = getHeight() - 40;
        Image avatar = new Image(assets.getRegion("home/avatar-frame", "texture/menu/menu"));
        avatar.setSize(side, side);
        avatar.setPosition(20, getHeight() / 2, Align.left);
        avatar.setTouchable(Touchable.disabled);
        addActor(avatar);

        float textX = side + 50;
        float textW = getWidth() - textX - 20;
        ScaledLabel name = new ScaledLabel(Strings.get("guest"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1.2f);
        name.setSize(textW, 60);
        name.setAlignment(Align.left);
        name.setPosition(textX, getHeight() / 2 + 5, Align.bottomLeft);
        addActor(name);

        ScaledLabel caption = new ScaledLabel(Strings.get("my-profile"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.caption), 0.9f);
        caption.setSize(textW, 50);
        caption.setAlignment(Align.left);
        caption.setPosition(textX, getHeight() / 2 - 5, Align.topLeft);
        addActor(caption);
    }
}
