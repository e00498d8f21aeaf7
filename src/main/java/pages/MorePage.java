package pages;

import i18n.Strings;

/** The panel's fourth page, under the "more" tab: its title. */
public class MorePage extends SocialPage {

    public MorePage() {
        super(Strings.get("more"));
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addTitle();
    }
}
