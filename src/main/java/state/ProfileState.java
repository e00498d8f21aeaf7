package state;

/** Whether the profile page is shown; the page clears it when it is left. */
public final class ProfileState {

    public static boolean visible;

    private ProfileState() {
    }
}
