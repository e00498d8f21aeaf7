/*
 * Holds a seat's index, its transient Player, and the range of ranks it may call. tricks is the
 * lowest and cardsLeft the highest, starting at 4 and 13. After a restore, setPlayer must reattach
 * the player, because getPrompt and isHuman read it.
 */
package app.game;

import app.ai.BaseAiPlayer;

import bola.Player;

public class Seat {
    public Seat() {
    }

    public Seat(Player player, int round) {
        this.player = player;
        seat = round;
        tricks = 4;
        cardsLeft = 13;
    }

    public BaseAiPlayer getPrompt() {
        return player.getListener();
    }

    public int getSeat() {
        return seat;
    }

    public boolean isHuman() {
        return player.isPlaying();
    }

    public void setCardsLeft(int cardsLeft2) {
        cardsLeft = cardsLeft2;
    }

    public void setTricks(int value) {
        tricks = value;
    }

    public void setPlayer(Player player2) {
        player = player2;
    }

    transient private Player player;
    public int tricks;
    private int seat;
    public int cardsLeft;
}
