package app.ui.widget;

import menu.widgets.BackButton;

/**
 * The back row of a screen's frame (back icon and "back"), set in a corner under the frame's
 * bottom line; a click calls onRetry, where the screen closes itself or goes back a page.
 */
public class RetryRow extends BackButton {

    @Override
    protected void onBackPressed() {
        onRetry();
    }

    /** Called when the row is clicked. */
    protected void onRetry() {
    }
}
