package com.videogo.security.auth.callback;

import javax.security.auth.callback.Callback;

/**
 * Asks for a line of text, with an optional default (javax.security.auth.callback.TextInputCallback,
 * which Android lacks).
 */
public class TextInputCallback implements Callback {

    private final String prompt;

    private final String defaultText;

    public TextInputCallback(String prompt) {
        this(prompt, null);
    }

    public TextInputCallback(String prompt, String defaultText) {
        this.prompt = prompt;
        this.defaultText = defaultText;
    }
}
