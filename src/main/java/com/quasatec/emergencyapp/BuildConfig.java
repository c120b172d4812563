package com.quasatec.emergencyapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
