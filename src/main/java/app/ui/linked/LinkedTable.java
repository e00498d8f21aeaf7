/*
 * A table that passes its asset reader, scene context and play context to each actor added to it,
 * according to which of the three interfaces the actor implements. libGDX's Table.add goes through
 * addActor, so actors placed in cells with add are covered too. Children get the fields as they
 * stand when added, and ThemeTarget children receive the play context even before attachTo has
 * run, so attach the table before adding them.
 */
package app.ui.linked;

import com.badlogic.gdx.scenes.scene2d.Actor;

import base.BaseTable;

import assets.AssetReader;
import inject.AssetAware;

import scene.ContextAware;
import scene.SceneContext;

import theme.ThemeTarget;

import core.AppContext;

import play.PlayContext;

public class LinkedTable extends BaseTable implements AssetAware, ContextAware, ThemeTarget {

    protected SceneContext sceneLayer;
    protected AssetReader assets;
    protected AppContext provider;
    protected PlayContext parent;

    @Override
    public void addActor(Actor actor) {
        injectDependencies(actor);
        super.addActor(actor);
    }

    protected void injectDependencies(Actor actor) {
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(assets);
        // The child's attachTo gets the held play context as is, null until this table's own
        // attachTo runs.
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
        // The scene context from the app context replaces one set earlier through setSceneLayer.
        // Existing children are not updated.
        sceneLayer = provider.getSceneContext();
    }
}
