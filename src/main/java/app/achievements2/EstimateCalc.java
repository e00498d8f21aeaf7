package app.achievements2;

import achievements.Achievement;

/** Have the calculator app installed. */
public class EstimateCalc extends Achievement {

  public EstimateCalc() {
    super("est_calc", 1);
  }
}
