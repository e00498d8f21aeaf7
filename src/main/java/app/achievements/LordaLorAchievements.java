/*
 * Defines the achievement set for the estimation game on top of AchievementTracker. registerAll
 * puts 37 achievement objects into the inherited registry, and getAchievements builds a 20-entry
 * display list from registry ids, collapsing each tier family through findTiered. The constructor
 * grants the estimation-calculator achievement at once when the game module is dismissable. Both
 * lookups go through the inherited registry, so an id that was never registered yields whatever
 * find returns for a miss.
 */
package app.achievements;

import com.badlogic.gdx.utils.Array;

import achievements.Achievement;
import achievements.AchievementTracker;
import dg.PlatformHelper;
import estimation.app.EstimationGame;
import estimation.app.GameModule;

import app.achievements2.AllBackgroundsLevel1;
import app.achievements2.AllBackgroundsLevel2;
import app.achievements2.AllCardsLevel1;
import app.achievements2.AllCardsLevel2;
import app.achievements2.AvatarLevel1;
import app.achievements2.AvatarLevel2;
import app.achievements2.PerfectGame;
import app.achievements2.PositiveRatio;
import app.achievements2.RiskLevel1;
import app.achievements2.RiskLevel2;
import app.achievements2.RiskLevel3;
import app.achievements2.TheKingLevel1;
import app.achievements2.TheKingLevel2;
import app.achievements2.TheKingLevel3;
import app.achievements2.WithLevel1;
import app.achievements2.WithLevel2;
import app.achievements2.WithLevel3;
import app.achievements2.EightCallLevel1;
import app.achievements2.EightCallLevel2;
import app.achievements2.EightCallLevel3;
import app.achievements2.DashCallLevel1;
import app.achievements2.DashCallLevel2;
import app.achievements2.DashCallLevel3;
import app.achievements2.OnlyWinnerLevel1;
import app.achievements2.OnlyWinnerLevel2;
import app.achievements2.OnlyWinnerLevel3;
import app.achievements2.GamesLevel1;
import app.achievements2.GamesLevel2;
import app.achievements2.GamesLevel3;
import app.achievements2.Level10;
import app.achievements2.Level20;
import app.achievements2.Level30;
import app.achievements2.Level40;
import app.achievements2.Level50;
import app.achievements2.MadeWithTwo;
import app.achievements2.MoreThan300;
import app.achievements2.EstimateCalc;

public class LordaLorAchievements extends AchievementTracker {

    public LordaLorAchievements(EstimationGame gameContext, PlatformHelper platformHelper) {
        super(gameContext, platformHelper, "LordaLor");

        // This runs after the superclass constructor, so the inherited registry and context are
        // already assigned when the unlock check reads them.
        checkEstimationUnlock();
    }

    /**
     * Unlocks "est_calc" only when it is found, is not yet unlocked and the module reports
     * dismissable. A missing entry or one that is already unlocked leaves the state untouched, so
     * a repeated check never unlocks it twice.
     */
    private void checkEstimationUnlock() {
        Achievement achievement = registry.find("est_calc");
        if (achievement != null && !isUnlocked(achievement)) {
            // The module is cast to GameModule because isDismissable is read from that type; any
            // other module type throws ClassCastException here.
            GameModule gm = (GameModule) context.getModule();
            if (gm.isDismissable()) {
                unlock(achievement, true);
            }
        }
    }

    /**
     * The order of additions is the display order: the calculator unlock, five level milestones,
     * four one-off achievements, seven three-tier families and three two-tier families.
     */
    @Override
    public Array<Achievement> getAchievements() {
        Array<Achievement> list = new Array<>();

        list.add(registry.find("est_calc"));
        list.add(registry.find("lvl10"));
        list.add(registry.find("lvl20"));
        list.add(registry.find("lvl30"));
        list.add(registry.find("lvl40"));
        list.add(registry.find("lvl50"));

        list.add(registry.find("perfect_game"));
        list.add(registry.find("made_with_two"));
        list.add(registry.find("positive_ratio"));
        list.add(registry.find("more_than_300"));
        // findTiered takes a family's ids from lowest to highest tier and contributes a single
        // list entry for the whole family.
        list.add(findTiered("games_1", "games_2", "games_3"));
        list.add(findTiered("the_king_1", "the_king_2", "the_king_3"));
        list.add(findTiered("eight_call_1", "eight_call_2", "eight_call_3"));
        list.add(findTiered("only_winner_1", "only_winner_2", "only_winner_3"));
        list.add(findTiered("dash_call_1", "dash_call_2", "dash_call_3"));
        list.add(findTiered("with_1", "with_2", "with_3"));
        list.add(findTiered("risk_1", "risk_2", "risk_3"));

        // These collection families have only two tiers, so findTiered gets two ids here.
        list.add(findTiered("all_backgrounds_1", "all_backgrounds_2"));
        list.add(findTiered("all_cards_1", "all_cards_2"));
        list.add(findTiered("avatar_1", "avatar_2"));

        return list;
    }

    /**
     * Registration order is levels, general, 21 tiered (seven families of three), six collection,
     * then the feature unlock. getAchievements looks entries up by id, so its order does not
     * depend on this one.
     */
    @Override
    protected void registerAll() {

        // Level achievements
        register(new Level10());
        register(new Level20());
        register(new Level30());
        register(new Level40());
        register(new Level50());

        // General achievements
        register(new PerfectGame());
        register(new MadeWithTwo());
        register(new PositiveRatio());
        register(new MoreThan300());

        // Tiered achievements
        register(new GamesLevel1());
        register(new GamesLevel2());
        register(new GamesLevel3());

        register(new TheKingLevel1());
        register(new TheKingLevel2());
        register(new TheKingLevel3());

        register(new EightCallLevel1());
        register(new EightCallLevel2());
        register(new EightCallLevel3());

        register(new OnlyWinnerLevel1());
        register(new OnlyWinnerLevel2());
        register(new OnlyWinnerLevel3());

        register(new DashCallLevel1());
        register(new DashCallLevel2());
        register(new DashCallLevel3());

        register(new WithLevel1());
        register(new WithLevel2());
        register(new WithLevel3());

        register(new RiskLevel1());
        register(new RiskLevel2());
        register(new RiskLevel3());

        // Collection achievements
        register(new AllCardsLevel1());
        register(new AllCardsLevel2());
        register(new AvatarLevel1());
        register(new AvatarLevel2());
        register(new AllBackgroundsLevel1());
        register(new AllBackgroundsLevel2());

        // Feature unlocks
        register(new EstimateCalc());
    }

}
