package scene;

/** An actor that receives the scene context (sound) from the group it is added to. */
public interface ContextAware {
    void setSceneLayer(SceneContext sceneLayer);
}
