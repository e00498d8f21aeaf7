package com.raldebex.gdx.rtllang.arabic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ArbTextResolverTest {

  @Test
  void lettersTakeTheirJoinedFormsAndTheLineIsDrawnFromTheRight() {
    // بيت: beh initial, yeh medial, teh final; لا: the lam-alef ligature; then reversed.
    assertEquals("\uFEFB \uFE96\uFEF4\uFE91", ArbTextResolver.resolve("بيت لا"));
    // باب: beh initial, alef final; the last beh follows an alef, which joins no further: isolated.
    assertEquals("\uFE8F\uFE8E\uFE91", ArbTextResolver.resolve("باب"));
  }

  @Test
  void numbersAndFormatPlacesKeepTheirOrderAndBracketsAreMirrored() {
    assertEquals("%s 12 (\uFE8F\uFE8E\uFE91)", ArbTextResolver.resolve("(باب) %s 12"));
    assertEquals("\uFE8F\uFE8E\uFE91\n\uFEFB", ArbTextResolver.resolve("باب\nلا"));
    // Two places are numbered, so the arguments keep their order in the reversed line.
    assertEquals("%2$d \uFE8F\uFE8E\uFE91 %1$s", ArbTextResolver.resolve("%s باب %d"));
    assertEquals("40 \uFE8F\uFE8E\uFE91 3", String.format(ArbTextResolver.resolve("%s باب %d"), "3", 40));
  }
}
