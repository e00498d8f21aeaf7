/*
 * Makes the seat group build PlayerSeat instances, so the cast in getSeat holds for each seat it
 * creates.
 */
package seat;

import game.GameState;
import seats.SeatGroup;

public class SeatRow extends SeatGroup {

  @Override
  protected GameState createSeat(int i, boolean singleColumn, boolean flip) {
    return new PlayerSeat(i, singleColumn, flip);
  }

  @Override
  public PlayerSeat getSeat(int i) {
    return (PlayerSeat) super.getSeat(i);
  }
}
