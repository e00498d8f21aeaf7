package app.profile;

import core.AppContext;
import estimation.app.EstimationGame;
import feature.Feature;
import framework.GameApp;
import data.ProfileData;

public class ProfileScreen extends Feature {

	public ProfileScreen() {
		super("profile");
	}

	@Override
	public void onLeave(GameApp ctx) {
	}

	@Override
	public void onEnter(GameApp rc) {
		// Throws ClassCastException unless rc is an EstimationGame.
		final AppContext ctx = (EstimationGame)rc;
		final boolean localStack = rc.getPreferences().getBoolean("local_stack_running", false);
		final ProfileData profile = new ProfileSession(ctx, localStack);
		// The profile is set on the context before initialize runs.
		ctx.setProfile(profile);
		profile.initialize();
	}

	@Override
	public int getOrder() {
		return 25;
	}
}
