package com.videogo.security.sasl;

import com.videogo.security.auth.callback.TextInputCallback;

/**
 * Callback used to retrieve SASL text information such as a realm. It
 * contains a prompt and an optional default response.
 */
public final class SaslTextCallback extends TextInputCallback {

  /**
   * Construct a SaslTextCallback with a prompt
   * 
   * @param prompt
   *          the prompt used to request information
   */
  public SaslTextCallback(String prompt){
    // The prompt is handled by TextInputCallback. This subclass only marks the request as
    // SASL-specific.
    super(prompt);
  }

  /**
   * Construct a SaslTextCallback with a prompt and default input
   * 
   * @param prompt
   *          the prompt used to request information
   * @param defaultText
   *          the text to be used as the default response text
   */
  public SaslTextCallback(String prompt, String defaultText){
    // The default text is passed unchanged to TextInputCallback as the preset response.
    super(prompt, defaultText);
  }
}
