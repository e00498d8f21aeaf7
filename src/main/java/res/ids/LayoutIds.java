/*
 * Holds one mutable static int used as a layout identifier.
 */
package res.ids;

public final class LayoutIds {

	public static int layoutId = 2131558464;
}
