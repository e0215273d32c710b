package com.videogo.security.auth.callback;

import javax.security.auth.callback.Callback;

/**
 * Asks for one of a list of choices (javax.security.auth.callback.ChoiceCallback, which Android
 * lacks).
 */
public class ChoiceCallback implements Callback {

    private final String prompt;

    private final String[] choices;

    public ChoiceCallback(String prompt, String[] choices) {
        this.prompt = prompt;
        this.choices = choices;
    }
}
