/*
 * Shows a past game's round-by-round score sheet in a modal group. Opening the group runs
 * startLoading, which shows a spinner and starts two independent requests, one for the drawing
 * assets and one for the game's replay. Each completion sets its own flag and calls buildScreen,
 * which builds the sheet only once both flags are set, whichever request arrives last. Any failure
 * replaces the content with an error view whose retry button runs startLoading again. The game
 * setup comes either from the caller or, when only a table id was given, from the replay reply.
 */
package app.screen.round;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.profile.ProfileSession;
import app.schedule.SchedulePanel;
import app.ui.LoadingSpinner;
import app.ui.linked.LinkedGroup;
import app.ui.widget.MenuItem;
import bola.BolaCodes;
import menu.widgets.BackButton;
import i18n.Strings;
import style.Palette;
import match.MatchInfo;
import assets.AssetList;
import loading.Callback;
import callback.ValueCallback;
import replay.ReplayLoader;
import log.Log2;

public class ResultBoardScreen extends LinkedGroup implements Closable {

    /**
     * Holds the replay's packets in the order received; buildScreen passes on only success and
     * fail round results and skips any other packet type.
     */
    private final Array<Object> roundResults = new Array<>();

    /**
     * Null when the screen is built from a table id, until the replay reply supplies it;
     * buildScreen reads the mode and the player names from it.
     */
    private MatchInfo gameState;
    private String tableId;

    /**
     * Both flags are reset by startLoading, and both must be true before buildScreen draws
     * anything.
     */
    private boolean assetsLoaded;
    private boolean dataLoaded;

    public ResultBoardScreen(MatchInfo gameState) {
        this.gameState = gameState;
        // The centered origin makes the scale set in setStage and the dismiss animation act around
        // the middle of the screen.
        setSize(1280f, 800f);
        setOrigin(Align.center);
    }

    public ResultBoardScreen(String tableId) {
        this.tableId = tableId;
        setSize(1280f, 800f);
        setOrigin(Align.center);
    }

    /** A past game of the profile's list; its replay comes from the game's replay address. */
    public ResultBoardScreen(model.RoundData game) {
        this(matchInfo(game));
    }

    /** The setup of a past game as its replay names it: the replay's address, mode and players. */
    static MatchInfo matchInfo(model.RoundData game) {
        // Builds the setup as JSON: an object holding the replay as its id and the mode, plus an
        // array with one object per seat, in seat order, carrying the user id and the name.
        com.badlogic.gdx.utils.JsonValue info = new com.badlogic.gdx.utils.JsonValue(com.badlogic.gdx.utils.JsonValue.ValueType.object);
        info.addChild("id", new com.badlogic.gdx.utils.JsonValue(game.replay()));
        info.addChild("mode", new com.badlogic.gdx.utils.JsonValue(game.modeId()));
        com.badlogic.gdx.utils.JsonValue players = new com.badlogic.gdx.utils.JsonValue(com.badlogic.gdx.utils.JsonValue.ValueType.array);
        for (model.Seat seat : game.seats()) {
            com.badlogic.gdx.utils.JsonValue player = new com.badlogic.gdx.utils.JsonValue(com.badlogic.gdx.utils.JsonValue.ValueType.object);
            player.addChild("id", new com.badlogic.gdx.utils.JsonValue(seat.userId()));
            player.addChild("name", new com.badlogic.gdx.utils.JsonValue(seat.playerName()));
            players.addChild(player);
        }
        return new MatchInfo(info, players);
    }

    private void addBackdrop() {
        // Removes every current child first, so a spinner, an error view or an earlier sheet never
        // stays behind the new content.
        clearChildren();
        // The backdrop is 17.5 wider and 11 taller than the screen, which gives 1297.5 by 811 at
        // the default size. It sits 2.5 below center (plus 7.5, minus 10), and its 1.325 scale
        // matches the schedule panel's.
        Backdrop backdrop = new Backdrop(getWidth() + 17.5f, getHeight() + 11f, 1f);
        backdrop.setPosition(0.5f * getWidth(), 0.5f * getHeight() + 7.5f - 10f, Align.center);
        backdrop.setOrigin(Align.center);
        backdrop.setScale(1.325f);
        addChild(backdrop);
    }

    /**
     * The game atlas and the font the board draws with; the program has no team textures.
     */
    private AssetList buildAssetLoader() {
        AssetList assetProvider = new AssetList();
        assetProvider.addTexture("texture/game/game");
        assetProvider.add("font/game/exo-medium-small");
        return assetProvider;
    }

