package app.game2;

import inject.AssetAware;
import app.audio.AudioAssets;
import app.cards.ActionPanel;
import app.cards.PowerCardBoard;
import app.chat.ChatPanelView;
import core.AppContext;
import app.dialog.Closable;
import app.dialog.Hud;
import app.layout.Resizable;
import app.layout.Units;
import app.level.LevelAssets;
import app.lifecycle.ScreenListener;
import assets.AssetList;
import app.loading.AssetPatterns;
import app.mode.ModeAssets;
import app.model.LevelModel;
import app.music.MusicPlayer;
import app.resize.ResizeAction;
import scene.ContextAware;
import scene.SceneContext;
import play.PlayContext;
import screen.DialogHost;
import navigation.NavScreen;
import audio.AudioAware;
import audio.AudioManager;
import app.storage.DefaultDataStore;
import theme.ThemeTarget;
import app.tween.TweenAssets;
import app.tween.TweenManager;
import ui.group.Updatable;
import app.view.LevelView;
import app.view.Panel;
import app.startup.StartupCheck;
import com.badlogic.gdx.Gdx;
import game.session.GameSession;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * 遊戲畫面。
 */
public abstract class GameScreen extends PlayContext implements Resizable, DialogHost {
  public static long sequence;

  protected Hud bottomHud;
  protected Hud topHud;

  protected final AudioManager session;
  protected final SceneContext soundState;

  protected LevelView levelView;

  protected final TweenManager tweens = new TweenManager();

  /**
   * Last random background index, so that consecutive picks differ.
   */
  protected int lastBackground;

  public GameScreen(AppContext context, AudioManager session) {
    super(context, "game", 1280, 720, new PolygonSpriteBatch());

    this.session = session;
    this.soundState = context.getSceneContext();
    session.setScreen(this);
    // Without an initialized session, the navigator is reset.
    if (!session.isInitialized()) {
      context.getNavigator().reset();
    }
  }

  public static AssetList loadAssets(String levelName, String avatarName) {
    AssetList list = new AssetList();
    list.addPath("texture/pixel");
    list.addPath("texture/game/game");
    list.addPath("texture/modes/modes");
    list.addPath("texture/levels/levels");
    list.addPath("texture/movies/movies");
    list.addPath("texture/talsaren/talsaren");
    list.add(LevelAssets.forLevel(levelName));
    list.add(ModeAssets.forMode(avatarName));
    list.add(AssetPatterns.matching("texture/misc/*"));
    list.add(AssetPatterns.matching("texture/avatars"));
    list.add(AssetPatterns.matching("font/*"));

    // Load game sound effects.
    list.add(AssetPatterns.matching("audio/game/*"));
    list.add(AssetPatterns.matching("audio/misc/*"));
    list.addPath("audio/talsaren/feather");

    AudioAssets.register(list);
    TweenAssets.register(list);
    return list.build();
  }

  public float getBaseHeight() {
    return baseHeight;
  }

  /**
   * Passes session, theme, screen and scene context to the actor before adding it; unlike
   * attachActorListeners, assets are not set here.
   */
  @Override
  public void addActor(Actor actor) {
    // Pass session information to all UI objects.
    if (actor instanceof AudioAware) {
      AudioAware recipient = (AudioAware) actor;
      recipient.setAudio(session);
    }
    if (actor instanceof ThemeTarget) {
      ((ThemeTarget) actor).attachTo(this);
    }
    if (actor instanceof ThemeAware) {
      ((ThemeAware) actor).setScreen(this);
    }
    if (actor instanceof ContextAware) {
      ((ContextAware) actor).setSceneLayer(soundState);
    }
    super.addActor(actor);
  }

  /**
   * 目前狀態下是否可以按下返回鍵。
   *
   * @return
   *     <code>true</code> if we can press back button in current state,
   *     <code>false</code> otherwise.
   */
  public boolean canGoBack() {
    // Back is allowed only while the bottom HUD holds no widgets.
    return bottomHud.getCount() == 0;
  }

  public abstract LevelModel getLevelModel();

  public abstract PowerCardBoard getAssetManager();

  public abstract ChatPanelView getCamera();

  public abstract ActionPanel getViewport();

  /**
   * Shows the given panel in the level view.
   * @param panel the level view panel to be displayed.
   */
  public void showPanel(Panel panel) {
    levelView.show(panel, true);
  }

