/*
 * Builds a 1530 by 65.75 strip that pairs an image from the tutorial atlas with a wrapped,
 * localized title. The constructor only stores the two keys; they are resolved when buildContent
 * runs. For Arabic, the image is pinned to the right edge and the text is right-aligned beside it.
 * Otherwise the mirrored layout is used.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;

import i18n.Strings;

import style.Palette;

public class TutorialBanner extends BaseWidget {

    final String titleKey, imageName;

    public TutorialBanner(String imageName, String titleKey) {
        setSize(1530, 65.75f);
        this.titleKey = titleKey;
        this.imageName = imageName;
    }

    @Override
    protected void buildContent() {
        Image image = new Image(Assets.getDrawable(imageName, "texture/tutorial/tutorial"));

        Label label = new Label(Strings.get(titleKey), new LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Palette.text));
        // Wrapping needs a set width: 1410 plus the 120 kept for the image makes exactly the
        // banner's 1530.
        label.setWidth(1410);
        label.setWrap(true);
        label.setFontScale(0.85f);

        // Right-to-left layout for Arabic
        if (Strings.language().equals("arb")) {
            image.setPosition(getWidth(), getHeight() / 2f, Align.right);
            // The label's bottom-right corner sits 120 in from the right edge and 3 above the
            // bottom, leaving the image its 120 on the right.
            label.setPosition(getWidth() - 120, 3, Align.bottomRight);
            label.setAlignment(Align.right);
        } else {
            // x stays at 0, so only the vertical centre is set. The label then starts 120 in from
            // the left.
            image.setY(getHeight() / 2f, Align.left);
            label.setPosition(120, 3);
            label.setAlignment(Align.left);
        }
        addActor(image);
        addActor(label);
    }
}
