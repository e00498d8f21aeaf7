/*
 * Draws one store category tile, 188 wide and 180 tall when featured, else 140. buildContent adds
 * the category icon, with a "new" badge on non-featured tiles that StoreNews flags, and a title
 * label under the icon on featured ones. A click plays a sound, and a non-featured tile also opens
 * a StoreScreen for its category on the parent dialog host.
 */
package ui.store;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import screen.DialogHost;

import app.ui.linked.LinkedGroup;

import news.StoreNews;

import screen.StoreScreen;

import style.Palette;

import app.ui.ScaledLabel;

public class CategoryCard extends LinkedGroup {

    private final int category;
    private final boolean featured;

    public CategoryCard(int category, boolean featured) {
        this.category = category;
        this.featured = featured;

        setSize(188f, featured ? CARD_HEIGHT_FEATURED : CARD_HEIGHT);
        setOrigin(Align.center);
    }

    public int getCategory() {
        return category;
    }

    @Override
    protected void buildContent() {
        String icon = CategoryInfo.iconName(category);

        Actor prev;
        Image cat = new Image(assets.texture(String.format("store/category-icons/%s", icon), "texture/menu/menu"));
        cat.setPosition(getWidth() / 2f, getHeight() / 2f + (featured ? 15 : 0), Align.center);
        cat.setTouchable(Touchable.disabled);
        cat.setOrigin(Align.center);
        // Featured icons scale to 0.9 × 1.45 = 1.305, others to 0.6 × 1.45 = 0.87.
        cat.setScale((featured ? 0.9f : 0.6f) * 1.45f);
        // Non-featured icons are drawn at 0.75 × 0.7 = 0.525 opacity.
        cat.getColor().a = featured ? 1f : 0.75f * 0.7f;
        prev = cat;

        addChild(cat);

        // The news key is the icon name with its "store-" prefix removed.
        if (!featured && StoreNews.isNew(icon.replace("store-", ""))) {
            Image news = new Image(assets.texture("store/logo/new", "texture/menu/menu"));
            news.setPosition(getWidth() + 25f, getHeight() - 5f, Align.topRight);
            news.setTouchable(Touchable.disabled);
            news.setOrigin(Align.center);
            news.setScale(0.6f);
            addChild(news);
        }

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sceneLayer != null) {
                    sceneLayer.playSound("audio/misc/button/click-1");
                }

                // Only non-featured tiles open a screen, and the parent must be a DialogHost for
                // the push to work.
                if (!featured) {
                    ((DialogHost) parent).push(new StoreScreen(category));
                }
            }
        });

        if (featured) {
            ScaledLabel title = new ScaledLabel(CategoryInfo.title(category), new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), Palette.text));
            title.setSize(getWidth() - 15f, 30f);
            title.setTouchable(Touchable.disabled);
            title.setAlignment(Align.center);
            // The title's top sits 35 below the icon's bottom edge multiplied by the icon's
            // vertical scale.
            title.setPosition(getWidth() / 2f, prev.getY(Align.bottom) * prev.getScaleY() - 35f, Align.top);
            title.setFontScale(0.9f);
            addChild(title);
        }
    }

    private static final int CARD_HEIGHT = 140, CARD_HEIGHT_FEATURED = 180;
}
