package app.achievements2;

import achievements.Achievement;

/** Take a trick led with a two. */
public class MadeWithTwo extends Achievement {

  public MadeWithTwo() {
    super("made_with_two", 1);
  }
}
