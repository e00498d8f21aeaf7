package app.surface;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import base.BaseWidget;
import play.PlayContext;
import settings.UiSettings;
import store.TableStyles;
import ui.group.Updatable;

/**
 * The table's cloth under everything: the skin's image ("table/<skin>" in the game atlas),
 * stretched over the whole screen. A tap on it is the table's "tap outside" (the screen listens).
 */
public class TableSurface extends BaseWidget implements Updatable {

    private final String skin;
    private Image cloth;

    public TableSurface(String skin) {
        this.skin = skin;
        setSize(1280, 720);
    }

    public String getSkin() {
        return skin;
    }

    @Override
    protected void buildContent() {
        Color color = UiSettings.getBackgroundColor();
        // The colour the player chose in the settings screen is the classic cloth's own colour (a
        // plain cloth in it); the other designs are tinted with it. With none chosen it is white:
        // every design as drawn.
        boolean plain = TableStyles.DEFAULT.equals(skin) && !Color.WHITE.equals(color);
        cloth = plain ? new Image(assets.getTexture("texture/pixel")) : new Image(assets.getRegion("table/" + skin, "texture/game/game"));
        cloth.setScaling(Scaling.stretch);
        cloth.setSize(getWidth(), getHeight());
        cloth.setColor(color);
        addActor(cloth);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setSize(context.getWidth(), context.getHeight());
        setPosition(context.getWidth() / 2, context.getHeight() / 2, Align.center);
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
        if (cloth != null) cloth.setSize(getWidth(), getHeight());
    }
}
