package notification;

import com.badlogic.gdx.utils.TimeUtils;

import core.AppContext;
import core.AuthProviderFactory;
import events.EventData;
import events.EventListener;
import feature.Feature;
import log.Log2;
import prefs.Preferences2;

public class PushNotificationTask extends Feature {
	
	public
	PushNotificationTask () {
		super ("push_notification");
	}
	
	@Override
	public void init (core.AppContext context) {}
	
	@Override
	public void setup (core.AppContext c) {
		AppContext context = (AppContext) c;
		final AuthProviderFactory system = context.getAuthProviderFactory ();
		final Preferences2 preferences = context.getPreferences ();
		// The listener, kept under the owner key "PushNotificationBundle", runs on each "profile_load"
		// event; the time check decides whether anything happens.
		context.getEventBus ().subscribe ("PushNotificationBundle", new EventListener () {
			@Override
			public void onEvent (EventData data) {
				// Runs at most once every 15 days
				if (TimeUtils.timeSinceMillis (preferences.getLong ("pn_lrt", 0L)) / 86400 / 1000 >= 15) {
					try {
						// The time is stored before register runs, so a failing register waits for
						// the next window instead of retrying.
						preferences.putLong ("pn_lrt", TimeUtils.millis ());
						system.register ();
					} catch (Throwable e) {
						Log2.error (e);
					}
				}
			}
		}, "profile_load");
	}
}
