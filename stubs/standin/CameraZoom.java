/*
 * Stand-in for the phone camera's digital zoom (JSR-234 ZoomControl): levels 100, 200
 * and 400 percent; each change is printed ("Camera: zoom <level>"). Snapshots crop the
 * centre of the picture by the current level (CameraVideo).
 */
package standin;

import javax.microedition.amms.control.camera.ZoomControl;

public class CameraZoom implements ZoomControl {

    /** The zoom levels in percent, lowest first. */
    private static final int[] LEVELS = {100, 200, 400};

    private int index;

    /** Sets a level (rounded to the nearest one), or steps with NEXT / PREVIOUS; answers the level set. */
    public synchronized int setDigitalZoom(int level) {
        int next;
        if (level == NEXT) {
            next = Math.min(index + 1, LEVELS.length - 1);
        } else if (level == PREVIOUS) {
            next = Math.max(index - 1, 0);
        } else {
            if (level < LEVELS[0] || level > LEVELS[LEVELS.length - 1]) {
                throw new IllegalArgumentException("digital zoom " + level + " out of "
                        + LEVELS[0] + ".." + LEVELS[LEVELS.length - 1]);
            }
            next = 0;
            for (int i = 1; i < LEVELS.length; i++) {
                if (Math.abs(LEVELS[i] - level) < Math.abs(LEVELS[next] - level)) {
                    next = i;
                }
            }
        }
        if (next != index) {
            index = next;
            System.out.println("Camera: zoom " + LEVELS[index]);
        }
        return LEVELS[index];
    }

    public synchronized int getDigitalZoom() {
        return LEVELS[index];
    }

    public int getMaxDigitalZoom() {
        return LEVELS[LEVELS.length - 1];
    }

    public int getDigitalZoomLevels() {
        return LEVELS.length;
    }
}
