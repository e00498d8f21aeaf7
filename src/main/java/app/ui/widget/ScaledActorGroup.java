/*
 * Wraps one actor in a group sized to that actor times a scale factor, and draws the actor scaled
 * about its centre in the middle of the group. For example, a 100 by 40 actor at 1.5 gives a 150
 * by 60 group. The actor's own size stays as given; only its scale changes. It is added in
 * buildContent, so it receives this group's dependencies at that point.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;

public class ScaledActorGroup extends LinkedGroup {

    private final Actor actor;
    private final float scale;

    public ScaledActorGroup(Actor actor, float scale) {
        this.actor = actor;
        this.scale = scale;
        // The size is taken from the actor at construction, so later changes to the actor's size
        // do not resize the group.
        setSize(actor.getWidth() * scale, actor.getHeight() * scale);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        // The actor is placed by its centre and then scaled about that same centre, so the scaled
        // drawing exactly fills the group: 100 by 40 at 1.5 spans 0 to 150 by 0 to 60.
        actor.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        actor.setOrigin(Align.center);
        actor.setScale(scale);
        addActor(actor);
    }
}
