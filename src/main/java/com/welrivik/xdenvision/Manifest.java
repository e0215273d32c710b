/*
 * Namespace for the app's permission name constants, of which none are declared.
 */
package com.welrivik.xdenvision;

public final class Manifest {
    public static final class permission {
    }
}
