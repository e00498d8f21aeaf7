/*
 * Builds a nine-part frame: four corner images, four side strips stretched between the corners,
 * and a body image stretched over the middle. All pieces come from one texture atlas under a path
 * numbered by theme. The constructor stores the size and theme and sizes the widget. buildContent
 * later creates and places every piece from those stored values, so width, height and theme must
 * be set before content is built.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Displays a background built from four corners, four resizable sides and a body.
 * The supplied width/height determines the final size of the background.
 */

public class Background extends base.BaseWidget
{
    float width;
    float height;
    int theme;

    /**
     * Construct.
     */
    public Background(float width, float height, int theme)
    {
        this.width = width;
        this.height = height;
        this.theme = theme;
        setSize(width, height);
    }
    @Override
    protected void buildContent()
    {
        // One corner texture serves all four corners. Each corner passes a different combination
        // of the two flip flags to Assets.flipped, so each is a mirrored copy of the same region.
        // This one stays at the origin.
        Image topLeftCorner = new Image(Assets.flipped("background/" + theme + "/corner",
                "texture/misc/misc", false, true));

        Image topRightCorner = new Image(Assets.flipped("background/" + theme + "/corner",
                "texture/misc/misc", true, true));
        // Align.bottomRight makes width the right edge, so this corner ends flush with the
        // widget's right side.
        topRightCorner.setX(width , Align.bottomRight);

        Image bottomLeftCorner = new Image(Assets.flipped("background/" + theme + "/corner",
                "texture/misc/misc", false, false));

        // Align.topLeft makes height the top edge, so this corner's top lines up with the widget's
        // top.
        bottomLeftCorner.setY(height , Align.topLeft);

        Image bottomRightCorner = new Image(Assets.flipped("background/" + theme + "/corner",
                "texture/misc/misc", true, false));
        bottomRightCorner.setPosition(width, height, Align.topRight);

        Image bottomSide = new Image(Assets.region("background/" + theme + "/side", "texture/misc/misc"));
        // Starts one strip width in from the left, where a corner ends, with its top edge at
        // height. The next line stretches it across the rest: width 300 with a 20 wide strip gives
        // 260.
        bottomSide.setPosition(bottomSide.getWidth(), height, Align.topLeft);
        bottomSide.setWidth(width - bottomSide.getWidth() * 2);


        Image topSide = new Image(Assets.flipped("background/" + theme + "/side",
                "texture/misc/misc", false, true));
        topSide.setX(topSide.getWidth());
        topSide.setWidth(width - topSide.getWidth() * 2);

        Image leftSide = new Image(Assets.region("background/" + theme + "/side", "texture/misc/misc"));
        // After the 90 degree turn its width runs vertically, so a width of height minus two strip
        // heights spans the gap between the corners.
        leftSide.setRotation(90);
        leftSide.setPosition(leftSide.getWidth(), leftSide.getHeight());
        leftSide.setWidth(height - leftSide.getHeight() * 2);


        Image rightSide = new Image(Assets.region("background/" + theme + "/side", "texture/misc/misc"));
        // Turned the opposite way, so its width again runs vertically along the right edge.
        rightSide.setRotation(-90);
        rightSide.setPosition(width - rightSide.getWidth(), height - rightSide.getHeight());
        rightSide.setWidth(height - rightSide.getHeight() * 2);

        Image body = new Image(Assets.region("background/" + theme + "/body",
                "texture/misc/misc"));
        body.setSize(width - body.getWidth() * 2, height - body.getWidth() * 2 );
        // Centering leaves an equal margin around the body on every side.
        body.setPosition(width / 2 , height / 2, Align.center);

        // Actors draw in the order they are added, so the body, added last, lies over the frame
        // pieces.
        addActor(topLeftCorner);
        addActor(topRightCorner);
        addActor(bottomLeftCorner);
        addActor(bottomRightCorner);
        addActor(bottomSide);
        addActor(topSide);
        addActor(leftSide);
        addActor(rightSide);
        addActor(body);
    }
}