  /**
   * Re-applies the layout whenever the screen is stopped.
   */
  protected void initResizeListeners() {
    final ResizeAction resizeAction = new ResizeAction() {
      @Override
      protected void apply() {
        updateLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      }
    };

    addScreenListener(new ScreenListener() {
      @Override
      public void onStart() { }

      @Override
      public void onStop() {
        resizeAction.trigger();
      }
    });
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // The session moves on once a frame, before the tweens.
    session.update();
    // Tweens advance after the stage has acted for the frame.
    tweens.update(delta);
  }

  @Override
  public void updateLayout(int width, int height) {
    // Update viewport size.
    display.getViewport().update(width, height, true);

    // Position the UI to be centered.
    Actor root = display.getRoot();
    // The root grows past the base size by the extra ratios; with baseWidth 1280 and an extra
    // width ratio of 0.5 it becomes 1920 wide.
    root.setWidth(baseWidth * (getExtraWidthRatio() + 1));
    root.setHeight(baseHeight * (getExtraHeightRatio() + 1));
    root.setOrigin(Align.center);
    root.setPosition(baseWidth / 2, baseHeight / 2, Align.center);

    setSize(root.getWidth(), root.getHeight());
    setOrigin(Align.center);
    setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    uiScale = display.getViewport().getWorldHeight() / Math.max(1, height);
    // The table is built once, on its first layout, when its size is known.
    if (!screenBuilt) {
      screenBuilt = true;
      rebuild();
    }
    Array<Actor> children = getChildren();
    for (int i = 0; i < children.size; i++) {
      Actor child = children.get(i);
      if (child instanceof Updatable) {
        Updatable control = (Updatable) child;
        // Each Updatable child is prepared before it is updated.
        control.prepare(this, width, height);
        control.update(this, width, height);
      }
    }
  }

  @Override
  public float getHeight() {
    // The table is laid out on the whole height: taking half of baseHeight off here put its
    // lower half under the screen's edge.
    return super.getHeight();
  }

  @Override
  protected InputProcessor createInputProcessor() {
    InputMultiplexer multiplexer = new InputMultiplexer();
    multiplexer.addProcessor(super.createInputProcessor());
    // The back listener comes after the stage processor, so it only sees BACK when the stage did
    // not consume it.
    multiplexer.addProcessor(createBackKeyListener());
    return multiplexer;
  }

