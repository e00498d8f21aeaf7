/*
 * Panel that fills its scrolling list with either meme tiles or movie tiles, three per row, and
 * remembers the choice in preferences. build() places a SourceToggle whose side change reloads the
 * list and saves the "memes_selected" flag. It restores the saved side on open and lays a
 * LockOverlay over the scroll area. Both loaders share the same sizing and usage-count logic.
 */
package ui.memes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import catalog.MemeCatalog;
import model.ModeInfo;
import game.GameState;
import media.MovieCatalog;
import prefs.Preferences2;
import data.ProfileData;
import profile.UsageCounter;
import ui.ActorPanel;
import ui.movies.LockOverlay;
import ui.movies.MovieTile;

public class MemeSelectionPanel extends ActorPanel {

	public MemeSelectionPanel(GameState gs) {
		super(gs, true);
	}

	private void loadMemes() {
		list.clear();

		ModeInfo info = state.getMode();

		ProfileData pro = state.getServices().getProfile();
		UsageCounter memes = pro.getChatService().getMemeCounts();

		// In offline or unlimited modes tiles get a count of -1, which tiles treat as no limit;
		// otherwise the remaining usage count for each code is passed.
		final boolean unlocked = state.isOffline() || info.isUnlimited();

		int[] all = MemeCatalog.getIds(pro);

		for (int m : all) {
			String code = MemeCatalog.getCode(m);
			int count = unlocked ?  -1 : memes.getCount(code);

			float w = 3;

			// Each tile is a third of the scroll pane width minus 5 and a quarter of its height
			// minus 1, so three columns and four rows fit in view.
			MemeTile mt = new MemeTile(scrollPane.getWidth() / w - 5, scrollPane.getHeight() / 4 - 1, MemeCatalog.getItem(code), count, state.getUnlockCheck(), unlocked);
			injectDependencies(mt);

			// The row is closed after column index 2, giving three tiles per row.
			if (list.add(mt).getColumn() == 2)
				list.row();
		}
	}

	private void loadMovies() {
		list.clear();

		ModeInfo info = state.getMode();

		ProfileData pro = state.getServices().getProfile();
		UsageCounter vids = pro.getChatService().getMovieCounts();

		final boolean unlocked = state.isOffline() || info.isUnlimited();

		int[] all = MovieCatalog.getIds(pro);

		for (int m : all) {
			String code = MovieCatalog.getCode(m);
			int count = unlocked ?  -1 : vids.getCount(code);

			float w = 3;

			MovieTile mt = new MovieTile(scrollPane.getWidth() / w - 5, scrollPane.getHeight() / 4 - 1, MovieCatalog.getItem(code), count, state.getUnlockCheck(), unlocked);
			injectDependencies(mt);

			if (list.add(mt).getColumn() == 2)
				list.row();
		}
	}

	private void loadItems(boolean selected) {
		if (selected)
			loadMemes();
		else
			loadMovies();
	}

	@Override
	protected void build() {
		super.build();

		Preferences2 prefs = state.getServices().getPreferences();

		final boolean memesSelected = prefs.getBoolean("memes_selected", true);

		final SourceToggle sc = new SourceToggle(getWidth() - 30, 55) {

			@Override
			protected void onSideChanged(boolean side) {
				loadItems(side);

				prefs.putBoolean("memes_selected", side);
			}
		};
		sc.setPosition(getWidth() / 2, getHeight() - 15, Align.top);
		addActor(sc);

		// setSelected only changes button appearance and does not fire onSideChanged, so the items
		// are loaded explicitly on the next line.
		sc.setSelected(memesSelected);
		loadItems(memesSelected);

		Actor ps = new LockOverlay(scrollPane.getWidth() - 20, 75, state.getUnlockCheck());
		ps.setPosition(scrollPane.getX(Align.center), scrollPane.getY(Align.center), Align.center);
		addActor(ps);
	}
}
