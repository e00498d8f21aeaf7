/*
 * Builds a splash panel that shows the kooz logo above a caption, with the same layout as the king
 * panel. The logo is scaled to 0.6 around its centre, 25 units above the panel's middle. The
 * caption text comes from the session's chat settings and uses the caption palette colour.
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

public class KoozLogoPanel extends LinkedGroup {

	@Override
	protected void buildContent() {
        ChatService chat = app.getSession().getChatService();

        Actor logo = new Image(assets.getRegion("logo/kooz", "texture/menu/menu"));
        logo.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.center);
        logo.setOrigin(Align.center);
        logo.setScale(0.6f);
        addContent(logo);

        // The caption colour is used as is; only the font and colour differ from the king panel's
        // label style.
        Label.LabelStyle labell = new Label.LabelStyle(
                assets.getFont("font/menu/exo-bold-1-arb"), Palette.caption);
        ScaledLabel ip = new ScaledLabel(chat.getSettings().getKoozText(), labell);
        ip.setSize(getWidth(), 50);
        ip.setPosition(getWidth() / 2, 20, Align.bottom);
        ip.setAlignment(Align.center);
        ip.setFontScale(0.6f);
        addContent(ip);

    }

}
