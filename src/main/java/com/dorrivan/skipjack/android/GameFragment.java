/*
 * Runs the libGDX game as a support fragment, which AndroidLauncher places in its layout
 * container.
 */
package com.dorrivan.skipjack.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.skipjack.BucketBall;

public class GameFragment extends AndroidFragmentApplication {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The game view is built from the BucketBall singleton, the same instance that
        // AndroidLauncher registers as ads and game controller.
        return initializeForView(BucketBall.getInstance());
    }
    @Override
    public void exit() {
        super.exit();
        System.out.println("GameFragment - exit");
    }
}
