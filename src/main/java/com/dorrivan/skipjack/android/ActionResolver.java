/*
 * Declares the Play Games operations (sign-in, scores and achievements) that the game asks its
 * platform host to perform.
 */
package com.dorrivan.skipjack.android;

public interface ActionResolver {
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void unlockAchievementGPGS(String achievementId);
    public void getAchievementsGPGS();
}
