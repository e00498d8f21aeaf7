package com.raldebex.gdx.rtllang.arabic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts Arabic text into the form and order a left-to-right renderer draws it: the letters are
 * shaped (ArUtils), then each line's characters are reversed, while runs of digits, Latin letters
 * and format places ("%s", "%1$d") keep their own order and brackets are mirrored.
 */
public final class ArbTextResolver {

    /** A format place without an argument number: %s or %d. */
    private static final Pattern FORMAT_PLACE = Pattern.compile("%([sd])");

    private ArbTextResolver() {
    }

    public static String resolve(String text) {
        if (text == null) return null;
        text = numberFormatPlaces(text);
        StringBuilder out = new StringBuilder(text.length());
        String[] lines = text.split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) out.append('\n');
            out.append(reverseLine(ArUtils.shape(lines[l])));
        }
        return out.toString();
    }

    /**
     * Gives each format place of a text with more than one ("%s ... %d") its argument's number
     * ("%1$s ... %2$d"), so the arguments still fill the places in their order once the line is
     * reversed.
     */
    private static String numberFormatPlaces(String text) {
        Matcher places = FORMAT_PLACE.matcher(text);
        int count = 0;
        while (places.find()) count++;
        if (count < 2) return text;
        places.reset();
        StringBuffer out = new StringBuffer();
        for (int n = 1; places.find(); n++) places.appendReplacement(out, "%" + n + "\\$" + places.group(1));
        places.appendTail(out);
        return out.toString();
    }

    private static String reverseLine(String line) {
        StringBuilder out = new StringBuilder(line.length());
        int i = line.length() - 1;
        while (i >= 0) {
            char c = line.charAt(i);
            if (isLtr(c)) {
                int end = i;
                while (i >= 0 && (isLtr(line.charAt(i)) || (line.charAt(i) == ' ' && i > 0 && isLtr(line.charAt(i - 1))))) {
                    i--;
                }
                out.append(line, i + 1, end + 1);
            } else {
                out.append(mirror(c));
                i--;
            }
        }
        return out.toString();
    }

    private static boolean isLtr(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '%' || c == '$';
    }

    private static char mirror(char c) {
        switch (c) {
            case '(': return ')';
            case ')': return '(';
            case '[': return ']';
            case ']': return '[';
            case '{': return '}';
            case '}': return '{';
            case '<': return '>';
            case '>': return '<';
            default: return c;
        }
    }
}
