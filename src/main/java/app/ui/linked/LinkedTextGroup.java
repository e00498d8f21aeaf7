/*
 * Applies the same dependency passing as the other linked containers, on top of h_2: each actor
 * added receives the asset reader, scene context and play context this group holds at that moment.
 * Children implementing ThemeTarget are attached with whatever play context is held, even before
 * attachTo has run, so add them afterwards.
 */
package app.ui.linked;

import com.badlogic.gdx.scenes.scene2d.Actor;

import i3.h_2;

import assets.AssetReader;
import inject.AssetAware;

import scene.ContextAware;
import scene.SceneContext;

import theme.ThemeTarget;

import core.AppContext;

import play.PlayContext;

public class LinkedTextGroup extends h_2 implements AssetAware, ContextAware, ThemeTarget {

    protected SceneContext sceneLayer;
    protected AssetReader assets;
    protected AppContext provider;
    protected PlayContext parent;

    public LinkedTextGroup(String debugName) {
        // debugName goes straight to h_2's constructor.
        super(debugName);
    }

    @Override
    public void addActor(Actor actor) {
        // Injection runs before super.addActor, so the child is set up before h_2 takes it in.
        injectDependencies(actor);
        super.addActor(actor);
    }

    protected void injectDependencies(Actor actor) {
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
        // attachTo does not revisit existing children; only actors added afterwards see the new
        // play and scene context.
        sceneLayer = provider.getSceneContext();
    }
}
