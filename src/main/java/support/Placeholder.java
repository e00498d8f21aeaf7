/*
 * A stateless class with a single shared instance and no behaviour.
 */
package support;

public final class Placeholder
{
    public static final Placeholder INSTANCE = new Placeholder();

    private Placeholder()
    {
    }
}