  private InputProcessor createBackKeyListener() {
    // Handle the back key.
    return new InputAdapter() {
      @Override
      public boolean keyDown(int keycode) {
        // Returning false leaves other keys and blocked back presses to any later handler. Escape
        // is the desktop's back key.
        if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) {
          return false;
        }

        // Check if the current elements can respond to back key press.
        if (!canGoBack()) {
          return false;
        }

        // Pause is set before onBegin runs.
        setPaused(true);
        onBegin();
        return true;
      }
    };
  }

  protected abstract void onBegin();

  public abstract boolean handleBack(Object target, boolean doublePress);

  protected abstract void setPaused(boolean pause);

  /**
   * Adds a closable widget to the bottom HUD.
   */
  public void addWidget(Closable widget) {
    // Only Actor implementations are accepted; anything else throws before any listener is
    // attached.
    if (!(widget instanceof Actor)) {
      throw new IllegalArgumentException();
    }

    Actor actor = (Actor) widget;
    attachActorListeners(actor);
    bottomHud.add(widget);
  }

  public abstract void onLevelStart();

  @Override
  public void onResize(boolean propagate) {
    updateLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
  }

  protected void attachActorListeners(Actor actor) {
    if (actor instanceof ThemeTarget) {
      ((ThemeTarget) actor).attachTo(this);
    }
    if (actor instanceof ThemeAware) {
      ((ThemeAware) actor).setScreen(this);
    }
    if (actor instanceof AudioAware) {
      AudioAware recipient = (AudioAware) actor;
      recipient.setAudio(session);
    }
    if (actor instanceof AssetAware) {
      AssetAware consumer = (AssetAware) actor;
      consumer.setAssets(app.getAssets());
    }
    if (actor instanceof ContextAware) {
      ((ContextAware) actor).setSceneLayer(soundState);
    }
  }

  @Override
  public void resume() {
    // Restart the music with sound temporarily enabled, then restore the previous state.
    MusicPlayer musicPlayer = session.getMusicPlayer();
    boolean playerState = soundState.isEnabled();
    // Restart runs with sound enabled even if sound was off; the previous flag is put back
    // afterwards, so the user's setting is unchanged.
    soundState.setEnabled(true);
    musicPlayer.restart();
    soundState.setEnabled(playerState);
  }

  @Override
  public void show() {
    // Catching BACK keeps the system from acting on the key, so the back listener gets it.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);
    super.show();

    // Log game screen view event.
    DefaultDataStore params = new DefaultDataStore();
    params.putString("screen_name", "game");
    params.putString("screen_class", "GameScreen");
    ((AppContext) app).getAnalytics().logEvent("screen_view", params);
  }

  public TweenManager getTweens() {
    return tweens;
  }

  /**
   * Returns a random background index, retrying a few times to differ from the last one.
   */
  protected int nextRandomBackground() {
    int attempts = 0;
    int random;
    do {
      random = MathUtils.random(1, 7);
    } while (random == lastBackground && ++attempts < 5);
    lastBackground = random;
    return random;
  }

  public AudioManager getSession() {
    return session;
  }


  private final Array<ScreenListener> screenListeners = new Array<ScreenListener>();

  /** Tells the listener when the screen is shown (onStart) and hidden or paused (onStop). */
  public void addScreenListener(ScreenListener listener) {
    screenListeners.add(listener);
  }

  @Override
  public void pause() {
    super.pause();
    for (ScreenListener listener : screenListeners) listener.onStop();
  }

  @Override
  public void hide() {
    super.hide();
    for (ScreenListener listener : screenListeners) listener.onStop();
  }

  /** Starts the local seat's turn timer again (a choice was made in a dialog). */
  public void resetTurnTimer() {
    if (session instanceof GameSession) ((GameSession) session).startTimer();
  }

  public void stopTurnTimer() {
    if (session instanceof GameSession) ((GameSession) session).stopTimer();
  }

  /** How far the screen's centre is from the base layout's, as a part of the base height. */
  public float getCenterOffset() {
    return getExtraHeightRatio() / 2;
  }

  /** Set once the table has been built (on its first layout). */
  private boolean screenBuilt;

  /** The application, under the name the table uses. */
  protected final AppContext provider = app;

  /** The style the table's layers are made with. */
  protected final com.badlogic.gdx.scenes.scene2d.ui.Skin skin = new com.badlogic.gdx.scenes.scene2d.ui.Skin();

  /** World units per screen pixel. */
  protected float uiScale = 1f;

  /** Shakes the table (a meme or a movie aimed at the player). */
  protected final Shaker shaker = new Shaker();

  /** Shakes the screen's content for a time, harder at the start. */
  public class Shaker {
    public void shake(float seconds) {
      clearActions();
      final float x = getX(), y = getY();
      int steps = Math.max(1, (int) (seconds / 0.05f));
      com.badlogic.gdx.scenes.scene2d.actions.SequenceAction shake = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction();
      for (int i = 0; i < steps; i++) {
        float strength = 8f * (1 - (float) i / steps);
        shake.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x + MathUtils.random(-strength, strength),
            y + MathUtils.random(-strength, strength), 0.05f));
      }
      shake.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, y, 0.05f));
      addAction(shake);
    }
  }

  /** Lays the screen's content out for the window's size. */
  public void layoutScreen(int width, int height) {
    updateLayout(width, height);
  }

  /** Checks once that the device can draw the table; a device that cannot is told so. */
  protected void runStartupCheck() {
    if (!StartupCheck.run()) {
      log.Log2.warn("The device's largest texture is smaller than %d: the table may not draw", StartupCheck.MIN_TEXTURE_SIZE);
    }
  }

  // The session, as the table's panels ask it (the settings panel's restart and leave).

  public void send(Object packet) {
    session.send(packet);
  }

  public int getRoundId() {
    return session instanceof GameSession ? ((GameSession) session).getRoundId() : 0;
  }

  public java.util.List<?> getPlayers() {
    return session.getPlayers();
  }

  public boolean isExtended() {
    return session.isExtended();
  }

  public common.RoomOptions getSettings() {
    return session.getSettings();
  }

  public void subscribe(String owner, events.EventListener listener, String... events) {
    session.subscribe(owner, listener, events);
  }

  public boolean isHost() {
    return session.isHost();
  }

  public int getPlayerCount() {
    return session.getPlayerCount();
  }

  public boolean isVoting() {
    return session.isVoting();
  }

  /** Opens a dialog over the table (a dialog that is not Closable is added as it is). */
  public void showDialog(Actor dialog) {
    if (dialog instanceof Closable) addWidget((Closable) dialog);
    else addActor(dialog);
  }

  public void showPopup(Actor popup) {
    showDialog(popup);
  }

  public void push(NavScreen screen) {
    app.getNavigator().push(screen);
  }
}
