package filter;

/** A panel that picks game modes: the mode codes (bola.BolaCodes) it has selected. */
public interface ModeSelection {
    int[] getModes();
}
