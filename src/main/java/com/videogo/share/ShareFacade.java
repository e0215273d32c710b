package com.videogo.share;

/** Stands for the share store {@link ShareManager}: the same shares, handed on. */
public class ShareFacade {
    private static ShareFacade instance;

    private ShareFacade() {
    }

    public static synchronized ShareFacade getInstance() {
        if (instance == null) {
            instance = new ShareFacade();
        }
        return instance;
    }
}
