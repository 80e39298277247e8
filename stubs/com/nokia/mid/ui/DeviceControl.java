/*
 * Stand-in for the phone's Nokia UI device control (com.nokia.mid.ui.DeviceControl):
 * the lights. setLights records the level of each light (0 = display backlight) and
 * prints "DeviceControl: lights <num> level <level>" when a level changes.
 */
package com.nokia.mid.ui;

import java.util.Hashtable;

public class DeviceControl {

    /** Last level of each light number. */
    private static final Hashtable<Integer, Integer> levels = new Hashtable<Integer, Integer>();

    private DeviceControl() {
    }

    /** Sets a light (0 = display backlight) to a level 0 (off) .. 100. */
    public static void setLights(int num, int level) {
        if (num < 0) {
            throw new IllegalArgumentException("light " + num);
        }
        if (level < 0 || level > 100) {
            throw new IllegalArgumentException("light level " + level);
        }
        Integer previous;
        synchronized (levels) {
            previous = levels.put(Integer.valueOf(num), Integer.valueOf(level));
        }
        if (previous == null || previous.intValue() != level) {
            System.out.println("DeviceControl: lights " + num + " level " + level);
        }
    }

    /** Last level set for a light, -1 if it was never set (not part of the Nokia API). */
    public static int getLights(int num) {
        synchronized (levels) {
            Integer level = levels.get(Integer.valueOf(num));
            return level == null ? -1 : level.intValue();
        }
    }
}
