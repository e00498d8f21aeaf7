// Stand-in for the platform's sign-in SDKs (facebook, google, apple) and its push registration:
// every provider signs the desktop's user in at the game's server the program is pointed at
// (POST /login with a name; see server.StandInServer) and hands back the token it answers. The
// name is the system property "estimation.user" (-Destimation.user=NAME), else the OS user's name.
// Push registrations are only counted.
package platform;

import com.badlogic.gdx.utils.JsonValue;

import core.AppContext;
import core.AuthProvider;
import core.AuthProviderFactory;
import http.ResponseHandler;
import net.JsonRequest;

public class DesktopAuthProviders implements AuthProviderFactory {

  /** How often the program registered the device for push. */
  public int pushRegistrations;

  @Override
  public AuthProvider createProvider(final String name) {
    return new AuthProvider() {
      @Override
      public void signIn(final Listener listener) {
        JsonValue body = new JsonValue(JsonValue.ValueType.object);
        body.addChild("name", new JsonValue(System.getProperty("estimation.user", System.getProperty("user.name"))));
        // The server's address as the profile has it (the config's "api_url", else the code's host).
        new JsonRequest(AppContext.getInstance().getSession().getUrl()).post("/login", body, new ResponseHandler() {
          @Override
          public void onResponse(JsonValue value) {
            listener.onSignedIn(value.getString("token"));
          }

          @Override
          public void onError(Throwable error) {
            listener.onFailed(error);
          }

          @Override
          public void onErrorResponse(int status, JsonValue value) {
            listener.onFailed(new Exception("No " + name + " sign-in: the server answered " + status));
          }
        });
      }

      @Override
      public void signOut() {
      }
    };
  }

  @Override
  public void register() {
    pushRegistrations++;
  }
}
