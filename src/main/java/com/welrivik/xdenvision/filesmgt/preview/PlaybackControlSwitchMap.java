/*
 * Builds a lookup table once, when the class loads, that turns constants of PlaybackControl.a into
 * case numbers 1 to 11 for switch statements.
 */
package com.welrivik.xdenvision.filesmgt.preview;

/**
 * @apiNote 状态映射
 */
final class PlaybackControlSwitchMap {
    /**
     * Sized by the length of the array that a.a() returns. Each constant minus one is an index, so
     * if a.d were 3, slot 2 would hold 1. Slots never assigned stay 0.
     */
    static final int[] ordinalMap = new int[com.videogo.filesmgt.PlaybackControl.a.a().length];

    static {
        try {
            // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only
            // that slot at 0 and the remaining assignments still run.
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.d - 1] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.e - 1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.k - 1] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.h - 1] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.f - 1] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.g - 1] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.i - 1] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.b - 1] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.a - 1] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.c - 1] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ordinalMap[com.videogo.filesmgt.PlaybackControl.a.j - 1] = 11;
        } catch (NoSuchFieldError ex) {
        }
    }
}
