package com.bravevio.poolballs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
