/*
 * A table seat widget: a round avatar with level icon, name label, bidding badge, countdown,
 * return-timer ring, badges and a king/kooz call icon, all laid out in build from the seat's size
 * and flags. refresh copies the occupant of the seat's slot into those parts and rewires the
 * avatar's tap and long-press handlers. The remaining methods are hooks for the table screen and
 * session that show round places, floating score text and short pop-up images, all as scene2d
 * actions that hide or remove themselves.
 */
package seat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import base.BaseTable;
import base.BaseWidget;
import app.game.countdown.CountdownPanel;
import app.game2.GameScreen;
import app.ui.chart.ChartView;
import app.media.Movies;
import profile.LevelSettings;
import game.session.GameSession;
import model.PlayerInfo;
import avatar.RotationActor;
import game.BaseSlot;
import game.GameState;
import seats.SeatGroup;
import seats.SeatLabel;
import seats.SeatProgress;
import level.LevelIcon;
import ui.profile3.ProfileDialog;
import seats.Seats;

public class PlayerSeat extends GameState {

  private BidAvatar bidAvatar;

  private Image kingFrame;

  protected RotationActor avatar;

  protected LevelIcon levelIcon;

  public PlayerSeat(int i, boolean singleColumn, boolean flip) {
    super(i, singleColumn, flip);
  }

  public BidAvatar getBidAvatar() {
    return bidAvatar;
  }

