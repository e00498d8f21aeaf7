/*
 * Holds one championship winner parsed from a JSON object; each field is set once in the
 * constructor and read through getters.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class ChampionshipWinner {

  private final String championshipId;

  private final String name;

  private final String tier;

  private final String avatar;

  private final int score;

  private final EntryChampionship entryChampionship;

  public ChampionshipWinner(JsonValue json) {
    // championship_id and tier fall back to null when absent, while name, avatar and score have no
    // default, so libGDX throws if one is missing.
    championshipId = json.getString("championship_id", null);
    name = json.getString("name");
    tier = json.getString("tier", null);
    avatar = json.getString("avatar");
    score = json.getInt("score");
    // A missing or JSON-null entry_championship leaves the field null, so callers must check it.
    entryChampionship = (json.has("entry_championship") && !json.get("entry_championship").isNull())
        ? new EntryChampionship(json.get("entry_championship"))
        : null;
  }

  public String getAvatar() {
    return avatar;
  }

  public EntryChampionship getEntryChampionship() {
    return entryChampionship;
  }

  public String getName() {
    return name;
  }

  public int getScore() {
    return score;
  }

  public String getTier() {
    return tier;
  }
}
