package com.welrivik.xdenvision;

public final class BuildConfig {
}
