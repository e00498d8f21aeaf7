package qd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts for labels, in the device's time zone. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** Formats a time in milliseconds since the epoch with a SimpleDateFormat pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
