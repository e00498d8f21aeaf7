/*
 * Plugs the achievements feature into the game: init does nothing, and setup casts the context to
 * EstimationGame and installs a LordaLorAchievements tracker built with the module's platform
 * helper.
 */
package app.achievements;

import dg.PlatformHelper;
import core.AppContext;
import feature.Feature;
import estimation.app.EstimationGame;

public class AchievementsTracker extends Feature {

    public AchievementsTracker() {
        super("achievements");
    }

    @Override
    public void init(AppContext sender) {

    }

    @Override
    public void setup(AppContext sender) {
        EstimationGame ctx = (EstimationGame) sender;
        PlatformHelper platformHelper = ctx.getModule().getPlatformHelper();
        ctx.setAchievementTracker(new LordaLorAchievements(ctx, platformHelper));
    }

}
