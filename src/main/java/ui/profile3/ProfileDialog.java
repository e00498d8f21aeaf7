/*
 * Shows the profile of one user id: build starts a fetch reported through a callback, a spinner
 * covers the wait, and the result either fills the card through populate or shows an error view
 * whose retry fetches again. Each view clears all children first, so only one state shows at a
 * time. populate lays out avatar, level, rank, stat counts, a left column of action buttons and an
 * optional tool strip on the right, then scales the dialog and shifts it by half of each side
 * addition. A compare button adds an embedded dialog for the viewer's own id.
 */
package ui.profile3;

import callback.ValueCallback;

import bola.ScoreCalculator;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.profile.HandStats;
import app.ui.Background;
import app.ui.LoadingSpinner;
import app.ui.ScaledLabel;
import app.ui.widget.ClickableRow;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import account.ChatService;
import profiles.LevelSettings;
import data.ProfileData;

import avatar.RotationActor;

import base.BaseTable;
import base.BaseWidget;

import buttons.ChallengeIcon;
import buttons.FriendButton;
import buttons.LabelButton;
import buttons.NotificationButton;
import buttons.ProfileLinkButton;
import buttons.UserPage;

import i18n.Strings;
import style.Palette;
import format.Formatter;
import style.NameStyles;

import menu.widgets.BackButton;
import menu.widgets.InjectingGroup;
import menu.widgets.LabeledButton;
import menu.widgets.LineSeparator;

import level.LevelIcon;

import ui.profile2.ProfileStatsPanel;

import tools.ToolHolder;

public class ProfileDialog extends InjectingGroup implements Closable {

    /**
     * Layout factor applied to most sizes: 0.66, so the 1185 by 565 base size becomes 782.1 by
     * 372.9.
     */
    private final float scale;
    /**
     * Left inset of 26.5 shared by the top separator and the stats background.
     */
    private final float offsetX;

    private final int userId;
    /**
     * True only for the compare copy made in showCompare; that copy gets no compare button and is
     * never rescaled or moved by populate.
     */
    private final boolean embedded;
    /**
     * When true, populate empties the action-button column, which also removes the buttons from
     * the scale and shift choice.
     */
    private final boolean compact;

    /**
     * Kept as fields because the icon click listeners, created before these labels exist, only
     * read them when clicked.
     */
    private ScaledLabel king, kooz;

    /**
     * Net horizontal offset built by populate: plus half the button column width, minus half the
     * tool strip width; showCompare reuses it when moving this dialog aside.
     */
    private float shift;
    /**
     * Set by populate when the compare button is added; showCompare clears it so the compare view
     * opens at most once.
     */
    private boolean comparePending;

    /**
     * Shows the loading view, then asks the social module for the profile; success rebuilds the
     * card through populate, failure swaps in the error view. Runs from build and again from the
     * error view's retry button.
     */
    private void loadProfile() {
        showLoading();

        app.getService(social.SocialModule.class).fetchProfile(userId, new ValueCallback<ProfileData>() {
            @Override
            public void onSuccess(ProfileData profile) {
                populate(profile);
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
            }
        });
    }

