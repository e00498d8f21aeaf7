/*
 * Shows a favourite icon that reacts to a click in four steps: it plays a sound, flips the
 * favourite flag, swaps the icon between its enabled and disabled textures, and adds or removes
 * the game id in the profile's favourites. Toggling relies on the icon created in buildContent.
 * The click listener is only attached there too, so no click can arrive before the icon exists.
 */
package app.screen.round;

import data.ProfileData;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;

/**
 * Toggle button that marks or unmarks a game as a favourite.
 */
public class FavouriteToggle extends LinkedGroup {

    private final String gameId;
    private boolean favourite;
    private Image icon;

    public FavouriteToggle(String gameId, boolean favourite) {
        this.gameId = gameId;
        this.favourite = favourite;
        setSize(40f, 40f);
        setOrigin(Align.center);
    }

    /**
     * Example: a toggle built with favourite false becomes true on the first click, shows
     * favourite-enabled and calls addFavourite with the game id.
     */
    private void toggleFavourite() {
        favourite = !favourite;
        String iconName = favourite ? "enabled" : "disabled";
        icon.setDrawable(Assets.texture("logo/favourite-" + iconName, "texture/menu/menu"));
        ProfileData profile = app.getProfile();
        if (favourite) {
            profile.addFavourite(gameId);
        } else {
            profile.removeFavourite(gameId);
        }
    }

    @Override
    protected void buildContent() {
        String iconName = favourite ? "enabled" : "disabled";
        icon = new Image(Assets.texture("logo/favourite-" + iconName, "texture/menu/menu"));
        // With touch disabled on the icon, clicks reach the listener on the group itself.
        icon.setTouchable(Touchable.disabled);
        icon.setOrigin(Align.center);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                sceneLayer.playSound("audio/misc/button/click-1");
                toggleFavourite();
            }
        });
    }
}
