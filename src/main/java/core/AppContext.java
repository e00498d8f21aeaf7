package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import achievements.AchievementTracker;
import ads.AdService;
import analytics.AnalyticsModule;
import app.localization.LanguageManager;
import assets.AssetReader;
import assets.Assets;
import com.melbeno.pocket.Game;
import config.GameConfig;
import data.ProfileData;
import estimation.app.GameModule;
import events.EventBus;
import events.EventData;
import feature.Feature;
import feature.ModuleRegistry;
import navigation.Navigator;
import prefs.Preferences2;
import scene.SceneContext;
import screen.DialogHost;

/**
 * The running application: a libGDX Game that starts its modules (registerModules, then every
 * module's init and setup in priority order) and then shows its first screen through the
 * navigator. It holds what the modules and screens share: the platform module, the saved
 * preferences, the event bus, the services, the assets and the profile. A keyed factory lets a
 * part of the program create an actor that another part registered under a name.
 */
public abstract class AppContext extends com.badlogic.gdx.Game {

  /** Makes the object registered under a key, from the arguments the caller passes. */
  public interface Factory {
    Object create(Object... args);
  }

  private static AppContext instance;
  private static final ObjectMap<String, Factory> factories = new ObjectMap<>();

  /** Which of the games this application is. */
  private final Game game;
  private final int versionCode;
  private final GameConfig config;

  private final EventBus events = new EventBus();
  private final Services services = new Services();
  private final ModuleRegistry modules = new ModuleRegistry();
  private final ObjectMap<String, AuthProvider> authProviders = new ObjectMap<>();

  private GameModule module;
  private Preferences2 preferences;
  private AssetReader assets;
  private SceneContext sceneContext;
  private Navigator navigator;
  private AchievementTracker achievements;
  private ProfileData profile;

  protected AppContext(Game game, int versionCode, GameConfig config) {
    this.game = game;
    this.versionCode = versionCode;
    this.config = config;
  }

  /** Adds the application's modules to the registry; they start when the application is created. */
  protected abstract void registerModules(ModuleRegistry registry);

  /** Hands in the platform side: its module (sign-in, push, game service) and its store. */
  public void setPlatform(GameModule module, PurchaseManager purchaseManager) {
    this.module = module;
    services.setPurchaseManager(purchaseManager);
  }

  @Override
  public void create() {
    instance = this;
    assets = new Assets();
    sceneContext = new SceneContext(assets);
    navigator = new Navigator(this);
    registerModules(modules);
    modules.start(this);
    navigator.start();
  }

  @Override
  public void dispose() {
    events.post("app_dispose", new EventData(this));
    super.dispose();
    Screen screen = getScreen();
    if (screen != null) screen.dispose();
    if (assets instanceof Assets) ((Assets) assets).dispose();
    if (instance == this) instance = null;
  }

  /** The application that is running, or null before it is created. */
  public static AppContext getInstance() {
    return instance;
  }

  /** The release version as one number (see GameConfig). */
  public static int getVersion() {
    return instance == null ? new GameConfig().getVersion() : instance.config.getVersion();
  }

  /** The build number of the program. */
  public static int getVersionCode() {
    return instance == null ? 0 : instance.versionCode;
  }

  /** True when the window is wider than 16:9 (e.g. a long phone screen). */
  public static boolean isWide() {
    return Gdx.graphics != null && Gdx.graphics.getHeight() > 0
        && Gdx.graphics.getWidth() * 9 > Gdx.graphics.getHeight() * 16;
  }

  // ---- keyed factory ------------------------------------------------------------------------

  /** Registers how to make the object of a key; a later registration replaces the earlier one. */
  public static void register(String key, Factory factory) {
    factories.put(key, factory);
  }

  /** Makes the object registered under the key; fails when nothing is registered under it. */
  public static <T> T create(String key, Class<T> type, Object... args) {
    Factory factory = factories.get(key);
    if (factory == null) throw new IllegalArgumentException("Nothing is registered under " + key);
    return type.cast(factory.create(args));
  }

  /** Like create, but gives null when nothing is registered under the key. */
  public static <T> T find(String key, Class<T> type, Object... args) {
    return factories.containsKey(key) ? create(key, type, args) : null;
  }

