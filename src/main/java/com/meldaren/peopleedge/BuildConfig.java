package com.meldaren.peopleedge;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
