package com.videogo.security.sasl;

import com.videogo.security.auth.callback.ChoiceCallback;

/**
 * Callback used to retrieve a SASL choice, such as a realm, from a list of
 * choices.
 */
public final class SaslChoiceCallback extends ChoiceCallback {

  /**
   * Construct a SaslChoiceCallback with a prompt and choices
   * 
   * @param prompt
   *          the prompt used to request information.
   * @param choices
   *          the choices to display to the user.
   */
  public SaslChoiceCallback(String prompt, String[] choices){
    // Prompt and choices go straight to ChoiceCallback. This type only tags the request as a SASL
    // choice.
    super(prompt, choices);
  }
}
