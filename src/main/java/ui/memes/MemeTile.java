/*
 * Grid tile for one meme that shows its logo on a tier-styled backdrop, a favourite mark and a
 * remaining-use count, and reacts to left clicks. A click shows a reason popup if the meme is not
 * unlocked. Otherwise it sends the meme through the AudioManager given by setAudio and consumes a
 * use, or opens an offer dialog once uses run out. act() mirrors the shared UnlockCheck each
 * frame, dimming and disabling the tile while it is unavailable. Panel access walks four parents
 * up to the owning ActorPanel.
 */
package ui.memes;

import com.badlogic.gdx.scenes.scene2d.Actor;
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
import catalog.MemeCatalog;
import audio.AudioAware;
import audio.AudioManager;
import game.GameState;
import log.Log2;
import media.UnlockCheck;
import offer.OfferDialog;
import profiles.ChatService;
import popups.ReasonPopup;
import store.StoreItemDef;
import ui.ActorPanel;
import style.Palette;

public class MemeTile extends LinkedGroup implements AudioAware {

	protected final StoreItemDef meme;
	/**
	 * When true, using the meme does not consume a stored count.
	 */
	protected final boolean shared;
	/**
	 * Remaining uses; -1 means unlimited, and both build and the click handler treat it as usable.
	 */
	protected final int limit;
	protected final UnlockCheck unlockCheck;
	protected AudioManager screen;
	/**
	 * Starts true, so act() only changes touchability and alpha once the check first reports a
	 * different value.
	 */
	protected boolean enabled;

	public MemeTile(float width, float height, StoreItemDef meme, int limit, UnlockCheck unlockCheck, boolean shared) {
		this.meme = meme;
		this.shared = shared;
		this.limit = limit;
		this.unlockCheck = unlockCheck;

		enabled = true;

		setSize(width, height);
	}

	private GameState getGameScreen() {
		try {
			// Any failure, such as a different nesting depth or a non-ActorPanel ancestor, is
			// logged and yields null.
			return ((ActorPanel)getParent().getParent().getParent().getParent()).getTarget();
		}
		catch (Throwable th) {
			Log2.error(th);
			return null;
		}
	}

	private void closePanel() {
		try {
			((ActorPanel)getParent().getParent().getParent().getParent()).hide();
		}
		catch (Throwable th) {
			Log2.error(th);
		}
	}

	private boolean canUse() {
		ChatService chat = app.getProfile().getChatService();
		return meme.isUnlocked(chat.getUnlocks());
	}

	private void openMemeDetail() {
		closePanel();

		final int categoryId = MemeCatalog.getCategoryId(MemeCatalog.find(meme.getCode()));

		((GameScreen)parent).addWidget(new OfferDialog("memes", meme.getCode(), categoryId) {

			@Override
			protected void onComplete() {
				GameState gs = getGameScreen();

				if (gs != null)
					gs.setSelected(true);
			}
		});
	}

	private void useMeme() {
		closePanel();

		screen.sendMeme(meme.getId(), screen.getPlayerIndex());
		// Locks the shared check, which every tile polls in act().
		unlockCheck.lock();

		DefaultDataStore data = new DefaultDataStore();
		data.putString("meme_code", meme.getCode());

		screen.getServices().getAnalytics().logEvent("meme_use", data);

		// Only limited tiles decrement the stored meme count.
		if (!shared)
			screen.getServices().getProfile().getChatService().getMemeCounts().consume(meme.getCode());
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		boolean en = unlockCheck.isAvailable();

		if (enabled != en) {
			enabled = en;

			setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
			getColor().a = enabled ? 1 : 0.4f;
		}
	}

	@Override
	protected void build() {
		final boolean canUse = canUse();

		final int style;

		// backdrop style by meme tier
		if (meme.getTier() == null)
			style = 3;
		else if (meme.getTier().equals("golden"))
			style = 9;
		else
			style = 10;

		Actor bg = new Backdrop(getWidth() + 1.5f, getHeight() + 1.5f, 0.1f, true, style);
		bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(bg);

		Actor logo = new Image(assets.getRegion(meme.getCode() + "/logo", "texture/talsaren/talsaren"));
		logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		// The logo is dimmed to 0.55 alpha unless the meme is unlocked and either unlimited or has
		// uses left.
		if ((limit == -1 || limit > 0) && canUse) {}
		else
			logo.getColor().a = 0.55f;

		logo.setOrigin(Align.center);
		logo.setScale(0.7f);

		addActor(logo);

		boolean deviceFav = app.getProfile().getChatService().getFavourites("memes").contains(meme.getCode());

		if (deviceFav) {
			Actor fav = new Image(assets.getRegion("logo/favourite", "texture/game/game"));
			fav.setOrigin(Align.center);
			fav.setPosition(getWidth() - 12, getHeight() - 12, Align.center);
			fav.setScale(0.65f);
			addActor(fav);
		}

		if (limit != -1 && canUse) {
			// The count shows only for limited, unlocked memes; for example, a limit of 3 draws in
			// the default colour and 0 draws in the alert colour.
			Label label = new Label(Integer.toString(limit), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), limit >= 1 ? Palette.DEFAULT : Palette.ALERT));
			label.setSize(60, 30);
			// The label moves down 22.5 units when a favourite mark is present.
			label.setPosition(10, getHeight() - 5 - (deviceFav ? 22.5f : 0), Align.topLeft);
			label.setAlignment(Align.left);
			label.setFontScale(0.45f);
			addActor(label);
		}

		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getButton() != 0)
					return;

				// Blocks repeat clicks; act() restores touch only when unlock availability changes
				// value.
				setTouchable(Touchable.disabled);

				// Rechecks unlock status at click time rather than reusing the value captured in
				// build.
				if (!canUse()) {
					closePanel();
					((GameScreen)parent).showDialog(new ReasonPopup("special-content"));
				}
				else if (limit == -1 || limit > 0)
					useMeme();
				else
					openMemeDetail();
			}
		});
	}

	@Override
	public void setAudio(AudioManager f) {
		this.screen = f;
	}
}
