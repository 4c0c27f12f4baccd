/*
 * Probes camera access by opening the default camera and releasing it straight away.
 */
package com.jaldario.merchant.utils;

import android.hardware.Camera;

public class CameraUtils {

    /** Whether the camera can be opened; it is released again at once. */
    @SuppressWarnings("deprecation")
    public static boolean hasCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // A failure to connect throws RuntimeException, which is caught below and reported as
            // false.
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Releasing the camera here lets the real camera screen open it afterwards.
                camera.release();
            }
        }
    }
}
