package store;

/**
 * One item of the in-game catalogs (a taunt, a meme or a movie): its number as the packets carry it,
 * its code (the name of its art, e.g. "feather" for "feather/logo" in the talsaren atlas), its tier
 * (null, "silver" or "golden") and the level that unlocks it. The store's card and table designs
 * are items too, with a price in coins; their tier is the subscription they need.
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

  // ---- the store's card and table designs: their price in coins and the subscription they need --

  private int price;

  /** A card or table design of the store (card.CardCatalog, table.TableCatalog), sold for coins. */
  public StoreItemDef(String code, String tier, int price) {
    this(0, code, tier, tier == null ? 0 : tier.equals("golden") ? 2 : 1);
    this.price = price;
  }

  /** The price in coins (0: free, every player owns it). */
  public int getPrice() {
    return price;
  }

  /** The subscription tier the item needs ("silver" or "golden"), or null. */
  public String getSubscription() {
    return tier;
  }

  /** Whether a player of this subscription type (0 none, 1 silver, 2 golden) may have it. */
  public boolean isAvailableWith(int subscription) {
    return isUnlocked(subscription);
  }
}
