package com.videogo.share;

/** Short name of the share store {@link ShareManager}: the same shares, handed on. */
public class c {
    private static c instance;

    private c() {
    }

    public static synchronized c a() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }
}
