package app.achievements2;

import achievements.Achievement;

/** Tier 1 of the risks made: 5. */
public class RiskLevel1 extends Achievement {

  public RiskLevel1() {
    super("risk_1", 5);
  }
}
