package format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number texts for labels: whole numbers with thousands separators, decimals trimmed. */
public final class Formatter {
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    private Formatter() {
    }

    /** 1500 gives "1,500". */
    public static String format(long value) {
        return new DecimalFormat("#,##0", SYMBOLS).format(value);
    }

    public static String format(float value) {
        return formatFloat(value);
    }

    /** Plain whole number without separators. */
    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    /** At most two decimals, trailing zeros dropped: 1.5f gives "1.5", 2f gives "2". */
    public static String formatFloat(float value) {
        return new DecimalFormat("#,##0.##", SYMBOLS).format(value);
    }
}
