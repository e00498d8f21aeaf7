package menu.widgets;

import avatar.RotationActor;
import base.BaseWidget;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * Scissor-clipping wrapper that draws its target inside a rectangle derived from another actor's size.
 */
public class ClippedProxy extends BaseWidget {

    /** Original actor to render inside clipping area. */
    private final Actor target;

    /** Actor whose size defines the clip area; its rotation is reset every frame. */
    private final RotationActor rotator;

    public ClippedProxy(Actor target, RotationActor rotator) {
        this.target = target;
        this.rotator = rotator;
        setSize(target.getWidth(), target.getHeight());
        setOrigin(target.getOriginX(), target.getOriginY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Rotation is cleared on every act, so a rotation set elsewhere on the rotator lasts until
        // the next act at most.
        rotator.setRotation(0f);

        // Once the target is detached from this proxy, the proxy removes itself as well.
        if (!target.hasParent()) {
            remove();
        }
    }

    @Override
    protected void build() {
        addChild(target);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushes pending draws so that earlier draws are not clipped by the scissor pushed below.
        batch.flush();
        Rectangle r = Rectangle.tmp2;

        // clip rectangle inset by the size difference between target and rotator
        float inset = Math.abs(target.getWidth() - rotator.getWidth() * 0.75f * 1.066f);
        r.set(
                inset,
                inset,
                rotator.getWidth() - 2f * inset,
                rotator.getHeight() - 2f * inset
        );

        Rectangle sc = Rectangle.tmp;
        ScissorStack.calculateScissors(
                getStage().getCamera(),
                getStage().getViewport().getScreenX(),
                getStage().getViewport().getScreenY(),
                getStage().getViewport().getScreenWidth(),
                getStage().getViewport().getScreenHeight(),
                batch.getTransformMatrix(),
                r,
                sc
        );

        // When restore is false nothing was pushed and the clip area is empty, so nothing is drawn.
        boolean restore = ScissorStack.pushScissors(
                sc
        );
        if (!restore) return;

        super.draw(batch, parentAlpha);
        // Flush before popping so the children's batched draws are clipped too.
        batch.flush();
        ScissorStack.popScissors();
    }
}
