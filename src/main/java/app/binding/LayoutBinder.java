/*
 * Fills a layout's fields with named actors: bind walks the fields declared on the layout's own
 * class, takes each ActorRef name, looks that actor up in the layout and writes it into the field
 * by reflection.
 */
package app.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import layouts.Layout;
import log.Log2;

public class LayoutBinder
{
    private void bindField(Field field, Layout layout, Actor localActor)
    {
        try
        {
            // Making the field accessible lets private fields be written; a ReflectionException is
            // only logged, leaving the field as it was.
            field.setAccessible(true);
            field.set(layout, localActor);
        }
        catch (ReflectionException e)
        {
            Log2.exception(e);
        }
    }

    private String actorName(Field field)
    {
        // A null result tells bind to skip the field.
        if (field.isAnnotationPresent(ActorRef.class)==false)
            return null;

        return field.getDeclaredAnnotation(ActorRef.class).getAnnotation(ActorRef.class).value();
    }

    public void bind(Layout layout)
    {
        Field[] fields = ClassReflection.getDeclaredFields(layout.getClass());
        for (Field field : fields)
        {
            String name = actorName(field);
            if (name==null)
                continue;

            // When no actor has the name, the field is left untouched and the miss is logged.
            Actor ref = layout.findActor(name);
            if (ref!=null)
                bindField(field, layout, ref);
            else
                Log2.error("Layout actor \"%s\" could not be found", name);
        }
    }
}
