package com.miterix.doublelighttorch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera of a phone below API 23, where the legacy Camera drives the torch: one holder at a
 * time, and another app may hold it. Used with @Config(shadows = LegacyCamera.class).
 */
@Implements(Camera.class)
public class LegacyCamera extends ShadowCamera {
    static boolean otherAppHoldsIt;
    static Camera held;

    /** An API 22 phone with a flash, whose camera another app holds until the test lets it go. */
    static void phone() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        otherAppHoldsIt = true;
        held = null;
    }

    @Implementation
    protected static Camera open() {
        if (otherAppHoldsIt || !letGo()) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return held = ShadowCamera.open(0);
    }

    /**
     * On such a phone, a screen opened while another app holds the camera works its torch control
     * once the camera is free; a screen that is left lets the camera go while its torch is off and
     * keeps it while the torch is on.
     */
    static void assertTorchControl(Class<? extends Activity> screen, int control) {
        phone();
        View busy = Robolectric.buildActivity(screen).setup().get().findViewById(control);
        otherAppHoldsIt = false;
        busy.performClick();
        assertTrue(torch());
        busy.performClick();
        assertTrue(letGo());

        ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
        assertFalse(letGo());
        left.pause().stop();
        assertTrue(letGo());
        left.restart().resume();
        left.get().findViewById(control).performClick();
        left.pause().stop();
        assertTrue(torch());
    }

    /** No screen holds the camera. */
    static boolean letGo() {
        return held == null || ((ShadowCamera) Shadow.extract(held)).isReleased();
    }

    /** The torch is lit: the held camera runs its preview. */
    static boolean torch() {
        return !letGo() && ((ShadowCamera) Shadow.extract(held)).isPreviewing();
    }
}
