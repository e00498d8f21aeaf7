/*
 * A scroll pane that passes its asset reader, scene context and play context to its one content
 * actor. Nothing is passed until a play context is held. attachTo then injects into the current
 * actor, and later setActor calls inject straight away. Assets set after attachTo do not reach the
 * current actor, so setAssets has to be called first.
 */
package app.ui.linked;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import assets.AssetReader;
import inject.AssetAware;

import scene.ContextAware;
import scene.SceneContext;

import theme.ThemeTarget;

import core.AppContext;

import play.PlayContext;

public class LinkedScrollPane extends ScrollPane implements AssetAware, ContextAware, ThemeTarget {

    protected SceneContext sceneLayer;
    protected AssetReader assets;
    protected AppContext provider;
    protected PlayContext parent;

    public LinkedScrollPane(Actor actor, ScrollPaneStyle scrollPaneStyle) {
        super(actor, scrollPaneStyle);
    }

    @Override
    public void setActor(Actor widget) {
        // The widget is injected before super.setActor, so it is set up by the time the pane holds
        // it.
        injectDependencies(widget);
        super.setActor(widget);
    }

    protected void injectDependencies(Actor actor) {
        // ScrollPane's constructor sets the actor before this pane is attached: nothing to pass yet.
        if (parent == null) return;
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(assets);
        if (actor instanceof ThemeTarget) ((ThemeTarget) actor).attachTo(parent);
        if (actor instanceof ContextAware) ((ContextAware) actor).setSceneLayer(sceneLayer);
    }

    @Override
    public void setSceneLayer(SceneContext sceneLayer) {
        this.sceneLayer = sceneLayer;
    }

    @Override
    public void setAssets(AssetReader assets) {
        this.assets = assets;
    }

    @Override
    public void attachTo(PlayContext parent) {
        this.parent = parent;
        provider = (AppContext) parent.getAppContext();
        sceneLayer = provider.getSceneContext();
        // Catches up the actor set in the constructor, which was skipped then. A null actor fails
        // every instanceof check, so nothing happens.
        injectDependencies(getActor());
    }
}
