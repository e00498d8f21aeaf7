package popups;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.discovery.DiscoveredHost;
import app.discovery.DiscoveryHandler;
import app.lan.LanDiscoveryClient;
import app.lan.LanGameScreen;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedTable;
import app.ui.widget.ScaledActorGroup;
import bola.BolaCodes;
import bola.ui.ModePanel;
import core.AppContext;
import endpoint.HostEndpoint;
import game.session.GameSessionFactory;
import game.table.TableScreen;
import i18n.Strings;
import log.Log2;
import menu.widgets.LabeledButton;
import model.ModeInfo;
import replay.ReplaySession;
import screen.DialogHost;
import ui.settings.PasswordDialog;
import ui.settings.SettingsPanel;
import style.Palette;

/**
 * The LAN popup, opened by the home screen's LAN control. Left: the mode picker and Host (and
 * Resume when a hosted game was saved, "lan_game"). Right: the games found on the network, each
 * with its host's name, its mode and a Join button. Discovery runs again each time it ends while
 * the popup is open, so the list follows the hosts that come and go.
 */
public class LanGamePopup extends BasePopup implements DiscoveryHandler.Listener2 {

  /** The game port LanServer binds; the host's own player joins it on loopback. */
  public static final int GAME_PORT = 54787;

  private ModePanel modePanel;
  /** The hosted table's room options: chat, spectate, a password. */
  private SettingsPanel roomOptions;
  private LinkedTable list;
  private ScaledLabel status;
  private LanDiscoveryClient discovery;
  private boolean closed;
  /** The hosts listed, by where they are (key). */
  private final Map<String, DiscoveredHost> hosts = new LinkedHashMap<>();
  /** The addresses heard in the running discovery; the others are dropped when it ends. */
  private final Set<String> heard = new HashSet<>();

  public LanGamePopup() {
    super(1240, 640);
  }

  /**
   * Hosts a LAN game: a new one, or the saved "lan_game" when newGame is false; with the chat as
   * the room options say, locked when they give a password (null: open).
   */
  public static void host(final AppContext app, final int mode, final boolean newGame, final boolean chatEnabled,
      final String password) {
    StartOfflinePopup.loadTable(app, () -> {
      LanGameScreen session = (LanGameScreen) new GameSessionFactory().createLan(app,
          new HostEndpoint(null, "127.0.0.1", GAME_PORT), new ModeInfo(mode, 0), "lan", "lan", newGame);
      session.getOptions().setChatEnabled(chatEnabled);
      session.getOptions().setPassword(password);
      session.onShow();
      // A host that could not start (error 11: e.g. the ports are taken) has already gone home.
      if (session.isInitialized()) app.setScreen(new TableScreen(app, session));
    });
  }

  /**
   * Joins the game of a host found by discovery, over a link of its own, with a password (null:
   * none) and a chat when the host's room has one. A locked host that refuses a join without one
   * has its password asked.
   */
  public static void join(final AppContext app, final DiscoveredHost host, final String password) {
    StartOfflinePopup.loadTable(app, () -> {
      HostEndpoint endpoint = new HostEndpoint(null, host.getEndpoint().getHost(), host.getEndpoint().getPort());
      ReplaySession session = (ReplaySession) new GameSessionFactory().createReplay(app, endpoint,
          new ModeInfo(host.getGameMode(), host.getTimeLimit()), "lan", "lan", false, null, false, 0);
      session.getOptions().setPassword(password);
      session.getOptions().setChatEnabled(host.hasChat());
      session.setPasswordPrompt(() -> askPassword(app, host));
      session.onShow();
      app.setScreen(new TableScreen(app, session));
    });
  }

  /** Asks the host's password (on the home screen, after the refusal) and joins again with it. */
  static void askPassword(final AppContext app, final DiscoveredHost host) {
    if (!(app.getScreen() instanceof DialogHost)) return;
    ((DialogHost) app.getScreen()).showPopup(new PasswordDialog() {
      @Override
      protected void onSubmit(String input) {
        // As the room options read it: trimmed, and blank is no password.
        join(app, host, input == null || input.trim().isEmpty() ? null : input.trim());
      }
    });
  }

  /**
   * Where a host is: its address, or "local" for every address of this machine (a host answers on
   * each network interface, and one machine holds one host: it binds the game port).
   */
  static String key(String address) {
    try {
      InetAddress inet = InetAddress.getByName(address);
      if (inet.isLoopbackAddress() || NetworkInterface.getByInetAddress(inet) != null) return "local";
    } catch (IOException e) {
      Log2.warn("Address %s: %s", address, e.getMessage());
    }
    return address;
  }

