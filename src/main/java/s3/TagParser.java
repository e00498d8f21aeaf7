package s3;

import com.badlogic.gdx.utils.ObjectMap;

import assets.AssetReader;

/**
 * Makes the actor of one layout element from the element's attributes. A parser removes the
 * attributes it reads, so those left over are the ones no parser knew.
 */
public interface TagParser<T> {

  T parse(ObjectMap<String, String> attributes, AssetReader assets);
}
