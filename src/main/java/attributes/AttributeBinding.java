package attributes;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.melbeno.core.ui.layout.attribute.AttributeType;

/**
 * One property of an actor as a layout attribute: written from the attribute's text and read back
 * as text (null when the actor has no such property or the property is not read back).
 */
public interface AttributeBinding<T extends Actor> {

  int getPriority();

  AttributeType getType();

  String read(Actor actor);

  void write(T actor, String value);
}