    private void startLoading() {
        // Clearing the results and both flags lets a retry start from nothing, so packets from an
        // earlier attempt are not added a second time.
        roundResults.clear();
        dataLoaded = false;
        assetsLoaded = false;

        addBackdrop();
        Actor loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(0.5f * getWidth(), 0.5f * getHeight(), Align.center);
        addChild(loadingSpinner);

        Assets.load(buildAssetLoader(), new Callback() {
            @Override
            public void onLoaded() {
                // An exception from buildScreen after the assets arrive is caught here and shown
                // as the error view instead of propagating.
                try {
                    assetsLoaded = true;
                    buildScreen();
                } catch (Exception e) {
                    showLoadError();
                }
            }

            @Override
            public boolean isCancelled() {
                // The asset load counts as cancelled once this screen no longer has a parent, for
                // instance after it has been dismissed.
                return !hasParent();
            }
        });

        // Without a setup only the table id is known; the setup then comes with the reply.
        String replayId = gameState != null ? gameState.getId() : tableId;
        ((ProfileSession) app.getSession()).requestProfile(replayId, new ValueCallback<ReplayLoader>() {
            @Override
            public void onSuccess(ReplayLoader replay) {
                // The packets are stored and, when no setup was given, the replay's own game is
                // taken before buildScreen runs, because buildScreen needs both the mode and the
                // player names.
                try {
                    dataLoaded = true;
                    roundResults.addAll(replay.getPackets());
                    if (gameState == null)
                        gameState = replay.getGame();
                    buildScreen();
                } catch (Exception e) {
                    // Any failure here, including a player list shorter than the four entries
                    // buildScreen reads, is logged and turns into the error view.
                    Log2.error(e);
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        // Replaces the spinner or any partial content with the error icon, a centered message 30
        // below the icon and a retry button.
        addBackdrop();

        Actor errorIcon = new Image(Assets.getTexture("logo/wrong-popup-icon", "texture/menu/menu"));
        errorIcon.setPosition(0.5f * getWidth(), 0.5f * getHeight() + 100f, Align.center);
        addChild(errorIcon);

        Label.LabelStyle mediumBlackFont = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.textColor);
        Label messageText = new Label(Strings.get("failed-to-load"), mediumBlackFont);
        messageText.setAlignment(Align.center);
        messageText.setFontScale(0.9f);
        messageText.setPosition(0.5f * getWidth(), errorIcon.getY(Align.bottom) - 30f, Align.top);
        addChild(messageText);

        // Pressing retry reruns the whole loading sequence, requesting both the assets and the
        // replay again.
        Actor btnRetry = new MenuItem(650f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                startLoading();
            }
        };
        btnRetry.setPosition(0.5f * getWidth(), 180f, Align.bottom);
        addChild(btnRetry);
    }

    private void buildScreen() {
        // Both completion callbacks call this method; whichever arrives first returns here, and
        // the second one builds the sheet.
        if (!assetsLoaded || !dataLoaded)
            return;
        addBackdrop();
        // The third argument is whether the game's mode counts as a couple mode according to
        // BolaCodes.isCouple.
        SchedulePanel schedulePanel = new SchedulePanel(getWidth(), getHeight(), BolaCodes.isCouple(gameState.getMode()));
        schedulePanel.setPosition(0.5f * getWidth(), 0.5f * getHeight() - 10f, Align.center);
        schedulePanel.setOrigin(Align.center);
        schedulePanel.setScale(1.325f);
        addChild(schedulePanel);

        BackButton backButton = new BackButton() {
            @Override
            protected void onBackPressed() {
                dismiss(true);
            }
        };
        backButton.setScale(0.75f);
        backButton.setPosition(0f, 8f);
        // The back button is a child of the scaled panel, so it takes the panel's 1.325 scale on
        // top of its own 0.75.
        schedulePanel.addChild(backButton);

        // Exactly four player names are set, from indexes 0 to 3 of the setup's player list.
        for (int i = 0; i < 4; i++)
            schedulePanel.setPlayerName(i, gameState.getPlayers()[i].getName());
        // Results are added in packet order, with success rounds and fail rounds each going
        // through their own panel method.
        for (Object result : roundResults)
            if (result instanceof RoundResultSuccessPacket)
                schedulePanel.addSuccessResult((RoundResultSuccessPacket) result);
            else if (result instanceof RoundResultFailPacket)
                schedulePanel.addFailResult((RoundResultFailPacket) result);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void buildContent() {
        startLoading();
    }

    /**
     * With back=true the screen grows to 1.1 and fades to transparent at the same time over 0.035
     * seconds, and the final removeActor step detaches it.
     */
    @Override
    public void dismiss(boolean back) {
        // The assets stay loaded for the other screens that draw with them. Only back=false removes
        // the screen directly.
        if (!back)
            remove();
        else
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
    }

    /** Fits the score sheet into the screen it is shown on (it draws its content at 1.325 its size). */
    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        // The scale is the smaller of the width and height ratios against the content drawn at
        // 1.325, capped at 1 so it can only shrink. On a 1280 by 720 stage, 1280/1696 is about
        // 0.755 and 720/1060 about 0.679, so the screen is scaled to 0.679.
        super.setStage(stage);
        if (stage != null) {
            setScale(Math.min(1f, Math.min(stage.getWidth() / (getWidth() * 1.325f), stage.getHeight() / (getHeight() * 1.325f))));
        }
    }
}
