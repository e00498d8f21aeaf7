package app.achievements2;

import achievements.Achievement;

/** Own every card design (tier 1). */
public class AllCardsLevel1 extends Achievement {

  public AllCardsLevel1() {
    super("all_cards_1", 1);
  }
}
