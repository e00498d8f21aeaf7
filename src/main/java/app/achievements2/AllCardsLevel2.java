package app.achievements2;

import achievements.Achievement;

/** Own every card design (tier 2). */
public class AllCardsLevel2 extends Achievement {

  public AllCardsLevel2() {
    super("all_cards_2", 1);
  }
}
