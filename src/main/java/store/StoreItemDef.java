package store;

/**
 * One item of the in-game catalogs (a taunt, a meme or a movie): its number as the packets carry it,
 * its code (the name of its art, e.g. "feather" for "feather/logo" in the talsaren atlas), its tier
 * (null, "silver" or "golden") and the level that unlocks it.
 */
public class StoreItemDef {

  private final int id;
  private final String code;
  private final String tier;
  private final int unlockLevel;

  public StoreItemDef(int id, String code, String tier, int unlockLevel) {
    this.id = id;
    this.code = code;
    this.tier = tier;
    this.unlockLevel = unlockLevel;
  }

  public int getId() {
    return id;
  }

  public String getCode() {
    return code;
  }

  public String getTier() {
    return tier;
  }

  public String getRarity() {
    return tier;
  }

  /** The taunt's number as the taunt packet carries it (the sound the seats play). */
  public int getSound() {
    return id;
  }

  /** The level (a taunt: the player's level; a meme: the subscription's unlock level) that opens it. */
  public int getUnlockLevel() {
    return unlockLevel;
  }

  public boolean isUnlocked(int level) {
    return level >= unlockLevel;
  }
}
