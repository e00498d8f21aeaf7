/*
 * A widget group that passes its asset reader, scene context and play context down to each child
 * as it is added, according to which of the three interfaces the child implements. The values come
 * in through setAssets, setSceneLayer and attachTo, and attachTo also takes the scene context from
 * the app context, replacing one set earlier. Children get the fields as they stand when added and
 * are not updated later, so dependencies should be set before children are added.
 */
package app.ui.linked;

import com.badlogic.gdx.scenes.scene2d.Actor;

import base.BaseWidget;

import assets.AssetReader;
import inject.AssetAware;

import scene.ContextAware;
import scene.SceneContext;

import theme.ThemeTarget;

import core.AppContext;

import play.PlayContext;

public class LinkedGroup extends BaseWidget implements AssetAware, ContextAware, ThemeTarget {

    protected SceneContext sceneLayer;
    protected AssetReader assets;
    protected AppContext provider;
    protected PlayContext parent;

    @Override
    public void addActor(Actor actor) {
        // Injection comes before super.addActor, so a child already holds its dependencies when it
        // joins the group.
        injectDependencies(actor);
        super.addActor(actor);
    }

    protected void injectDependencies(Actor actor) {
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(assets);
        // Theme attachment is skipped while no play context is held, so a child added before
        // attachTo is never attached through this group.
        if (actor instanceof ThemeTarget && parent != null) ((ThemeTarget) actor).attachTo(parent);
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
        // The cast throws ClassCastException if the play context returns an app context of another
        // type.
        provider = (AppContext) parent.getAppContext();
        sceneLayer = provider.getSceneContext();
    }
}
