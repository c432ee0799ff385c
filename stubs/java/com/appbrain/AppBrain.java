package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK, which can't be had here: nothing to set up.
 */
public class AppBrain {
    public static void init(Context context) {
    }
}
