/*
 * Builds a 1075 by 425 card for one game. A favourite toggle, a share button and the title run
 * along the top, the players' standings fill a table on the left, and a GameDetailPanel sits on
 * the right. Standings come from passing each seat's wins to SeatOrder and then arranging the
 * seats with orderedSeeds. Couples games show two BracketSummary blocks, other games four SeedRow
 * rows, and rows of the chat service's current user are highlighted.
 */
package app.screen.round;

import account.ChatService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import model.RoundData;
import model.Seat;
import bola.BolaCodes;
import rules.SeatOrder;
import app.schedule.ScheduleView;
import screen.DialogHost;
import share.ShareRequest;
import style.Palette;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.ui.widget.ClickableRow;

import java.util.Arrays;

/**
 * Card that displays a single game: the players' standings on the left and the game details on the right.
 */
public class GameCard extends LinkedGroup {

    private final RoundData game;

    public GameCard(RoundData game) {
        this.game = game;
        setSize(1075f, 425f);
        setOrigin(Align.center);
    }

    /**
     * Returns the seats in display order. For couples, seats 0 and 2 form one team and seats 1 and
     * 3 the other. The team with the higher summed wins comes first, and a tie puts seats 0 and 2
     * first. Example: wins 3, 5, 4, 1 give teams 7 and 6, so the order is 0, 2, 1, 3. Otherwise
     * each seat is inserted at the index its seedNumbers entry names, so entries forming a
     * permutation of 0 to 3 list the seats in that order.
     */
    private Array<Seat> orderedSeeds(int[] seedNumbers) {
        Array<Seat> ordered = new Array<>(4);
        Seat[] seats = game.seats();

        if (BolaCodes.isCouple(game.modeId())) {
            int[] teamWins = new int[2];
            teamWins[0] = seats[0].wins() + seats[2].wins();
            teamWins[1] = seats[1].wins() + seats[3].wins();
            // After the ascending sort, teamWins[1] holds the larger team total.
            Arrays.sort(teamWins);

            if (seats[0].wins() + seats[2].wins() == teamWins[1]) {
                ordered.add(seats[0]);
                ordered.add(seats[2]);
                ordered.add(seats[1]);
                ordered.add(seats[3]);
            } else {
                ordered.add(seats[1]);
                ordered.add(seats[3]);
                ordered.add(seats[0]);
                ordered.add(seats[2]);
            }
        } else {
            for (int pos = 0; pos < 4; pos++) {
                for (int slot = 0; slot < 4; slot++) {
                    if (seedNumbers[slot] == pos) {
                        ordered.insert(pos, seats[slot]);
                    }
                }
            }
        }
        return ordered;
    }

    @Override
    protected void buildContent() {
        // Its currentUserId is compared with each seat's userId to decide which rows are
        // highlighted.
        ChatService chat = app.getProfile().chat();

        Backdrop backdrop = new Backdrop(getWidth(), getHeight() - 10f, 0.15f, true, 5);
        backdrop.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        backdrop.getColor().a = 0.55f;
        addActor(backdrop);

        Actor favouriteToggle = new FavouriteToggle(game.gameId(), game.isFavourite());
        favouriteToggle.setPosition(getWidth() - 50f, getHeight() - 50f, Align.center);
        addActor(favouriteToggle);

        Actor shareButton = new Image(Assets.texture("logo/share", "texture/menu/menu"));
        shareButton.setOrigin(Align.center);
        // The share button sits 65 px left of the toggle's centre and the title ends 115 px left
        // of it, so the three line up from right to left.
        shareButton.setPosition(favouriteToggle.getX(Align.center) - 65, favouriteToggle.getY(Align.center), Align.center);
        addActor(shareButton);

        shareButton.addListener(new ClickableRow(shareButton) {
            @Override
            protected void onClick() {
                sceneLayer.playSound("audio/misc/button/click-1");
                // Shares the text of a request built from the kind "game" and this game's id.
                app.getService(share.ShareModule.class).share(new ShareRequest("game", game.gameId()).getText());
            }
        });

        Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text);
        ScaledLabel titleLabel = new ScaledLabel(game.title(), titleStyle);
        titleLabel.setAlignment(Align.right);
        titleLabel.setSize(600f, 50f);
        titleLabel.setPosition(favouriteToggle.getX(Align.center) - 115f, favouriteToggle.getY(Align.center), Align.right);
        titleLabel.setFontScale(0.65f);
        titleLabel.getColor().a = 0.9f;
        addActor(titleLabel);

