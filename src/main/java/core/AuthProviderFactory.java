package core;

/**
 * The platform side of sign-in and push: makes the sign-in provider of a given name (facebook,
 * google, apple) and registers the device for push notifications.
 */
public interface AuthProviderFactory {

  /** The provider of that name; throws when the platform has none. */
  AuthProvider createProvider(String name);

  /** Registers the device for push notifications. */
  void register();
}