    private void showCompare() {
        if (!comparePending)
            return;

        comparePending = false;

        ChatService chat = app.getService(social.SocialModule.class).getChat();

        // The copy is embedded and shows the viewer's own id. Its dismiss calls setClosing, which
        // is private and so not a member of this anonymous subclass; the call therefore reaches
        // the outer dialog, and closing the copy closes both.
        final ProfileDialog compareDialog = new ProfileDialog(chat.getUserId(), true, compact) {
            @Override
            public void dismiss(boolean forward) {
                setClosing(forward);
            }
        };

        // Hung from this dialog's bottom edge, centred horizontally, and faded in over 0.15
        // seconds.
        compareDialog.setPosition(getWidth() / 2f, 0f, Align.top);
        compareDialog.getColor().a = 0f;
        compareDialog.addAction(Actions.alpha(1f, 0.15f));
        addActor(compareDialog);

        final Actor parent = getParent();

        final float centerX = parent.getWidth() / 2f;
        final float centerY = parent.getHeight() / 2f;
        // Uses this dialog's own shift, or the copy's when that is zero, scaled by 0.85 to match
        // the shrink below; a shift of 50 becomes 42.5.
        final float thisShift = (shift == 0f ? compareDialog.shift : shift) * 0.85f;
        final float offset = -30f;

        // Over 0.15 seconds, moves this dialog so its bottom centre ends 30 units below the
        // parent's centre while shrinking to 0.85.
        addAction(Actions.parallel(
                Actions.moveToAligned(centerX + thisShift, centerY + offset,
                        Align.bottom, 0.15f),
                Actions.scaleTo(0.85f, 0.85f, 0.15f)
        ));
    }

    private void setClosing(boolean forward) {
        dismiss(forward);
    }

    /**
     * Clears the current view and lays down the frame under the loaded card: backdrop, a separator
     * at offsetX and height 66, and a back button that dismisses with the animation.
     */
    private void showSpinner() {
        clearChildren();
        addActor(new Backdrop(getWidth(), getHeight(), 0.65f));

        final LineSeparator separator = new LineSeparator(getWidth() - 53f);
        separator.setPosition(offsetX, 66f);
        addActor(separator);

        final BackButton backButton = new BackButton() {
            @Override
            protected void onBackPressed() {
                ProfileDialog.this.dismiss(true);
            }
        };
        backButton.setScale(0.6f);
        backButton.setPosition(-8f, 7f);
        addActor(backButton);
    }

    /**
     * Error view: backdrop, the error image raised 85.8 above centre, the localized message just
     * under it, and a retry button that reruns loadProfile.
     */
    private void showLoadError() {
        clearChildren();

        final Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
        addActor(backdrop);

        final Image knockOut = new Image(assets.getRegion("logo/wrong-big", "texture/game/game"));
        knockOut.setOrigin(Align.center);
        knockOut.setScale(0.66f);
        knockOut.setPosition(getWidth() / 2f, getHeight() / 2f + 85.8f, Align.center);
        addActor(knockOut);

        final Label error = new Label(Strings.get("profile-load-error"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"),
                        Palette.text));
        error.setAlignment(Align.center);
        error.setFontScale(0.9f);
        error.setPosition(getWidth() / 2f, knockOut.getY(Align.bottom) + 10f,
                Align.top);
        addActor(error);

        final LabeledButton retry = new LabeledButton(429.00003f, 91f, Align.center,
                "try-again", "settings/reset", 1f, 0.6f) {
            @Override
            protected void onPressed() {
                loadProfile();
            }
        };

        // 70 × 0.66 puts the retry button's bottom 46.2 above the dialog's bottom.
        retry.setPosition(getWidth() / 2f, 70f * 0.66f, Align.bottom);
        addActor(retry);
    }

    private void showLoading() {
        clearChildren();

        final Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
        addActor(backdrop);

        final LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.594f);

