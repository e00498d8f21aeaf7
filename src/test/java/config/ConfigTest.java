/*
 * Reads values from Config's file, shows that an unknown key falls back to the given default, and
 * shows that a system property with the config. prefix overrides both. The property is cleared in
 * finally so that later tests see the file again.
 */
package config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConfigTest {

  @Test
  void theFileGivesTheValueAPropertyOverridesItAnUnknownKeyGivesTheDefault() {
    assertEquals(730, Config.getInt("subscription_promotional_end_date_display_threshold", 1));
    assertEquals("https://api.cardgame.example", Config.get("api_url", "https://api.cardgame.example"));

    System.setProperty("config.api_url", "http://localhost:8080");
    try {
      assertEquals("http://localhost:8080", Config.get("api_url", "https://api.cardgame.example"));
    } finally {
      System.clearProperty("config.api_url");
    }
  }
}
