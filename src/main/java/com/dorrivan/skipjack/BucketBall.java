/*
 * Keeps one eagerly created instance, reached through getInstance, and holds the ads and platform
 * controllers handed to its two setters; each controller stays null until its setter runs, and the
 * last call wins.
 */
package com.dorrivan.skipjack;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * The game's libGDX listener, one instance shared by the platform launchers.
 */
public class BucketBall extends ApplicationAdapter {

    public enum GameMode { CLASSIC }

    private static final BucketBall instance = new BucketBall();

    private AdsController adsController;
    private GameController gameController;

    public static BucketBall getInstance() {
        return instance;
    }

    public void setAdsController(AdsController adsController) {
        this.adsController = adsController;
    }

    public void setGameController(GameController gameController) {
        this.gameController = gameController;
    }
}
