/*
 * A widget group that passes each update on to its children: every Updatable child gets prepare
 * and then update, with the same context and screen size, in child order.
 */
package ui.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import base.BaseWidget;
import play.PlayContext;

public class UpdatableGroup extends BaseWidget implements Updatable {

    /**
     * The group itself needs no preparation; all of its work happens in update.
     */
    @Override
    public void prepare(PlayContext ctx, int screenWidth, int screenHeight) {

    }

    @Override
    public void update(PlayContext ctx, int screenWidth, int screenHeight) {
        Array<Actor> children = getChildren();
        Actor actor;

        for (int i = 0; i < children.size; i++) {
            actor = children.get(i);

            if (actor instanceof Updatable) {
                Updatable r = (Updatable) actor;

                r.prepare(ctx, screenWidth, screenHeight);
                r.update(ctx, screenWidth, screenHeight);
            }
        }
    }
}
