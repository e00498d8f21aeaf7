package app.model;

import game.GameState;

/** The seats of the table as they are drawn: the seat widget at each view slot (0 = bottom). */
public interface LevelModel {

    GameState getSeat(int view);
}
