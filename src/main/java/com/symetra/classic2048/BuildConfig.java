package com.symetra.classic2048;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
