package com.valritra.FreeCasinoSlotGames;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
