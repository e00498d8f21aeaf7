/*
 * Scores the player from its trick target and tricks won through ScoreCalculator, and gives 0 when
 * the player is inactive.
 */
package bola;

import model.PlayerInfo;

public class DefaultPlayer extends PlayerInfo {
	
	public
	DefaultPlayer () {
		super ();
	}
	
	public
	DefaultPlayer (String mmcNumber) {
		super (mmcNumber);
	}
	
	@Override
	public int
	getScore () {
		return isInactive () ? 0 : ScoreCalculator.calculateScore (getTarget (), getWon ());
	}
}
