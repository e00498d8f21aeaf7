package json;

import com.badlogic.gdx.utils.JsonValue;

import data.ReasonData;

/**
 * Reason details read from the JSON the server sent; a null JSON holds nothing.
 */
public class JsonReasonData implements ReasonData {
    private final JsonValue json;

    public JsonReasonData(JsonValue json) {
        this.json = json;
    }

    @Override
    public boolean has(String key) {
        return json != null && json.has(key);
    }

    @Override
    public String getString(String key, String defValue) {
        return json == null ? defValue : json.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return json == null ? defValue : json.getInt(key, defValue);
    }
}
