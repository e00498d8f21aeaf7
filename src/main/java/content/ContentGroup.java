package content;

import app.game2.GameScreen;
import app.ui.linked.LinkedGroup;
import play.PlayContext;
import scene.SceneContext;

/**
 * A LinkedGroup on the table screen whose parent is read as the game screen (the session answers
 * through it) and whose assets are the scene's sounds (played and muted from here).
 */
public class ContentGroup extends LinkedGroup {

	/** The table screen this group is on, or null on another screen. */
	protected GameScreen parent;

	/** The scene's sounds. */
	protected SceneContext assets;

	@Override
	public void attachTo(PlayContext screen) {
		super.attachTo(screen);
		parent = screen instanceof GameScreen ? (GameScreen) screen : null;
	}

	@Override
	public void setSceneLayer(SceneContext sceneLayer) {
		super.setSceneLayer(sceneLayer);
		assets = sceneLayer;
	}
}
