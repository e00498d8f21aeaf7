/*
 * Builds one movie button: a tier-coloured backdrop, the movie's logo and, for counted movies, the
 * uses left. Each frame it greys out and refuses touches while the shared unlock check is closed.
 * A click hides the enclosing panel, then does one of three things: explains why the movie is
 * locked, sends the movie on the player's seat and locks the check, or offers more uses.
 */
package ui.movies;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.game2.GameScreen;
import app.storage.DefaultDataStore;
import app.ui.linked.LinkedGroup;
import audio.AudioAware;
import audio.AudioManager;
import media.UnlockCheck;
import offer.OfferDialog;
import popups.ReasonPopup;
import store.StoreItemDef;
import style.Palette;
import ui.ActorPanel;

/**
 * Tile for one movie of the meme panel, the movies' twin of ui.memes.MemeTile: a click plays the
 * movie on the player's seat (a limit of -1 means unlimited, otherwise the uses left; shared tiles use
 * none), a locked movie tells why, and one with no uses left shows its offer.
 */
public class MovieTile extends LinkedGroup implements AudioAware {

  private static final String ATLAS = "texture/movies/movies";

  protected final StoreItemDef movie;
  protected final int limit;
  protected final UnlockCheck unlockCheck;
  protected final boolean shared;
  protected AudioManager<?> session;
  private boolean enabled = true;

  public MovieTile(float width, float height, StoreItemDef movie, int limit, UnlockCheck unlockCheck, boolean shared) {
    this.movie = movie;
    this.limit = limit;
    this.unlockCheck = unlockCheck;
    this.shared = shared;
    setSize(width, height);
  }

  @Override
  public void setAudio(AudioManager audio) {
    this.session = audio;
  }

  private boolean canUse() {
    return movie.isUnlocked(app.getProfile().getChatService().getUnlocks());
  }

  /** The panel the tile lies in (tile, list, scroll pane, content, panel). */
  private ActorPanel getPanel() {
    // Relies on the tile sitting exactly four levels below the panel; a different nesting gives a
    // wrong actor or a ClassCastException.
    return (ActorPanel) getParent().getParent().getParent().getParent();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    boolean available = unlockCheck.isAvailable();
    // enabled holds the state last applied, so touchability and alpha change only when
    // availability flips, not every frame.
    if (enabled != available) {
      enabled = available;
      setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
      getColor().a = enabled ? 1 : 0.4f;
    }
  }

  @Override
  protected void build() {
    boolean usable = canUse();
    // No tier picks backdrop style 3, "golden" picks 9 and any other tier picks 10.
    int style = movie.getTier() == null ? 3 : movie.getTier().equals("golden") ? 9 : 10;
    Backdrop bg = new Backdrop(getWidth() + 1.5f, getHeight() + 1.5f, 0.1f, true, style);
    bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(bg);

    Image logo = new Image(assets.getRegion(movie.getCode() + "/logo", ATLAS));
    logo.setOrigin(Align.center);
    logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    logo.setScale(0.7f);
    // Dimmed when locked or out of uses; limit -1 (unlimited) stays bright.
    if (!usable || limit == 0) logo.getColor().a = 0.55f;
    addActor(logo);

    // With limit 2 the corner shows 2 in the default colour; with 0 it shows 0 in the alert
    // colour; -1 shows no count. limit is final, so the number stays as built even after a use is
    // consumed.
    if (limit != -1 && usable) {
      Label label = new Label(Integer.toString(limit), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), limit >= 1 ? Palette.DEFAULT : Palette.ALERT));
      label.setFontScale(0.45f);
      label.setPosition(10, getHeight() - 5, Align.topLeft);
      addActor(label);
    }

    addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Only the primary button acts.
        if (event.getButton() != 0) return;
        // Blocks a second click while this one is handled; act restores touch only when
        // availability next changes.
        setTouchable(Touchable.disabled);
        final ActorPanel panel = getPanel();
        panel.hide();
        if (!canUse()) {
          ((GameScreen) parent).showDialog(new ReasonPopup("special-content"));
        } else if (limit == -1 || limit > 0) {
          session.sendMovie(movie.getId(), session.getPlayerIndex());
          unlockCheck.lock();
          DefaultDataStore data = new DefaultDataStore();
          data.putString("movie_code", movie.getCode());
          session.getServices().getAnalytics().logEvent("movie_use", data);
          // Shared tiles draw on no personal count.
          if (!shared) session.getServices().getProfile().getChatService().getMovieCounts().consume(movie.getCode());
        } else {
          ((GameScreen) parent).addWidget(new OfferDialog("movies", movie.getCode(), 0) {
            @Override
            protected void onComplete() {
              // Once the offer completes, the panel's target is selected again.
              panel.getTarget().setSelected(true);
            }
          });
        }
      }
    });
  }
}
