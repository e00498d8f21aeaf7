package app.achievements2;

import achievements.Achievement;

/** Tier 3 of the risks made: 100. */
public class RiskLevel3 extends Achievement {

  public RiskLevel3() {
    super("risk_3", 100);
  }
}
