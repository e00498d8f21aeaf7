package layouts;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group of named actors; a subclass declares fields for the actors it works with, and
 * app.binding.LayoutBinder fills each field marked with app.binding.ActorRef with the actor of that
 * name (findActor).
 */
public class Layout extends Group {
}
