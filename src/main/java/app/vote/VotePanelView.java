/*
 * Shows a running vote at the top of the table: update takes each vote snapshot, counts yes and no
 * votes into the tally and hides the yes and no buttons once the local seat has voted; pressing
 * one sends a VotePacket through audio and hides both. end clears the snapshot, turns the voting
 * flag off and fades the panel out.
 */
package app.vote;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.lordalor.packet.VotePacket;
import com.melbeno.lordalor.packet.VoteSnapshotPacket;

import app.dialog.Backdrop;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import menu.widgets.InjectingGroup;
import play.PlayContext;
import style.Palette;

/**
 * The running vote (restart the round, kick a seat, play again): its question, the votes so far
 * and, for a seat that has not voted, yes and no. It closes when the vote ends.
 */
public class VotePanelView extends InjectingGroup {

    private Label question, tally;
    private Label yes, no;
    /**
     * The last snapshot, or null when no vote runs; clicks do nothing while it is null.
     */
    private VoteSnapshotPacket current;

    public VotePanelView() {
        setSize(460, 150);
        setOrigin(Align.top);
        setVisible(false);
    }

    @Override
    protected void createChildren() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.65f));
        Label.LabelStyle style = new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.text);
        question = new Label("", style);
        question.setFontScale(0.55f);
        question.setAlignment(Align.center);
        question.setSize(getWidth(), 40);
        question.setPosition(0, getHeight() - 50);
        addActor(question);
        tally = new Label("", style);
        tally.setFontScale(0.5f);
        tally.setAlignment(Align.center);
        tally.setSize(getWidth(), 30);
        tally.setPosition(0, getHeight() - 85);
        addActor(tally);
        // The buttons sit at a quarter and three quarters of the width, at x 115 and 345 for the
        // 460 wide panel.
        yes = vote(Strings.get("yes"), getWidth() / 4, true);
        no = vote(Strings.get("no"), getWidth() * 3 / 4, false);
    }

    /**
     * Builds a packed label centred at (x, 30) in the positive or negative colour; ClickableRow
     * shrinks it while pressed and sends the vote on click.
     */
    private Label vote(String text, float x, final boolean agree) {
        final Label button = new Label(text, new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), agree ? Palette.positive : Palette.negative));
        button.setFontScale(0.6f);
        button.pack();
        button.setPosition(x, 30, Align.center);
        addActor(button);
        button.addListener(new ClickableRow(button) {
            @Override
            protected void onClick() {
                if (audio == null || current == null) return;
                audio.send(new VotePacket(audio.getLocalIndex(), agree));
                // Hiding both right after sending keeps a second click from sending again before
                // the next snapshot arrives.
                yes.setVisible(false);
                no.setVisible(false);
            }
        });
        return button;
    }

    /** Shows the vote as it stands. */
    public void update(VoteSnapshotPacket vote) {
        current = vote;
        // Set before the null check, so the voting flag changes even when the children are not
        // built yet.
        if (audio != null) audio.setVoting(true);
        // Without children nothing is drawn, but the snapshot is still kept in current.
        if (question == null) return;
        question.setText(Strings.get("vote-" + vote.type));
        int agree = 0, against = 0;
        boolean voted = false;
        // votes and index are read as parallel arrays; votes {1, 0, -1, 1} give the tally "2 / 1".
        for (int i = 0; i < vote.votes.length; i++) {
            // A vote is -1 (not yet), 0 (no) or 1 (yes), as the room's snapshot sends it.
            if (vote.votes[i] == 1) agree++;
            else if (vote.votes[i] == 0) against++;
            // The local seat counts as voted when its entry is 0 or 1.
            if (audio != null && vote.index[i] == audio.getLocalIndex() && vote.votes[i] >= 0) voted = true;
        }
        tally.setText(agree + " / " + against);
        yes.setVisible(!voted);
        no.setVisible(!voted);
        // Cancels a fade-out still running from close and restores full alpha, which that fade
        // left lower.
        clearActions();
        getColor().a = 1;
        setVisible(true);
        toFront();
    }

    /** The vote is over. */
    public void end() {
        current = null;
        if (audio != null) audio.setVoting(false);
        close(true);
    }

    public void close(boolean animated) {
        clearActions();
        // The fade leaves alpha at 0 and the panel hidden; update brings both back.
        if (animated) addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.visible(false)));
        else setVisible(false);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        // Drawn at 80 % of the table's scale, its top centre 10 below the table's top.
        setScale(0.8f * (1 + context.getScaleOffset()));
        setPosition(context.getWidth() / 2, context.getHeight() - 10, Align.top);
    }
}
