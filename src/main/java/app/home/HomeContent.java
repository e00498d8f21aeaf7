/*
 * Lays out the home screen in two columns split at 47.5% of the width by a vertical divider. The
 * left column is a table of the timed-offer, stats, play and links panels, with the LAN and
 * friends buttons placed beside play once the table has laid out, and the profile card below it.
 * The right column holds decor panels carrying the settings, sign-in and store buttons, a promo
 * carousel at the top and a banner centred between them. Most panels are designed 854 units wide
 * and shrunk into the left column by one shared scale.
 */
package app.home;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.promo.PromoCarousel;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import menu.widgets.LineSeparator;
import app.ui.widget.ScaledActorGroup;
import core.AppContext;
import banners.BannerPanel;
import championship.ChampionshipWinner;
import championship.EntryChampionship;
import homepanels.LeftDecor;
import homepanels.ProfileButton;
import homepanels.RightDecor;
import homepanels.StatsPanel;
import homepanels.TimedOfferPanel;
import layout.Positions;
import menu.widgets.LabeledButton;
import popups.StartOfflinePopup;
import screen.DialogHost;

public class HomeContent extends LinkedGroup
{
    /**
     * The size is set here because buildContent derives every position and size from getWidth and
     * getHeight.
     */
    public HomeContent(float width, float height)
    {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent()
    {
        // The separator is built horizontally, 30 units shorter than the height, then turned 90
        // degrees about its centre so it stands upright on the column boundary.
        LineSeparator divider = new LineSeparator(getHeight() - 30f);
        divider.setOrigin(Align.center);
        divider.setRotation(90);
        divider.setPosition(getWidth() * 0.475f, getHeight() / 2, Align.center);
        addActor(divider);

        LinkedTable left = new LinkedTable();
        left.align(2);
        left.setSpacing(10);
        left.setSize(getWidth() * 0.475f, getHeight() - 280);
        left.setPosition(0, getHeight(), Align.topLeft);
        addActor(left);

        // Shrinks 854-wide designs to the left column less 50 units; e.g. a 1000-wide group gives
        // a 475-wide column and (475 - 50) / 854 ≈ 0.498.
        final float scale = (left.getWidth() - 50f) / 854;

        Actor button = AppContext.createActor("home-profile-button", ProfileButton.class, 854f, 225f);

        final Actor scaledButton = new ScaledActorGroup(button, scale);
        addActor(scaledButton);

        // The profile card is added to this group, not the table, centred under the left column 20
        // units above the bottom.
        scaledButton.setPosition(left.getX(Align.center), 20, Align.bottom);

        ChampionshipWinner winner = Service.getInstance().getChampionships().getWinner();
        EntryChampionship chSlot = winner != null ? winner.getEntryChampionship() : null;

        // The championship slot is passed to the offer panel only while its entry end time is
        // still ahead of now; otherwise the panel gets null.
        boolean showChamp = chSlot != null;
        showChamp = showChamp && chSlot.getEntryEndsAt() > TimeUtils.millis();

        // Half the column height, kept within 250 to 415; e.g. a 440-high column gives 220, raised
        // to 250. The stats panel reuses this height.
        float offerH = MathUtils.clamp(left.getHeight() / 2, 250, 415);

        TimedOfferPanel offerPanel = new TimedOfferPanel(854f, offerH, showChamp ? chSlot : null);
        left.add(new ScaledActorGroup(offerPanel, scale)).row();

        StatsPanel statsPanel = new StatsPanel(854f, offerH);
        left.add(new ScaledActorGroup(statsPanel, scale)).row();

        // The play control: opens the start-offline popup, or resumes the saved offline game.
        LabeledButton play = new LabeledButton(310, 80, 1, "play", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                StartOfflinePopup.open(provider, (DialogHost) parent);
            }
        };
        left.add(play).padTop(10).row();

        // One control each for the tutorial and the credits.
        left.add(new ScaledActorGroup(new tutorial.HomeLinks(854f, 110f), scale)).row();

        // The LAN control, beside the play control: opens the LAN popup (host, find and join).
        LabeledButton lan = new LabeledButton(110, 80, 1, "lan", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).showPopup(new popups.LanGamePopup());
            }
        };
        // validate lays the table out so play's position is settled before LAN and friends are
        // placed from it; both are loose actors on the table, 10 units right and left of play at
        // its height.
        left.validate();
        lan.setPosition(play.getX(Align.right) + 10, play.getY());
        left.addActor(lan);

        // The friends control, left of the play control: opens the social panel.
        LabeledButton friends = new LabeledButton(130, 80, 1, "friends", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).showPopup(new app.lobby.popup.LobbyScreen(null));
            }
        };
        friends.setPosition(play.getX() - 10, play.getY(), Align.bottomRight);
        left.addActor(friends);

        float rightTableW = getWidth() * 0.525f;

        LinkedTable loginTable = new LinkedTable();
        loginTable.align(1);
        // The login strip is 175 design units high at the same scale, centred in the right column
        // with its bottom level with the profile card's.
        loginTable.setSize(rightTableW - 42f, 175f * scale);
        loginTable.setPosition(getWidth() * 0.475f + rightTableW / 2,
                scaledButton.getY(), Align.bottom);
        addActor(loginTable);

        loginTable.add(new LeftDecor(loginTable.getWidth() / 2, loginTable.getHeight()));
        loginTable.add(new RightDecor(loginTable.getWidth() / 2, loginTable.getHeight()));

        // The settings control, between the two decor panels: opens the settings screen.
        LabeledButton settingsButton = new LabeledButton(160, 80, 1, "settings", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                settings.SettingsScreen.open(parent);
            }
        };
        // Settings is centred on the login strip, over the join of the two decor halves.
        settingsButton.setPosition(loginTable.getX(Align.center), loginTable.getY(Align.center), Align.center);
        addActor(settingsButton);

        // The sign-in control, beside the settings control, while the player is a guest: signs in
        // through the platform's provider, then loads the profile and rebuilds the screen with it.
        LabeledButton signIn = new LabeledButton(160, 80, 1, "sign-in", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                provider.getService(social.SocialModule.class).signIn("google", new core.AuthProvider.Listener() {
                    @Override
                    public void onSignedIn(String token) {
                        // The one-shot listener is registered before initialize, so it is in place
                        // for the profile_load event; it removes itself under the same key and
                        // marks the navigation screen dirty.
                        provider.getProfile().addListener("HomeSignIn", data -> {
                            provider.getProfile().removeListener("HomeSignIn");
                            navigation.NavScreen.dirty = true;
                        }, "profile_load");
                        provider.getProfile().initialize();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        ((DialogHost) parent).showPopup(new popups.ReasonPopup("sign-in"));
                    }
                });
            }
        };
        signIn.setPosition(settingsButton.getX() - 10, settingsButton.getY(), Align.bottomRight);
        // The sign-in button, 10 units left of settings, is added only while the profile is not
        // logged in.
        if (!provider.getProfile().isLoggedIn()) addActor(signIn);

        // The avatar control and, under it, the online games control, on the profile card: they
        // open the avatar editor and the game list with its filter button.
        LabeledButton avatarButton = new LabeledButton(190, 60, 1, "avatar", null, 0.9f, 0.6f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).push(new avatar.editor.AvatarEditor());
            }
        };
        // Avatar's bottom sits 5 above the card's centre and games' top 5 below it, stacking the
        // two at the card's right edge with a 10-unit gap.
        avatarButton.setPosition(scaledButton.getX(Align.right) - 10, scaledButton.getY(Align.center) + 5, Align.bottomRight);
        addActor(avatarButton);
        LabeledButton gamesButton = new LabeledButton(190, 60, 1, "online-games", null, 0.9f, 0.6f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).push(new mainmenu.MainScreen());
            }
        };
        gamesButton.setPosition(scaledButton.getX(Align.right) - 10, scaledButton.getY(Align.center) - 5, Align.topRight);
        addActor(gamesButton);

        // The store control, right of the settings control: opens the store's coin packs, whose
        // column of categories leads to the rest of the store.
        LabeledButton storeButton = new LabeledButton(160, 80, 1, "store", null, 0.9f, 0.75f) {
            @Override
            protected void onPressed() {
                ((DialogHost) parent).push(new screen.StoreScreen(ui.store.CategoryInfo.COINS));
            }
        };
        storeButton.setPosition(settingsButton.getX(Align.right) + 10, settingsButton.getY());
        addActor(storeButton);

        BannerPanel panel = new BannerPanel(924f, 100f);
        Actor scaledPanel = new ScaledActorGroup(panel, scale);
        addActor(scaledPanel);

        // The carousel gets the right column less 62 units in width, and in height what the login
        // strip and banner leave, less 50, clamped between 400 and the smaller of its width and
        // 475; e.g. 300 left over becomes 250, then 400.
        float promoW = rightTableW - 42f - 20f;
        float promoH = getHeight() - (loginTable.getHeight() + scaledPanel.getHeight());
        promoH = MathUtils.clamp(promoH - 50f, 400f, Math.min(promoW, 475f));

        // The result's x and y size the carousel and its z scales it.
        Vector3 point = Positions.fit(promoW, promoH, 850f);

        PromoCarousel promoGroup =
                new PromoCarousel(point.x, point.y);
        // Scaling about the top keeps the carousel pinned 25 units below the group's top.
        promoGroup.setOrigin(Align.top);
        promoGroup.setPosition(getWidth() * 0.475f + rightTableW / 2, getHeight() - 25, Align.top);
        promoGroup.setScale(point.z);
        addActor(promoGroup);

        // The banner is centred midway between 10 units below the login strip's top and the bottom
        // of the promo area, taken as the carousel's top minus promoH.
        float panelsY = (loginTable.getY(Align.top) - 10f +
                (promoGroup.getY(Align.top) - promoH)) / 2f;
        scaledPanel.setPosition(loginTable.getX(Align.center),
                panelsY, Align.center);
    }
}
