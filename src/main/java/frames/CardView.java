package frames;

/**
 * How screens.Screens.createFrame frames a menu screen: with the side nav or not, the title key
 * shown in the top bar (none when null), and the action of the top bar's button (no button when
 * null).
 */
public class CardView {

    /** The frame holds the side nav ("sideNavBar") at its left. */
    public boolean enabled;
    public String title;
    public Runnable headerAction;
}
