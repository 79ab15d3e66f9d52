/*
 * Holds one process-wide GameBoostProvider that owns a single GameBoosterImpl. The first
 * getInstance call fixes its Config, and later calls return the same instance without using their
 * Config argument.
 */
package com.miterio.optimizer.gamebooster;

import com.miterio.optimizer.Config;

public final class GameBoostProvider {
    private static GameBoostProvider ourInstance;

    private GameBooster gameBooster;

    private GameBoostProvider(Config config) {
        gameBooster = new GameBoosterImpl(config);
    }

    public static GameBoostProvider getInstance(Config config) {
        synchronized (GameBoostProvider.class) {
            if (ourInstance == null) {
                ourInstance = new GameBoostProvider(config);
            }
            return ourInstance;
        }
    }

    public GameBooster getGameBooster() {
        return gameBooster;
    }
}
