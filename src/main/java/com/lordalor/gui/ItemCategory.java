/*
 * Package-private enum of four item categories, visible only inside this package.
 */
package com.lordalor.gui;

enum ItemCategory {
    CARDS,
    BACKGROUNDS,
    TALSAREN,
    MEMES,
}
