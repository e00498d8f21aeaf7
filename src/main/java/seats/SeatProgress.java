/*
 * Draws a filled sector over a seat that shrinks with the remaining time; draw pauses the stage's
 * batch, fills the sector with a shared ShapeRenderer, then resumes the batch.
 */
package seats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A ring around a seat's avatar that empties as the time of a seat waiting for its player runs
 * out (1 = full, 0 = empty).
 */
public class SeatProgress extends Actor {

    private static final Color RING = new Color(0.95f, 0.76f, 0.3f, 1f);
    /**
     * One renderer is shared by every instance and created on the first draw.
     */
    private static ShapeRenderer shapes;
    private float progress = 1f;

    public SeatProgress(float size) {
        setSize(size, size);
        setTouchable(Touchable.disabled);
    }

    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (progress <= 0) return;
        // The batch is ended so the shape renderer can draw with the batch's matrices, and
        // restarted after for the actors drawn later.
        batch.end();
        if (shapes == null) shapes = new ShapeRenderer();
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.setTransformMatrix(batch.getTransformMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(RING.r, RING.g, RING.b, RING.a * parentAlpha * getColor().a);
        float r = getWidth() / 2;
        // Centred on the actor because r is half its width; progress 0.25 sweeps 90 degrees
        // counter-clockwise from the top, a quarter disc, in 48 segments.
        shapes.arc(getX() + r, getY() + r, r, 90, 360 * progress, 48);
        shapes.end();
        batch.begin();
    }
}
