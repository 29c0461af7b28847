// Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The lights and the
// vibrator are the phone's own, so this only keeps whether it vibrates and lights and shakes nothing.
package com.nokia.mid.ui;

public class DeviceControl {

    /** True from startVibra until stopVibra. */
    public static boolean vibrating;

    public static void setLights(int num, int level) {
    }

    public static void startVibra(int freq, long duration) {
        vibrating = true;
    }

    public static void stopVibra() {
        vibrating = false;
    }
}
