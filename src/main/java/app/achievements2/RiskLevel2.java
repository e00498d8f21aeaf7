package app.achievements2;

import achievements.Achievement;

/** Tier 2 of the risks made: 25. */
public class RiskLevel2 extends Achievement {

  public RiskLevel2() {
    super("risk_2", 25);
  }
}
