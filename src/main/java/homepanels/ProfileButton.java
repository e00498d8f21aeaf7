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
 * The player's card on the home screen: avatar frame, name and the profile caption; a click opens
 * the profile page. Until the player signs in the card shows the guest.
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
        String player = app.getHud().getChat().getName();
        final ScaledLabel name = new ScaledLabel(player != null ? player : Strings.get("guest"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1.2f);
        name.setSize(textW, 60);
        name.setAlignment(Align.left);
        name.setPosition(textX, getHeight() / 2 + 5, Align.bottomLeft);
        addActor(name);
        // The profile may load after the home screen is built: the name follows it.
        app.getEventBus().subscribe("ProfileButton", new events.EventListener() {
            @Override
            public void onEvent(events.EventData event) {
                String loaded = app.getHud().getChat().getName();
                if (loaded != null) name.setText(loaded);
            }
        }, "profile_load");

        ScaledLabel caption = new ScaledLabel(Strings.get("my-profile"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.caption), 0.9f);
        caption.setSize(textW, 50);
        caption.setAlignment(Align.left);
        caption.setPosition(textX, getHeight() / 2 - 5, Align.topLeft);
        addActor(caption);

        // The card opens the player's profile page on its first tab.
        addListener(new app.ui.widget.ClickableRow(this) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                app.getNavigator().push(new screens.profile.ProfilePage(0));
            }
        });
    }
}
