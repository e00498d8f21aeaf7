package analytics;

/** A request, sent to the screen, to open the page of a feature the player asked for (e.g. "cards-history"). */
public class LogEvent {

    private final String feature;

    public LogEvent(String feature) {
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
    }
}
