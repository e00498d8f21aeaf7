/*
 * Enum of three gender values, MALE, FEMALE and ANY, with no further behavior.
 */
package com.lordalor.gui.avatar;

public enum Gender {
    MALE,
    FEMALE,
    ANY
}
