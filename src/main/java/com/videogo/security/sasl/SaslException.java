package com.videogo.security.sasl;

import java.io.IOException;

/**
 * A SASL failure (javax.security.sasl.SaslException, which Android lacks), e.g. a server factory
 * that cannot be loaded.
 */
public class SaslException extends IOException {

    private static final long serialVersionUID = 1L;

    public SaslException(String detail, Throwable ex) {
        super(detail, ex);
    }
}
