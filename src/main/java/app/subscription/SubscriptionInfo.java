/*
 * Holds subscription state read from a JSON object, with false, null or 0 defaults for absent
 * keys. It uses the expiry time to format a date and to decide whether to flag the subscription as
 * ending soon.
 */
package app.subscription;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

import qd.DateFormatter;

public class SubscriptionInfo {

    private final boolean trial;
    private final boolean monthly;
    private final boolean promotional;
    private final boolean cancelled;
    private final String managementUrl;
    private final long expiresAt; // in milliseconds

    public SubscriptionInfo(JsonValue json) {
        this.trial = json.getBoolean("trial", false);
        this.monthly = json.getBoolean("monthly", false);
        this.promotional = json.getBoolean("promotional", false);
        this.cancelled = json.getBoolean("cancelled", false);
        this.managementUrl = json.getString("management_url", null);
        // A missing expires_at becomes 0, which isEndingSoon treats as already expired.
        this.expiresAt = json.getLong("expires_at", 0L) * 1000L; // seconds to milliseconds
    }

    public String formatExpiry() {
        // Whole days between now and expiry in either direction, truncated. For example, 200 days
        // out gives "d MMMM yyy", 1 day gives "d MMMM h:mm aaa" and 30 days gives plain "d MMMM".
        int daysLeft = (int) (Math.abs(expiresAt - TimeUtils.millis()) / 1000 / 24 / 3600);

        String pattern = "d MMMM";
        if (daysLeft >= 180) {
            pattern += " yyy";
        }
        if (daysLeft <= 1) {
            pattern += " h:mm aaa";
        }

        return DateFormatter.format(expiresAt, pattern);
    }

    public String getManagementUrl() {
        return this.managementUrl;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isMonthly() {
        return this.monthly;
    }

    public boolean isPromotional() {
        return this.promotional;
    }

    public boolean isEndingSoon() {
        if (this.expiresAt <= TimeUtils.millis()) {
            // Expired, isn't ending soon
            return false;
        }
        int daysLeft = (int) (Math.abs(expiresAt - TimeUtils.millis()) / 1000 / 24 / 3600);

        // Promotional subscriptions are flagged within a configurable day window (730 by default);
        // otherwise only the cancelled flag decides.
        if (isPromotional()) {
            int days = config.Config.getInt("subscription_promotional_end_date_display_threshold", 730);
            return daysLeft <= days;
        }
        return isCancelled();
    }

}
