package elements;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import core.AppContext;
import s3.TagParser;

/**
 * The layout elements an application knows: each tag name ("text", "group", …) with the parser
 * that makes its actor. The registry of an application is one of its services.
 */
public class ElementRegistry {

  private final ObjectMap<String, TagParser<?>> parsers = new ObjectMap<>();

  private static ElementRegistry of(AppContext context) {
    ElementRegistry registry = context.getService(ElementRegistry.class);
    if (registry == null) {
      registry = new ElementRegistry();
      context.registerService(registry);
    }
    return registry;
  }

  /** Registers the parser of a tag; a tag registered twice is an error. */
  public static void register(AppContext context, String tag, TagParser<?> parser) {
    ElementRegistry registry = of(context);
    if (registry.parsers.containsKey(tag)) throw new IllegalArgumentException("Tag " + tag + " registered twice");
    registry.parsers.put(tag, parser);
  }

  /** Makes the actor of an element; an unknown tag is a layout error. */
  public static Object create(AppContext context, String tag, ObjectMap<String, String> attributes, AssetReader assets) {
    TagParser<?> parser = of(context).parsers.get(tag);
    if (parser == null) throw new LayoutException("Unknown layout tag " + tag);
    return parser.parse(attributes, assets);
  }
}