  public static <T extends Actor> T createActor(String key, Class<T> type, Object... args) {
    return create(key, type, args);
  }

  /** Makes the popup registered under the key, checked to be of the type (e.g. Closable), as the actor it is. */
  @SuppressWarnings("unchecked")
  public static <T extends Actor> T createPopup(String key, Class<?> type, Object... args) {
    return (T) create(key, type, args);
  }

  // ---- modules and services -----------------------------------------------------------------

  /** The module registered under the id (e.g. "purchase"), or null. */
  public Feature getFeature(String id) {
    return modules.find(id);
  }

  /** The modules that have started, in the order they started. */
  public Array<Feature> getFeatures() {
    return modules.getStarted();
  }

  /** The platform module. */
  public GameModule getModule() {
    return module;
  }

  public AuthProviderFactory getAuthProviderFactory() {
    return module;
  }

  public void addAuthProvider(String name, AuthProvider provider) {
    authProviders.put(name, provider);
  }

  /** The sign-in provider of that name, or null when the platform gave none. */
  public AuthProvider getAuthProvider(String name) {
    return authProviders.get(name);
  }

  public Services getServices() {
    return services;
  }

  public void registerService(Object service) {
    services.register(service);
  }

  public <T> T getService(Class<T> type) {
    return services.get(type);
  }

  public AnalyticsModule getAnalytics() {
    return services.get(AnalyticsModule.class);
  }

  public AdService getAds() {
    return services.get(AdService.class);
  }

  /** The language manager (the localization module's), which changes the texts' language. */
  public LanguageManager getLocaleStore() {
    return services.get(LanguageManager.class);
  }

  public void setAchievementTracker(AchievementTracker achievements) {
    this.achievements = achievements;
  }

  public AchievementTracker getAchievements() {
    return achievements;
  }

  // ---- shared state -------------------------------------------------------------------------

  /** The saved preferences; the save module opens them before any module's setup. */
  public Preferences2 getPreferences() {
    if (preferences == null) throw new IllegalStateException("The preferences are not open yet");
    return preferences;
  }

  public void setPreferences(Preferences2 preferences) {
    this.preferences = preferences;
  }

  public EventBus getEventBus() {
    return events;
  }

  public EventBus getEvents() {
    return events;
  }

  public AssetReader getAssets() {
    return assets;
  }

  /** The sound layer the widgets play their sounds through. */
  public SceneContext getSceneContext() {
    return sceneContext;
  }

  public ProfileData getProfile() {
    return profile;
  }

  /** The player's session with the server: the profile (see getProfile). */
  public ProfileData getSession() {
    return profile;
  }

  private profile.ChatService account = new profile.ChatService();

  /** The signed-in user's account (subscription tier, guest or not); a guest until sign-in. */
  public profile.ChatService getChatService() {
    return account;
  }

  public void setChatService(profile.ChatService account) {
    this.account = account;
  }

  public void setProfile(ProfileData profile) {
    this.profile = profile;
  }

  // ---- screens ------------------------------------------------------------------------------

  public Navigator getNavigator() {
    return navigator;
  }

  private final app.dialog.Hud hud = new app.dialog.Hud();

  /** The app's own layer over the screens: the user's chat identity and the open dialogs. */
  public app.dialog.Hud getHud() {
    return hud;
  }

  /** Shows a screen by the id the game code uses for it (8: the home screen). */
  public void showScreen(int id) {
    navigator.showScreen(id);
  }

  /** The chat panel of the table being shown (null elsewhere, or at a table without chat). */
  public app.chat.ChatPanelView getChatPanel() {
    return getScreen() instanceof app.game2.GameScreen ? ((app.game2.GameScreen) getScreen()).getCamera() : null;
  }

  /** The height of the screen's top cut-out (a notch), in pixels. */
  public float safeAreaHeight() {
    return Gdx.graphics == null ? 0 : Gdx.graphics.getSafeInsetTop();
  }

  /** Shows a dialog over the current screen. */
  public void showDialog(Actor dialog) {
    Screen screen = getScreen();
    if (!(screen instanceof DialogHost)) throw new IllegalStateException("The current screen cannot show dialogs");
    ((DialogHost) screen).showPopup(dialog);
  }
}
