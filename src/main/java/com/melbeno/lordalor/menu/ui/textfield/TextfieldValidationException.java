/*
 * Exception whose message is looked up from the given key through Strings.get.
 */
package com.melbeno.lordalor.menu.ui.textfield;

import i18n.Strings;

public class TextfieldValidationException extends Exception {

    public TextfieldValidationException(String key) {
        super(Strings.get(key));
    }

}