        spinner.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center);
        addActor(spinner);
    }

    /**
     * Builds the loaded card. Order matters at the end: the scale is applied before moveBy,
     * because each shift is multiplied by getScaleX.
     */
    private void populate(final ProfileData profile) {
        showSpinner();

        final LevelSettings levels = profile.getStats();

        // Removes itself on click, so the compare view can be requested only once from this card.
        final LabelButton chatButton = new LabelButton("compare") {
            @Override
            protected void onClick() {
                remove();
                showCompare();
            }
        };
        chatButton.setScale(0.6f);
        chatButton.setPosition(getWidth() + 20f, 10f,
                Align.bottomRight);

        // The embedded compare copy never gets its own compare button.
        if (!embedded) {
            comparePending = true;
            addActor(chatButton);
        }

        final RotationActor avatar = new RotationActor(120f * 1.1f);
        avatar.setPosition(11f, getHeight() - 13f, Align.topLeft);
        addActor(avatar);

        avatar.setAvatar(profile.getAvatar(), profile.getTier());

        final LevelIcon levelIcon = new LevelIcon(profile.getLevel(), levels.getLevelFrame());
        levelIcon.setOrigin(Align.bottomLeft);
        levelIcon.setPosition(16f, 16f);
        levelIcon.setScale(0.18f * 1.1f);
        avatar.addActor(levelIcon);

        final ScaledLabel name = new ScaledLabel(profile.getUsername(),
                NameStyles.forTier(assets, profile.getTier()));
        name.setAlignment(Align.left);
        name.setFontScale(0.36300004f);
        name.setSize(186f * 1.1f, 42f * 1.1f);
        name.setPosition(138.6f, avatar.getY(Align.top) - 8f,
                Align.topLeft);
        addActor(name);

        // The level row's top edge sits on the name label's bottom edge.
        final BaseWidget LevelHolder = new BaseWidget();
        LevelHolder.setSize(158.40001f, 33f);
        LevelHolder.setPosition(name.getX(),
                name.getY(), Align.topLeft);
        addActor(LevelHolder);

        final Image XPBadge = new Image(assets.getRegion("logo/xp", "texture/game/game"));
        XPBadge.setSize(LevelHolder.getHeight() * 0.66f, LevelHolder.getHeight() * 0.66f);
        XPBadge.setY(1f);
        LevelHolder.addActor(XPBadge);

        final ScaledLabel level = new ScaledLabel(Formatter.format(profile.getLevel()), new Label.LabelStyle(
                assets.getFont("font/menu/exo-bold-outline"), Palette.xp));
        level.setFontScale(0.56100005f);
        level.setSize(LevelHolder.getWidth() - LevelHolder.getHeight(), LevelHolder.getHeight());
        level.setPosition(XPBadge.getWidth() + 4f, -1f);
        LevelHolder.addActor(level);

        final BaseWidget RPHolder = new BaseWidget();
        RPHolder.setSize(158.40001f, 33f);
        // Placed so its top is 5 above the level row's bottom, overlapping it slightly.
        RPHolder.setPosition(name.getX() - 1f, LevelHolder.getY() + 5f, Align.topLeft);
        addActor(RPHolder);

        // The computed rank only selects which ranks texture region is shown.
        final int rank = ScoreCalculator.calculateScore(
                profile.getRankPoints(), levels.getKingCount()
        );

        final Image RPBadge = new Image(assets.getRegion("ranks/" + rank, "texture/misc/misc"));
        // Both holders are 33 high, so the rank badge is 23 by 23.
        RPBadge.setSize(LevelHolder.getHeight() - 10f, RPHolder.getHeight() - 10f);
        RPBadge.setY(1f);
        RPHolder.addActor(RPBadge);

        final ScaledLabel rankScore = new ScaledLabel(Formatter.format(profile.getRankPoints()), new Label.LabelStyle(
                assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        rankScore.setFontScale(0.56100005f);
        rankScore.setSize(RPHolder.getWidth() - RPHolder.getHeight(), RPHolder.getHeight());
        rankScore.setPosition(XPBadge.getWidth() + 5f, -2f);
        RPHolder.addActor(rankScore);

        final Background stats = new Background(480f, 230f, 2);
        stats.setOrigin(Align.topLeft);
        stats.setScale(scale);
        stats.setPosition(offsetX, RPHolder.getY() - 15f, Align.topLeft);
        addActor(stats);

        final BaseTable holder = new BaseTable();
        holder.padRight(2f);
        // Width is the unscaled background width times scale, 480 × 0.66 = 316.8; height 230 / 2.5
        // × 0.66 = 60.72 covers the top strip of the background.
        holder.setSize(stats.getWidth() * scale, stats.getHeight() / 2.5f * scale);
        holder.setPosition(stats.getX(), stats.getY(Align.top),
                Align.topLeft);
        addActor(holder);

        final BaseTable leftCell = new BaseTable();
        leftCell.setSize(holder.getWidth() / 2f, holder.getHeight());
        holder.add(leftCell).padRight(50f);

        final Image crown = new Image(assets.getRegion("avatar/call/king", "texture/game/game"));
        crown.setOrigin(Align.center);

        leftCell.add(crown).size(42.9f, 42.9f)
                .padTop(5f).padRight(6f);

        // Tapping the icon switches between the short count and the full text.
        crown.addListener(new ClickableRow(crown, crown.getScaleX()) {

            // Each icon keeps its own flag, starting false to match the label's initial count
            // text; the width is reset to 79.2 (120 × 0.66) after every text change.
            private boolean toggled;

            @Override
            protected void onClick() {
                toggled = !toggled;

                king.setText(toggled ? levels.getKingText() : Formatter.format(levels.getKingCount()));
                king.setWidth(120f * scale);
            }
        });

        // cpy is needed because lerp changes the colour it is called on, which would otherwise
        // alter the shared Palette.king.
        king = new ScaledLabel(Formatter.format(levels.getKingCount()),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"),
                        Palette.king
                                .cpy().lerp(Palette.text, 0.5f)));
        king.setWidth(120f * scale);
        king.setFontScale(0.39600003f);
        king.setAlignment(Align.left);
        leftCell.add(king).padBottom(8f);

        final BaseTable rightCell = new BaseTable();
        rightCell.setSize(holder.getWidth() / 2f, holder.getHeight());
        holder.add(rightCell);

        final Image koozOrb = new Image(assets.getRegion("avatar/call/kooz", "texture/game/game"));
        koozOrb.setOrigin(Align.center);
        rightCell.add(koozOrb).size(42.9f, 42.9f)
                .padTop(5f).padRight(6f);

        koozOrb.addListener(new ClickableRow(koozOrb, koozOrb.getScaleX()) {

            private boolean toggled;

            @Override
            protected void onClick() {
                toggled = !toggled;

                kooz.setText(toggled ? levels.getKoozText() : Formatter.format(levels.getKoozCount()));
                kooz.setWidth(120f * scale);
            }
        });

        kooz = new ScaledLabel(Formatter.format(levels.getKoozCount()),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"),
                        Palette.kooz));
        kooz.setWidth(120f * scale);
        kooz.setFontScale(0.39600003f);
        kooz.setAlignment(Align.left);
        rightCell.add(kooz).padBottom(8f);

        // (480 − 30) × 0.66 = 297 wide, laid along the bottom of the king and kooz row.
        final LineSeparator separator = new LineSeparator((stats.getWidth() - 30) * scale);
        separator.setPosition(36f, holder.getY());
        addActor(separator);

        final Label gamesPlayed = new Label(
                Strings.get("profile-games-played"), new Label.LabelStyle(
                assets.getFont("font/menu/exo-medium-outline"), Palette.text));
        gamesPlayed.setHeight(30f);
        gamesPlayed.setAlignment(Align.left);

        // When the language is "arb", the scale is 0.528 instead of 0.561.
        if (Strings.language().equals("arb"))
            gamesPlayed.setFontScale(0.52800006f);
        else
            gamesPlayed.setFontScale(0.56100005f);

        gamesPlayed.setPosition(40f,
                separator.getY() - 8f, Align.topLeft);
        addActor(gamesPlayed);

        final ScaledLabel matchCount = new ScaledLabel(Formatter.format(levels.getGamesPlayed()),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"),
                        Palette.text));
        matchCount.setAlignment(Align.center);
        matchCount.setFontScale(0.6f * 1.1f);
        matchCount.setSize(78f * 1.1f, 33f);
        // Right edge at x 340, bottom level with its caption; ratioLabel below centres on this
        // label so both values share one column.
        matchCount.setPosition(340f, gamesPlayed.getY(),
                Align.bottomRight);
        addActor(matchCount);

        final Label ratio = new Label(Strings.get("win-lose-ratio"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.text));
        ratio.setAlignment(Align.left);
        ratio.setHeight(30f);

        if (Strings.language().equals("arb"))
            ratio.setFontScale(0.52800006f);
        else
            ratio.setFontScale(0.56100005f);

        ratio.setPosition(gamesPlayed.getX(), gamesPlayed.getY() - 12f, Align.topLeft);
        addActor(ratio);

        final String winRatio = profile.getStats().getWinRatio();
        final ScaledLabel ratioLabel = new ScaledLabel(winRatio,
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        ratioLabel.setAlignment(Align.center);
        ratioLabel.setFontScale(0.6f * 1.1f);
        ratioLabel.setSize(78f * 1.1f, 33f);
        ratioLabel.setPosition(matchCount.getX(Align.center),
                ratio.getY(),
                Align.bottom);
        addActor(ratioLabel);

        // 33 taller than the card before scaling by 0.66, anchored bottom-right 27 in from the
        // right edge and 78 up.
        final ProfileStatsPanel statsPanel = new ProfileStatsPanel(610f, getHeight() + 33f,
                (HandStats) profile.getHandStats());
        statsPanel.setOrigin(Align.bottomRight);
        statsPanel.setScale(scale);
        statsPanel.setPosition(getWidth() - 27f, 78f,
                Align.bottomRight);
        addActor(statsPanel);

        final BaseTable ButtonHolder = new BaseTable();
        ButtonHolder.setSize(100f, getHeight() - 20f);
        // Align.right puts the column's right edge on the dialog's left edge, so the buttons sit
        // outside the card on the left.
        ButtonHolder.setPosition(0, getHeight() / 2, Align.right);
        addActor(ButtonHolder);

        final String name1 = profile.getUsername();

        final ChatService chat = app.getService(social.SocialModule.class).getChat();
        // Opened outside a table (the social panel) the dialog has no session (audio is null), so
        // the side buttons that act through it are left out.
        // On the viewer's own profile there are no action buttons and no compare button.
        final boolean self = (userId == chat.getUserId());

        // True when any of these blocks a new request: the viewer is restricted, already a friend,
        // there is no session, friending is locked, or the session refuses this user; the friend
        // button is then left out.
        final boolean isBan = (chat.isRestricted() ||
                profile.isFriend() || audio == null || audio.isFriendingLocked() ||
                !audio.canAddFriend(userId));

        final NotificationButton NotificationsButton =
                new NotificationButton(90f, 106f, audio != null && audio.isNotifying(userId));
        NotificationsButton.addListener(new ClickableRow(NotificationsButton) {
            @Override
            protected void onClick() {
                context.playSound("audio/misc/button/click-1");
                NotificationsButton.toggle();
                audio.setNotifying(userId, NotificationsButton.isChecked());
            }
        });

        FriendButton friendButton = new FriendButton(90f, 106f, true);
        friendButton.addListener(new SendFriendRequest(this,
                friendButton, friendButton, name1));

        final ProfileLinkButton ProfileButton =
                new ProfileLinkButton(90f, 106f);
        if (audio == null || !audio.canViewProfile(userId))
            ProfileButton.disable();

        ProfileButton.addListener(new ClickableRow(ProfileButton) {
            @Override
            protected void onClick() {
                context.playSound("audio/misc/button/click-1");
                // Closes at once, without the animation, before pushing the user page.
                dismiss(false);
                theme.push(new UserPage(userId));
            }
        });

        final ChallengeIcon ChallengeButton =
                new ChallengeIcon(90f, 106f);
        ChallengeButton.addListener(new ClickableRow(ChallengeButton) {
            @Override
            protected void onClick() {
                context.playSound("audio/misc/button/click-1");
                // Animated close, then the challenge goes out through the session.
                dismiss(true);
                audio.challenge(userId);
            }
        });

        if (self)
            chatButton.remove();

        // Buttons stack in this order, each only on another user's profile: notifications when a
        // session exists, friend when not blocked, profile and challenge when the session is not
        // busy and allows them.
        if (!self && audio != null) {
            ButtonHolder.add(NotificationsButton).spaceBottom(5).row();
        }

        if (!self && !isBan) {
            ButtonHolder.add(friendButton).spaceBottom(5).row();
        }

        if (!self && audio != null && !audio.isBusy() &&
                audio.canViewProfile(userId)) {
            ButtonHolder.add(ProfileButton).spaceBottom(5).row();
        }

        if (!self && audio != null && !audio.isBusy() &&
                audio.canChallenge(userId)) {
            ButtonHolder.add(ChallengeButton).spaceBottom(5).row();
        }

        // Compact mode drops every button after these checks, so hasButtons below is false.
        if (compact)
            ButtonHolder.clear();

        final boolean hasMessages = !profile.getTools().isEmpty();
        final boolean hasButtons = ButtonHolder.hasChildren();

        final float main = 1f;
        final float others = 1.25f;

        // Scale depends on what sits beside the card: both tools and buttons give 1.0, neither
        // 1.25, exactly one 1.15.
        final float maxScale = hasMessages && hasButtons ? main :
                (!hasMessages && !hasButtons) ? others : 1.15f;

        if (!embedded)
            setScale(maxScale);

        if (hasButtons) {
            // Buttons hang off the left, so the dialog moves right by half their width in scaled
            // units; 100 wide at scale 1.15 moves 57.5.
            shift += ButtonHolder.getWidth() / 2f;

            if (!embedded)
                moveBy(ButtonHolder.getWidth() / 2f * getScaleX(), 0f);
        }

        if (hasMessages) {
            final ToolHolder toolHolder = new ToolHolder(264f, getHeight(),
                    profile.getTools());
            // Left edge 12.5 inside the right edge and vertically centred, so the strip extends
            // past the card on the right; the dialog then moves left by half its scaled width.
            toolHolder.setPosition(getWidth() - 12.5f, getHeight() / 2f, Align.left);
            addActor(toolHolder);

            shift -= toolHolder.getWidth() / 2f;

            if (!embedded)
                moveBy(-toolHolder.getWidth() / 2f * getScaleX(), 0f);
        }
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void build() {
        loadProfile();
    }

    /**
     * Forward false removes at once; forward true plays a 0.035 second scale-up to 1.1 with a
     * fade-out, then removes the actor.
     */
    @Override
    public void dismiss(boolean forward) {
        if (!forward) {
            remove();
            return;
        }

        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f, 1.1f, 0.035f),
                        Actions.alpha(0f, 0.035f)
                ),
                Actions.removeActor()
        ));
    }

    /**
     * showCompare calls this with embedded true; the public constructors always pass false.
     */
    private ProfileDialog(int userId, boolean embedded, boolean compact) {
        scale = 0.66f;
        offsetX = 26.5f;
        this.userId = userId;
        this.embedded = embedded;
        this.compact = compact;

        setSize(1185f * scale, 565f * scale);
        // A centred origin makes the scale set in populate and the close animation grow from the
        // middle.
        setOrigin(Align.center);
    }

    public ProfileDialog(int userId, boolean compact) {
        this(userId, false, compact);
    }

    /**
     * compact defaults to false.
     */
    public ProfileDialog(int userId) {
        this(userId, false);
    }

    // Lets the friend request listener read the shown user's id.
    int getUserId() {
        return userId;
    }

    // The friend request listener plays sounds, reads fonts and sends through the dialog's own
    // dependencies.
    assets.AssetReader getAssets() {
        return assets;
    }

    scene.SceneContext getContext() {
        return context;
    }

    audio.AudioManager<?> getAudio() {
        return audio;
    }
}
