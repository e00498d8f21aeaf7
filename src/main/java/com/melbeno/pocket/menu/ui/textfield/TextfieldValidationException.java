package com.melbeno.pocket.menu.ui.textfield;

import i18n.Strings;

/**
 * May be thrown when a textfield validation fails.
 */
public class TextfieldValidationException extends Exception {

    public TextfieldValidationException(String message) {
        // The message goes through Translator.translate before being stored as the exception
        // message.
        super(Strings.get(message));
    }

}
