package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Arabic shaping: each letter takes the contextual form (isolated, final, initial or medial, from
 * the Arabic Presentation Forms-B block) that its neighbours call for, and lam followed by alef
 * becomes one ligature. The text stays in logical order; ArbTextResolver puts it right to left.
 */
public final class ArUtils {

    /** Joins neither side (also every character that is not an Arabic letter). */
    public static final int NON_JOINING = 0;
    /** Joins only the letter before it (alef, dal, reh, waw, ...): isolated and final forms. */
    public static final int RIGHT_JOINING = 1;
    /** Joins both sides: isolated, final, initial and medial forms. */
    public static final int DUAL_JOINING = 2;
    /** A vowel mark: drawn over its letter and skipped when letters are joined. */
    public static final int TRANSPARENT = 3;

    private static final int ISOLATED = 0, FINAL = 1, INITIAL = 2, MEDIAL = 3;

    /** Letter -> its four forms (isolated, final, initial, medial). */
    private static final IntMap<char[]> FORMS = new IntMap<char[]>();

    static {
        right('\u0622', '\uFE81');
        right('\u0623', '\uFE83');
        right('\u0624', '\uFE85');
        right('\u0625', '\uFE87');
        dual('\u0626', '\uFE89');
        right('\u0627', '\uFE8D');
        dual('\u0628', '\uFE8F');
        right('\u0629', '\uFE93');
        char c = '\u062A';
        for (char form = '\uFE95'; c <= '\u062E'; c++, form += 4) dual(c, form);
        for (char form = '\uFEA9'; c <= '\u0632'; c++, form += 2) right(c, form);
        for (char form = '\uFEB1'; c <= '\u063A'; c++, form += 4) dual(c, form);
        FORMS.put('\u0640', new char[] {'\u0640', '\u0640', '\u0640', '\u0640'});
        c = '\u0641';
        for (char form = '\uFED1'; c <= '\u0647'; c++, form += 4) dual(c, form);
        right('\u0648', '\uFEED');
        right('\u0649', '\uFEEF');
        dual('\u064A', '\uFEF1');
    }

    private ArUtils() {
    }

    private static void right(char c, char isolated) {
        FORMS.put(c, new char[] {isolated, (char) (isolated + 1), isolated, (char) (isolated + 1)});
    }

    private static void dual(char c, char isolated) {
        FORMS.put(c, new char[] {isolated, (char) (isolated + 1), (char) (isolated + 2), (char) (isolated + 3)});
    }

    public static int getCharType(char c) {
        if ((c >= '\u064B' && c <= '\u065F') || c == '\u0670') return TRANSPARENT;
        char[] forms = FORMS.get(c);
        if (forms == null) return NON_JOINING;
        return forms[INITIAL] == forms[ISOLATED] && c != '\u0640' ? RIGHT_JOINING : DUAL_JOINING;
    }

    /** Whether the text holds an Arabic letter or mark (U+0600 to U+06FF). */
    public static boolean isArabic(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u0600' && c <= '\u06FF') return true;
        }
        return false;
    }

    /** The text with each Arabic letter in its joined form, still in logical order. */
    public static String shape(String text) {
        Pool<ArGlyph> pool = Pools.get(ArGlyph.class);
        Array<ArGlyph> glyphs = new Array<ArGlyph>(text.length());
        for (int i = 0; i < text.length(); i++) {
            ArGlyph glyph = pool.obtain();
            glyph.set(text.charAt(i));
            glyphs.add(glyph);
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < glyphs.size; i++) {
            ArGlyph glyph = glyphs.get(i);
            char c = glyph.getOriginalChar();
            int type = glyph.getType();
            if (type == NON_JOINING || type == TRANSPARENT) {
                glyph.setChar(type == NON_JOINING && c == '\u0621' ? '\uFE80' : c);
                out.append(glyph.getChar());
                continue;
            }
            ArGlyph prev = neighbour(glyphs, i, -1);
            boolean joinsPrev = prev != null && prev.getType() == DUAL_JOINING;
            ArGlyph next = neighbour(glyphs, i, 1);
            if (c == '\u0644' && next != null && lamAlef(next.getOriginalChar()) != 0) {
                // Lam and the alef after it are drawn as one ligature, which joins only to the right.
                char ligature = lamAlef(next.getOriginalChar());
                glyph.setChar(joinsPrev ? (char) (ligature + 1) : ligature);
                out.append(glyph.getChar());
                // Marks between lam and alef are kept; the alef itself is taken into the ligature.
                for (int j = i + 1; glyphs.get(j) != next; j++) out.append(glyphs.get(j).getOriginalChar());
                i = glyphs.indexOf(next, true);
                continue;
            }
            boolean joinsNext = type == DUAL_JOINING && next != null
                    && (next.getType() == DUAL_JOINING || next.getType() == RIGHT_JOINING);
            int form = joinsPrev ? (joinsNext ? MEDIAL : FINAL) : (joinsNext ? INITIAL : ISOLATED);
            glyph.setChar(FORMS.get(c)[form]);
            out.append(glyph.getChar());
        }
        pool.freeAll(glyphs);
        return out.toString();
    }

    /** The nearest glyph before (step -1) or after (step 1) that is not a vowel mark, or null. */
    private static ArGlyph neighbour(Array<ArGlyph> glyphs, int index, int step) {
        for (int i = index + step; i >= 0 && i < glyphs.size; i += step) {
            if (glyphs.get(i).getType() != TRANSPARENT) return glyphs.get(i);
        }
        return null;
    }

    /** The isolated lam-alef ligature for an alef (its final form is the next code), else 0. */
    private static char lamAlef(char alef) {
        switch (alef) {
            case '\u0622': return '\uFEF5';
            case '\u0623': return '\uFEF7';
            case '\u0625': return '\uFEF9';
            case '\u0627': return '\uFEFB';
            default: return 0;
        }
    }
}
