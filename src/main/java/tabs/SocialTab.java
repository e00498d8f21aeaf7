/*
 * Draws a tab's icon and caption from its key and colours the caption by an active flag fixed at
 * construction. A click plays a sound, looks up the enclosing LobbyScreen and asks it to show a
 * fresh page from the subclass's createPage. The tab's look and behaviour follow only that flag,
 * which never changes after the constructor.
 */
package tabs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.lobby.popup.LobbyScreen;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import pages.SocialPage;
import style.Palette;

/**
 * One of the social panel's four tabs: its icon and name, lit while its page is shown. A click
 * shows its page on the panel.
 */
public abstract class SocialTab extends LinkedGroup {

    private final String key;
    private final boolean active;
    private ScaledLabel label;

    protected SocialTab(float width, float height, boolean active, String key) {
        this.key = key;
        this.active = active;
        setSize(width, height);
        setOrigin(Align.center);
    }

    public boolean isActive() {
        return active;
    }

    /** The page this tab shows. */
    protected abstract SocialPage createPage();

    @Override
    protected void build() {
        // The key picks both this icon region and the caption's string below.
        Image icon = new Image(assets.getRegion("multiplayer/social-panel/tab-" + key, "texture/menu/menu"));
        // The icon sits 25 above centre, and the caption's top edge is placed 10 below the icon's
        // bottom edge.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.center);
        // Both the icon and the label ignore touches, so clicks on them reach the group's own
        // listener.
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        label = new ScaledLabel(Strings.get(key), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        label.setAlignment(Align.center);
        label.setSize(getWidth(), 50);
        label.setFontScale(1.6f);
        label.setPosition(getWidth() / 2, icon.getY() - 10, Align.top);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        // The label was just created, so this colours it at once.
        updateState();

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                app.getSceneContext().play("audio/misc/button/click-1");
                LobbyScreen panel = firstAscendant(LobbyScreen.class);
                // Does nothing when no LobbyScreen ancestor is found or when this tab is already
                // active, so clicking the shown tab does not rebuild its page.
                if (panel != null && !active) panel.showPage(createPage());
            }
        });
    }

    /** Lights the tab while its page is shown. */
    public void updateState() {
        // Skips calls made before build has created the label.
        if (label == null) return;
        label.setColor(active ? Palette.HIGHLIGHT : Color.GRAY);
    }
}