  /** The mode as the list shows it: length and type ("Full game, Singles"). */
  static String describe(int mode) {
    return Strings.get(BolaCodes.lengthName(mode)) + ", " + Strings.get(BolaCodes.typeName(mode));
  }

  @Override
  protected void buildContent() {
    addBackdrop();
    addTitle(Strings.get("lan-game"));

    // The mode picker, laid out as in the start-offline popup and scaled into the left half.
    modePanel = new ModePanel(900, 380, StartOfflinePopup.DEFAULT_MODE);
    ScaledActorGroup picker = new ScaledActorGroup(modePanel, 0.66F);
    picker.setPosition(30, getHeight() - 70, Align.topLeft);
    addChild(picker);

    // The room options of the table to host (off by default, as a table's options are), above Host.
    roomOptions = new SettingsPanel(594, 120, false, false);
    roomOptions.setPosition(30, 140);
    addChild(roomOptions);

    final boolean saved = provider.getPreferences().contains("lan_game");
    LabeledButton host = button(250, 80, "host", null, () -> {
      int mode = modePanel.getMode();
      dismiss(false);
      host(AppContext.getInstance(), mode, true, roomOptions.isChatEnabled(), roomOptions.getPassword());
    });
    host.setPosition(30 + 297, 40, saved ? Align.bottomRight : Align.bottom);
    addChild(host);
    if (saved) {
      // The saved game keeps its own mode.
      LabeledButton resume = button(250, 80, "resume", null, () -> {
        dismiss(false);
        host(AppContext.getInstance(), StartOfflinePopup.DEFAULT_MODE, false, roomOptions.isChatEnabled(),
            roomOptions.getPassword());
      });
      resume.setPosition(30 + 297 + 20, 40, Align.bottomLeft);
      addChild(resume);
    }

    Label.LabelStyle style = textStyle();
    ScaledLabel found = new ScaledLabel(Strings.get("lan-games-found"), style);
    found.setAlignment(Align.center);
    found.setSize(560, 50);
    found.setPosition(getWidth() - 30, getHeight() - 70, Align.topRight);
    addChild(found);

    list = new LinkedTable();
    list.align(Align.top);
    list.setSize(560, 420);
    list.setPosition(getWidth() - 30, found.getY() - 10, Align.topRight);
    addChild(list);

    status = new ScaledLabel(Strings.get("lan-searching"), style);
    status.setAlignment(Align.center);
    status.setSize(560, 50);
    status.setPosition(list.getX(Align.center), 60, Align.bottom);
    addChild(status);

    discover();
  }

  private void discover() {
    discovery = new LanDiscoveryClient();
    discovery.setListener(this);
  }

  @Override
  public void onHostDiscovered(DiscoveredHost host) {
    if (closed) return;
    String address = key(host.getEndpoint().getHost());
    heard.add(address);
    // Of this machine's addresses, loopback is kept.
    if (!hosts.containsKey(address) || "127.0.0.1".equals(host.getEndpoint().getHost())) hosts.put(address, host);
    showHosts();
  }

  @Override
  public void onDiscoveryFinished() {
    // A popup taken off its screen without being closed stops looking too.
    if (closed || getStage() == null) return;
    hosts.keySet().retainAll(heard);
    heard.clear();
    showHosts();
    discover();
  }

  /** One row a host: its name, its mode, Join. */
  private void showHosts() {
    list.clearChildren();
    Label.LabelStyle style = new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT);
    for (final DiscoveredHost host : hosts.values()) {
      ScaledLabel name = new ScaledLabel(host.getName(), style);
      name.setAlignment(Align.left);
      name.setSize(200, 70);
      list.add(name).width(200).height(80);
      ScaledLabel mode = new ScaledLabel(describe(host.getGameMode()), style);
      mode.setAlignment(Align.left);
      mode.setSize(200, 70);
      list.add(mode).width(200).height(80);
      LabeledButton join = button(140, 70, "join", null, () -> {
        dismiss(false);
        join(AppContext.getInstance(), host, null);
      });
      list.add(join).width(140).height(80).row();
    }
    status.setText(hosts.isEmpty() ? Strings.get("lan-searching") : "");
  }

  @Override
  public void dismiss(boolean animated) {
    closed = true;
    if (discovery != null) discovery.dispose();
    super.dismiss(animated);
  }
}