        // Each seat's win count is the input to SeatOrder.orderSeats. Its result is later indexed
        // by a seat's slot to give that seat's rank.
        int[] seedNumbers = new int[game.seats().length];
        for (int i = 0; i < game.seats().length; i++) {
            seedNumbers[i] = game.seats()[i].wins();
        }
        int[] seatOrder = SeatOrder.orderSeats(seedNumbers);
        Array<Seat> ordered = orderedSeeds(seatOrder);

        LinkedTable bracketTable = new LinkedTable();
        bracketTable.align(1);
        // The table takes 56% of the card's width and the height minus 110 px, and starts 25 px
        // above the bottom.
        bracketTable.setSize(getWidth() * 0.56f, getHeight() - 55f * 2f);
        bracketTable.setPosition(10f, 12.5f * 2f, Align.bottomLeft);
        addActor(bracketTable);

        if (BolaCodes.isCouple(game.modeId())) {
            int teamAWins = ordered.get(0).wins() + ordered.get(1).wins();
            int teamBWins = ordered.get(2).wins() + ordered.get(3).wins();
            // True when the first listed seat has slot 0 or 2. It makes team A green and team B
            // orange; otherwise the colours swap.
            boolean teamAWon = ordered.get(0).slot() == 0 || ordered.get(0).slot() == 2;

            // Team A always gets the king icon. Team B gets king only when both totals are equal,
            // otherwise kooz. A block is highlighted when either of its players is the current
            // user.
            BracketSummary teamA = new BracketSummary(bracketTable.getWidth(), bracketTable.getHeight() / 2f,
                    new int[]{seatOrder[ordered.get(0).slot()], seatOrder[ordered.get(1).slot()]},
                    new Seat[]{ordered.get(0), ordered.get(1)},
                    true,
                    ordered.get(0).userId() == chat.currentUserId() || ordered.get(1).userId() == chat.currentUserId(),
                    teamAWon ? ScheduleView.greenColor : ScheduleView.orangeColor);
            bracketTable.add(teamA).row();

            BracketSummary teamB = new BracketSummary(bracketTable.getWidth(), bracketTable.getHeight() / 2f,
                    new int[]{seatOrder[ordered.get(2).slot()], seatOrder[ordered.get(3).slot()]},
                    new Seat[]{ordered.get(2), ordered.get(3)},
                    teamAWins == teamBWins,
                    ordered.get(2).userId() == chat.currentUserId() || ordered.get(3).userId() == chat.currentUserId(),
                    teamAWon ? ScheduleView.orangeColor : ScheduleView.greenColor);
            bracketTable.add(teamB).row();
        } else {
            for (int i = 0; i < 4; i++) {
                Seat row = ordered.get(i);
                // Rank is read from seatOrder by slot, so SeedRow shows king for rank 0, kooz for
                // rank 3 and ordinal labels for the others.
                int rank = seatOrder[row.slot()];
                // Each row is a quarter of the table's height so four rows fill it. The current
                // user's row is passed as compact, which only changes its backdrop style.
                SeedRow seedRow = new SeedRow(bracketTable.getWidth(), bracketTable.getHeight() / 4f, rank, row.playerName(),
                        row.wins(), row.userId() == chat.currentUserId());
                bracketTable.add(seedRow).row();
            }
        }

        // The panel takes 40% of the card's width, is 2.5 px shorter than the table, and is
        // centred on the table vertically 23 px from the right edge.
        GameDetailPanel detailPanel = new GameDetailPanel(getWidth() * 0.4f, bracketTable.getHeight() - 2.5f, game);
        detailPanel.setPosition(getWidth() - 23.0f, bracketTable.getY(Align.center), Align.right);
        addActor(detailPanel);
    }
}
