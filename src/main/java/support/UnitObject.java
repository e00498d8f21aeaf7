/*
 * A single shared instance with no state whose string form is "kotlin.Unit".
 */
package support;

public final class UnitObject
{
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject()
    {
    }

    @Override
    public String toString()
    {
        return "kotlin.Unit";
    }
}
