/*
 * Accumulates offline game and round results plus xp in public counters. The add method merges
 * another reward field by field. The result can be written as JSON text or as that JSON text
 * Base64-encoded.
 */
package com.melbeno.lordalor.profile.solo;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class GameReward {
    public int offline_round_lose = 0;
    public int offline_round_win = 0;
    public int offline_game_lose = 0;
    public int offline_game_win = 0;
    public int offline_game_played = 0;
    public int offline_round_win_streak_current = 0;
    public int xp = 0;

    /**
     * The argument must be non-null. Every counter except the win streak is simply summed.
     */
    public void add(GameReward add) {
        this.xp += add.xp;
        this.offline_game_win += add.offline_game_win;
        this.offline_game_lose += add.offline_game_lose;
        this.offline_game_played += add.offline_game_played;
        this.offline_round_win += add.offline_round_win;
        this.offline_round_lose += add.offline_round_lose;
        // A lost round breaks the streak, so the streak restarts from the added reward's value
        if (add.offline_round_lose >= 1) {
            // For example, a current streak of 3 plus a reward with a lost round and a streak of 1
            // gives 1, not 4.
            this.offline_round_win_streak_current = add.offline_round_win_streak_current;
        } else {
            // With no lost round in the added reward, streaks of 3 and 2 join to give 5.
            this.offline_round_win_streak_current += add.offline_round_win_streak_current;
        }

    }

    /**
     * Base64 form of the same text that toJsonString produces.
     */
    public String toBase64String() {
        return Base64Coder.encodeString(this.toJsonString());
    }

    public String toJsonString() {
        // Writes the fields as standard JSON with quoted names, using the libGDX Json writer.
        return (new Json(JsonWriter.OutputType.json)).toJson(this);
    }
}
