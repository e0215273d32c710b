/*
 * Empty type that SASL server factories create and return.
 */
package com.videogo.security.sasl;

public interface SaslServer {

}
