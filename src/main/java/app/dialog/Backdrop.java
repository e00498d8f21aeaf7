package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;

/**
 * A translucent dark panel laid behind dialogs and content. The rounded flag and the corner
 * alignment (Align bits) say which corners of the panel are rounded in the art.
 */
public class Backdrop extends BaseWidget {

    private final float alpha;
    private final boolean rounded;
    private final int corners;

    public Backdrop() {
        this(0, 0);
    }

    public Backdrop(float width, float height) {
        this(width, height, 0.65f);
    }

    public Backdrop(float width, float height, float alpha) {
        this(width, height, alpha, false);
    }

    public Backdrop(float width, float height, float alpha, boolean rounded) {
        this(width, height, alpha, rounded, Align.center);
    }

    public Backdrop(float width, float height, float alpha, boolean rounded, int corners) {
        this.alpha = alpha;
        this.rounded = rounded;
        this.corners = corners;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Image panel = new Image(Assets.getTexture("texture/pixel"));
        panel.setColor(0, 0, 0, alpha);
        panel.setSize(getWidth(), getHeight());
        addActor(panel);
    }

    @Override
    protected void sizeChanged() {
        if (getChildren().size > 0) {
            getChildren().first().setSize(getWidth(), getHeight());
        }
    }
}
