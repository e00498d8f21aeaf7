package sound;

import core.AppContext;
import feature.Feature;

/**
 * Applies the saved sound switch ("game_mute") to the sound layer the widgets play through, so a
 * player who muted the game starts muted.
 */
public class SoundModule extends Feature {

  public SoundModule() {
    super("sound");
  }

  @Override
  public void init(AppContext context) {
  }

  @Override
  public void setup(AppContext context) {
    context.getSceneContext().setMuted(context.getPreferences().getBoolean("game_mute", false));
  }
}
