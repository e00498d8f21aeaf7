/*
 * Adds a feature named profile whose setup builds a ProfileSession for the context, stores it
 * there and then initializes it.
 */
package app.profile;

import core.AppContext;
import estimation.app.EstimationGame;
import feature.Feature;
import data.ProfileData;

public class ProfileScreen extends Feature {

	public ProfileScreen() {
		super("profile");
	}

	@Override
	public void init(AppContext ctx) {
	}

	@Override
	public void setup(AppContext rc) {
		// The context must be an EstimationGame, or this cast throws ClassCastException.
		final AppContext ctx = (EstimationGame)rc;
		// The stored local_stack_running flag, false when absent, becomes the session's local-game
		// flag.
		final boolean localStack = rc.getPreferences().getBoolean("local_stack_running", false);
		final ProfileData profile = new ProfileSession(ctx, localStack);
		ctx.setProfile(profile);
		profile.initialize();
	}

	@Override
	public int getPriority() {
		return 25;
	}
}
