/*
 * Builds a splash panel that shows the king logo above a caption. The logo, shrunk to 0.6, sits 25
 * units above the panel's centre. Under it, a label 50 high spans the full width near the bottom
 * edge; its text comes from the chat service settings of the current session.
 */
package app.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;

import style.Palette;

import profiles.ChatService;

public class KingLogoPanel extends LinkedGroup {

	@Override
	protected void buildContent()  {
        ChatService chat = app.getSession().getChatService();

        Actor logo = new Image(assets.getRegion("logo/king", "texture/menu/menu"));
        logo.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.center);
        // The origin is set to the centre before scaling so the 0.6 scale shrinks the image around
        // its placed centre rather than toward a corner.
        logo.setOrigin(Align.center);
        logo.setScale(0.6f);
        addContent(logo);

        // The text colour is halfway between the primary and secondary colours; the primary colour
        // is copied first because lerp changes the Color it is called on.
        Label.LabelStyle labell = new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"), Palette.primary.cpy().lerp(Palette.secondary, 0.5f));
        ScaledLabel ip = new ScaledLabel(chat.getSettings().getKingText(), labell);
        ip.setSize(getWidth(), 50);
        ip.setPosition(getWidth() / 2, 20, Align.bottom);
        ip.setAlignment(Align.center);
        ip.setFontScale(0.6f);
        addContent(ip);

    }
    
    
}
