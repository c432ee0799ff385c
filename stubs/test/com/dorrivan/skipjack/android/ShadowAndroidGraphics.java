package com.dorrivan.skipjack.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU: libGDX's OpenGL ES 2.0 probe answers true, as on a device that
 * has it, since the JVM has no EGL to ask; a destroy, which the GL thread confirms on its next
 * frame, returns at once, as no frame is drawn here.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void destroy() {
    }
}
