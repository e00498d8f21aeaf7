package shop;

/** An item the player buys with coins: its kind ("cards" or "tables"), its code and its price. */
public class ShopItem {

  private final String kind;
  private final String code;
  private final int price;

  public ShopItem(String kind, String code, int price) {
    this.kind = kind;
    this.code = code;
    this.price = price;
  }

  public String getKind() {
    return kind;
  }

  public String getCode() {
    return code;
  }

  public int getPrice() {
    return price;
  }
}
