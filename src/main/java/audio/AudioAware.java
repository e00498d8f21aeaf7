package audio;

/** An actor that is handed the game session of the screen (or group) it is added to. */
public interface AudioAware {

    void setAudio(AudioManager audio);
}
