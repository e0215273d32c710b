/*
 * Client side of a SASL exchange that answers server challenges.
 */
package com.videogo.security.sasl;

public interface SaslClient {

	boolean hasInitialResponse();

	byte[] evaluateChallenge(byte[] challenge) throws SaslException;
}
