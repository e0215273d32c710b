package com.videogo.constant;

/** Fixed values of the SDK layer. */
public class Constant {
    /** Processors of this phone; ThreadManager sizes its pools from it. */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
