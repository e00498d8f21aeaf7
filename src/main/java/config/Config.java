package config;

import java.io.InputStream;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import log.Log2;

/**
 * Settings read once from data/config.json on the class path. A Java system property
 * "config.KEY" overrides the file's value for KEY (e.g. -Dconfig.ws_port=8080), so a run can be
 * pointed at other hosts or ports without changing the file. A key found in neither gives the
 * caller's default.
 */
public final class Config {

  private static JsonValue values;

  private Config() {
  }

  private static String raw(String key) {
    String override = System.getProperty("config." + key);
    if (override != null) return override;
    JsonValue value = load().get(key);
    return value == null || value.isNull() ? null : value.asString();
  }

  private static synchronized JsonValue load() {
    if (values == null) {
      try (InputStream in = Config.class.getResourceAsStream("/data/config.json")) {
        values = in == null ? new JsonValue(JsonValue.ValueType.object) : new JsonReader().parse(in);
      } catch (Exception e) {
        Log2.error("Cannot read data/config.json: %s", e);
        values = new JsonValue(JsonValue.ValueType.object);
      }
    }
    return values;
  }

  public static String get(String key, String defaultValue) {
    String value = raw(key);
    return value == null ? defaultValue : value;
  }

  public static int getInt(String key, int defaultValue) {
    String value = raw(key);
    try {
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      Log2.warn("Config %s is not a whole number: %s", key, value);
      return defaultValue;
    }
  }

  public static float getFloat(String key, float defaultValue) {
    String value = raw(key);
    try {
      return value == null ? defaultValue : Float.parseFloat(value.trim());
    } catch (NumberFormatException e) {
      Log2.warn("Config %s is not a number: %s", key, value);
      return defaultValue;
    }
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    String value = raw(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }
}
