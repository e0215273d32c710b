/*
 * Factory whose mechanism names are matched before createServer is called.
 */
package com.videogo.security.sasl;

public interface SaslServerFactory {

    SaslServer createServer() throws SaslException;

    String[] getMechanisms();
}
