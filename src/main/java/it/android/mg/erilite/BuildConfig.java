package it.android.mg.erilite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
