package com.dorrivan.skipjack;

/**
 * Platform services the game calls: scores, store pages, messages and exit.
 */
public interface GameController {
    public void exitGame();
    public void showGlobalScores(BucketBall.GameMode mode);
    public void setGlobalScore(BucketBall.GameMode mode, int score);
    public void rateApp();
    public void showMoreGames();
    public void myToast(String message);
}
