/*
 * Declares a single hook that takes a message string; AndroidLauncher implements it.
 */
package com.dorrivan.skipjack.android;

public interface AndroidInterfaces {
    public void toast(String message);
}