  /**
   * Resets first, so only seats matching a given position end with a visible icon. The first
   * position gets the king frame and icon, the second only the kooz icon; if both equal this seat,
   * the king wins. The icon pops to 1.2 scale and back over 0.2 seconds around its centre.
   */
  public void setCrown(int shadowPlayerPosition, int shadowPlayerPosition2) {
    kingFrame.setVisible(false);
    // Stops a pop still running from an earlier call before a new one starts.
    callIcon.clearActions();
    if (position == shadowPlayerPosition) {
      kingFrame.setVisible(true);
      callIcon.setDrawable(assets.texture("avatar/call/king", "texture/game/game"));
      callIcon.setVisible(true);
      callIcon.setOrigin(Align.center);
      callIcon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .1f), Actions.scaleTo(1, 1, .1f)));
    } else if (position == shadowPlayerPosition2) {
      callIcon.setDrawable(assets.texture("avatar/call/kooz", "texture/game/game"));
      callIcon.setVisible(true);
      callIcon.setOrigin(Align.center);
      callIcon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .1f), Actions.scaleTo(1, 1, .1f)));
    } else {
      callIcon.setVisible(false);
    }
  }

  @Override
  public void refresh() {
    BaseSlot slot = getSlot();
    PlayerInfo player = slot.getPlayer();
    // True only for an occupied, non-bot slot whose player has a positive id; it gates the level
    // icon, countdown, mute icon and level progress.
    boolean notPunished = !slot.isBot() && !slot.isEmpty() && player.getId() > 0;
    String name = slot.isEmpty() ? null : player.getAvatar();
    // The avatar pulse plays only once 1.5 seconds have passed since GameScreen.sequence, and only
    // for a seat with an avatar name.
    if (TimeUtils.timeSinceMillis(GameScreen.sequence) >= 1500) {
      if (name != null) {
        avatar.addAction(Actions.sequence(Actions.scaleTo(1.075f, 1.075f, .075f), Actions.scaleTo(1, 1, .075f)));
      }
    }
    avatar.setAvatar(name, player.getAvatarFrame());
    nameLabel.setPlayerName(player.getName() != null ? player.getName() : "-");
    levelIcon.setVisible(notPunished);
    countdown.setVisible(notPunished);
    progress.setVisible(false);
    // Badges are rebuilt on each refresh, so the punish badge never appears twice.
    badges.clear();
    if (player.isPunished()) {
      badges.add(new Image(assets.getRegion("avatar/punish", "texture/game/game")));
    }
    setMuteVisible(notPunished && player.isMuted() && game.getSettings().isChatEnabled());
    setActive(game.isPlayerActive(position));
    if (notPunished) {
      // The level icon gets the level plus a progress value computed from the current and
      // next-level XP.
      int minLevel = LevelSettings.progressFor(player.getLevelXp(), player.getNextLevelXp());
      levelIcon.setLevel(player.getLevel(), minLevel);
    }
    // When calls are allowed, teams 0 and 2 get a green border and any other team orange, in place
    // of the per-team colour set in build.
    if (((GameSession) game).isCallAllowed()) {
      int team = Seats.teamOf(position);
      avatar.setBorderColor(team == 0 || team == 2 ? ChartView.ChartData.GREEN : ChartView.ChartData.ORANGE);
    }
    // Removing old listeners first keeps repeated refreshes from stacking handlers.
    avatar.clearListeners();
    if (player.getAvatar() != null) {
      // The arguments are a half tap square size of 10, a tap interval of 0.3 s, a long-press
      // duration of 0.25 s and a maximum fling delay of 0.
      avatar.addListener(new ActorGestureListener(10f, .3f, 0.25f, 0f) {
        @Override
        public boolean longPress(Actor actor, float x, float y) {
          // Returning true consumes the press even while input is locked, so nothing else reacts
          // to it.
          if (game.isInputLocked()) {
            return true;
          }
          PlayerInfo player = getSlot().getPlayer();
          // The slot is read again at press time, since its player may have changed since refresh.
          int userId = player == null ? 0 : player.getId();
          if (userId > 0 && !getSlot().isBot()) {
            setSelected(false);
            screen.showDialog(new ProfileDialog(userId));
          }
          return true;
        }

        @Override
        public void tap(InputEvent event, float x, float y,
          int pointer, int button) {
          if (game.isMultiplayer()) {
            PlayerInfo player = getSlot().getPlayer();
            int userId = player == null ? 0 : player.getId();
            if (userId > 0 && !getSlot().isBot()) {
              screen.showDialog(new ProfileDialog(userId));
            }
          } else {
            // Toggle this seat's selection and clear the others
            SeatGroup group = (SeatGroup) PlayerSeat.this.getParent();
            // Assumes the parent group holds four seats indexed 0..3. Example: tapping seat 2
            // while it is selected deselects every seat; tapping it while unselected selects only
            // seat 2.
            for (int i = 0; i < 4; i++) {
              GameState seat = group.getSeat(i);
              if (i == position) {
                seat.setSelected(!PlayerSeat.this.isSelected());
              } else {
                seat.setSelected(false);
              }
            }
          }
        }
      });
    }
  }

  @Override
  protected void build() {
    setTouchable(Touchable.childrenOnly);
    // The larger side becomes the avatar's diameter, and most offsets below derive from it; size *
    // .25f / 2 is an eighth of it.
    float size = Math.max(getWidth(), getHeight());
    kingFrame = new Image(assets.getRegion("avatar/king-frame", "texture/game/game"));
    kingFrame.setSize(size, size);
    kingFrame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    kingFrame.setTouchable(Touchable.disabled);
    kingFrame.setOrigin(Align.center);
    kingFrame.setVisible(false);
    addActor(kingFrame);

    avatar = new RotationActor(size);
    avatar.setName("Avatar");
    avatar.setRounded(true);
    avatar.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(avatar);
    avatar.load();
    // In multiplayer without calls each team gets its own border colour; with calls, refresh sets
    // the green/orange pair instead.
    if (game.isMultiplayer() && !((GameSession) game).isCallAllowed()) {
      int team = Seats.teamOf(position);
      avatar.setBorderColor(ChartView.ChartData.colorFor(team));
    }
    // The level icon, badges and admin icon go into the avatar's content, so they follow the
    // avatar's transforms.
    BaseWidget container = avatar.getContent();

    levelIcon = new LevelIcon();
    levelIcon.setTouchable(Touchable.disabled);
    levelIcon.setPosition(.25f * size / 2, .25f * size / 2);
    levelIcon.setOrigin(Align.bottomLeft);
    levelIcon.setScale(large ? 0.3f : 0.26f);
    levelIcon.setVisible(false);
    container.addActor(levelIcon);

    nameLabel = new SeatLabel(position, large ? (getWidth() - .125f * size) : getWidth() + .75f * size);
    nameLabel.setOrigin(Align.center);
    nameLabel.setPosition(large ? 15 : getWidth() / 2, size * .25f / 2 - (large ? 8 : 5), large ? Align.topLeft : Align.top);
    // Seat 0 in multiplayer puts its name beside the avatar's lower right instead of below it.
    if (position == 0 && game.isMultiplayer()) {
      nameLabel.setPosition(getWidth() - size * 0.25f / 2 + 15, size * 0.25f / 2, Align.bottomLeft);
    }
    if (large) {
      nameLabel.setScale(0.88f);
    }
    addActor(nameLabel);

    // Flipped seats get a compact badge aligned top-left and placed at the right edge; the others
    // sit to the left, overlapping the seat by 20 pixels when large and 15 otherwise.
    bidAvatar = new BidAvatar(flipped);
    if (large) {
      bidAvatar.setPosition(flipped ? getWidth() - 20 : (-bidAvatar.getWidth() + 20), getHeight() - (size * 0.25f) / 2 + 10, Align.topLeft);
    } else {
      bidAvatar.setPosition(flipped ? getWidth() - 15 : (-bidAvatar.getWidth() + 15), getHeight() - (size * 0.25f) / 2 + 10, Align.topLeft);
    }
    addActor(bidAvatar);

    countdown = new CountdownPanel(this);
    countdown.setOrigin(Align.topRight);
    countdown.setScale(large ? 1f : 0.8f);
    countdown.setPosition(getWidth() + (large ? -12 : -7), getHeight() + (large ? -17 : -10), Align.topRight);
    countdown.setVisible(false);
    addActor(countdown);

    progress = new SeatProgress(size);
    progress.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    progress.setVisible(false);
    addActor(progress);

    // Created here but not added as a child in build.
    muteIcon = new Image(assets.getRegion("avatar/mute", "texture/game/game"));

    badges = new BaseTable();
    badges.setSize(100, 30);
    badges.align(Align.right);
    badges.setOrigin(Align.bottomRight);
    badges.setPosition(getWidth() - (large ? 35 : 27), size * .25f / 2, Align.bottomRight);
    badges.setVisible(false);
    container.addActor(badges);

    adminIcon = new Image(assets.getRegion("avatar/admin", "texture/game/game"));
    adminIcon.setOrigin(Align.bottomRight);
    adminIcon.setPosition(getWidth() - (large ? 35 : 27), size * .25f / 2 + 3, Align.bottomRight);
    adminIcon.setScale(large ? 0.6f : 0.475f);
    adminIcon.setVisible(false);
    container.addActor(adminIcon);

    callIcon = new Image(assets.getRegion("avatar/call/king", "texture/game/game"));
    // Large seats inset the icon by 25 pixels and small seats 0 and 3 by 15, after a -1 start;
    // large seats also drop it 15 pixels lower.
    callIcon.setPosition(-1 + (large ? 25 : (position == 0 || position == 3) ? 15 : 0), getHeight() - 7 + (large ? -15 : 0), Align.topLeft);
    callIcon.setVisible(false);
    addActor(callIcon);

  }

  // The seat as the table screen and the session use it.

  /** The seat's call and contract badge. */
  public BidAvatar getBadge() {
    return bidAvatar;
  }

  /** The seat to move shows its countdown. */
  @Override
  public void setHighlighted(boolean highlighted) {
    // Does nothing before build has created the countdown.
    if (countdown == null) return;
    if (highlighted) {
      countdown.setVisible(true);
      countdown.show();
    } else {
      countdown.hide();
    }
  }

  /** A waiting seat's time to come back: the ring empties over the seconds. */
  public void startTimer(int seconds) {
    if (progress == null) return;
    progress.clearActions();
    // A non-positive time hides the ring, and the total is at least one second, so the action
    // never has zero length.
    progress.setVisible(seconds > 0);
    progress.setProgress(1);
    final float total = Math.max(1, seconds);
    progress.addAction(new com.badlogic.gdx.scenes.scene2d.actions.TemporalAction(total) {
      @Override
      protected void update(float percent) {
        // Example: with 30 seconds, after 15 seconds percent is 0.5 and the ring shows half.
        progress.setProgress(1 - percent);
      }

      @Override
      protected void end() {
        progress.setVisible(false);
      }
    });
  }

  @Override
  public void playPowerEffect() {
    // Clearing actions first stops an earlier pulse, so the new one starts from the current scale.
    clearActions();
    setOrigin(Align.center);
    addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, .1f), Actions.scaleTo(1, 1, .15f)));
  }

  @Override
  public void closeMenus() {
    setSelected(false);
  }

  /** The round's winner gets the king's frame, its last place the kooz. */
  @Override
  public void showPlaces(int winner, int loser) {
    setCrown(winner, loser);
  }

  /** A number that rises from the seat and fades (e.g. -1 for a trick over the call). */
  @Override
  public void showPenalty(int points) {
    // Zero shows as 0 in the positive colour; 3 shows +3, and -1 shows -1 in the negative colour.
    floatText((points > 0 ? "+" : "") + points, points < 0 ? style.Palette.negative : style.Palette.positive);
  }

  /** The round's points rise from the seat: the difference between the scores. */
  @Override
  public void animateScore(int from, int to) {
    // Example: from 120 to 95 gives -25 in the negative colour.
    int delta = to - from;
    floatText((delta > 0 ? "+" : "") + delta, delta < 0 ? style.Palette.negative : style.Palette.positive);
  }

  private void floatText(String text, com.badlogic.gdx.graphics.Color color) {
    // Skips when assets are not yet available.
    if (assets == null) return;
    com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text,
        new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), color));
    label.setFontScale(0.8f);
    label.pack();
    label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    label.setTouchable(Touchable.disabled);
    addActor(label);
    // Rises 50 pixels over 1.2 seconds, fading during the last 0.6, then removes itself.
    label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 50, 1.2f), Actions.sequence(Actions.delay(.6f), Actions.fadeOut(.6f))),
        Actions.removeActor()));
  }

  /** The seat that sends a taunt shows it leaving: it pops out of the avatar and fades. */
  public void sendTaunt(int taunt) {
    popAbove("taunt/" + taunt, 0, .6f);
  }

  /** The seat a taunt is aimed at shows it landing on the avatar for a moment. */
  public void receiveTaunt(int taunt) {
    // The id is turned into a code through TauntCatalog before display, and the seat pulses at the
    // same time.
    addActor(new taunt.TauntDisplay(catalog.TauntCatalog.getCodeById(taunt)));
    playPowerEffect();
  }

  /** A meme sent to this seat shows above its avatar for two seconds. */
  public void showMeme(int meme) {
    popAbove("meme/" + meme, 0, 2f);
  }

  /** A movie sent to this seat plays above its avatar for the movie's length. */
  public void playMovie(int movie) {
    popAbove("movie/" + movie, 0, Movies.durationOf(movie));
  }

  /**
   * The image grows from zero to 1.2 and back to 1 in 0.25 seconds, holds for duration minus 0.5
   * (never negative), fades over 0.25 and removes itself; for 2 seconds that is 0.25 + 1.5 + 0.25.
   * A positive delay keeps it hidden until the delay ends.
   */
  private void popAbove(String region, float delay, float duration) {
    if (assets == null) return;
    Image image = new Image(assets.texture(region, "texture/game/game"));
    image.setTouchable(Touchable.disabled);
    image.setOrigin(Align.center);
    image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    image.setScale(0);
    image.setVisible(delay <= 0);
    addActor(image);
    image.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.scaleTo(1.2f, 1.2f, .15f),
        Actions.scaleTo(1, 1, .1f), Actions.delay(Math.max(0, duration - .5f)), Actions.fadeOut(.25f), Actions.removeActor()));
  }
}
