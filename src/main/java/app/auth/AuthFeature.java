/*
 * Registers one authentication provider for each name in PROVIDERS, building it through the
 * context's factory when setup runs; init does nothing.
 */
package app.auth;

import core.AppContext;
import core.AuthProviderFactory;
import feature.Feature;
import log.Log2;

public class AuthFeature extends Feature
{
    private static final String[] PROVIDERS = new String[]{ "facebook", "google", "apple" };

    public AuthFeature()
    {
        super("auth");
    }

    @Override
    public void init(AppContext context)
    {

    }

    @Override
    public void setup(AppContext uncontext)
    {
        AppContext context = (AppContext) uncontext;
        AuthProviderFactory factory =
                context.getAuthProviderFactory();

        // Each name gets its own try block, so a Throwable from one factory or registration call
        // is logged with its exception and the remaining names are still tried.
        for (String name : PROVIDERS)
        try
        {
            context.addAuthProvider(name, factory.createProvider(name));
        }
        catch (Throwable e)
        {
            Log2.error("Failed to create %s auth provider", name);
            Log2.exception(e);
        }
    }
}
