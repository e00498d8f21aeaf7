package pages;

/** A page reached from the requests page; the panel keeps the requests tab marked for it. */
public class RequestsSubPage extends SocialPage {

    public RequestsSubPage(String title) {
        super(title);
    }
}
