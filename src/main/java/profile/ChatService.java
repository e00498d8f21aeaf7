package profile;

/**
 * The signed-in user's account as far as offers and promos need it: the subscription tier (see
 * subscription.HistoryUtils) and whether the user plays as a guest (not signed in).
 */
public class ChatService {

    private final int subscriptionType;
    private final boolean guest;

    /** A guest without a subscription, as before any sign-in. */
    public ChatService() {
        this(0, true);
    }

    public ChatService(int subscriptionType, boolean guest) {
        this.subscriptionType = subscriptionType;
        this.guest = guest;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public boolean isGuest() {
        return guest;
    }
}
