package com.mitetor.topnews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
