/*
 * Stand-in for the phone camera's focus (JSR-234 FocusControl): an auto-focus camera.
 * Each auto-focus request is counted and printed ("Camera: auto focus"); a manual
 * distance is not supported (MediaException).
 */
package standin;

import javax.microedition.amms.control.camera.FocusControl;
import javax.microedition.media.MediaException;

public class CameraFocus implements FocusControl {

    private int autoFocusCount;

    public boolean isAutoFocusSupported() {
        return true;
    }

    /** AUTO runs the auto focus; a distance in millimetres cannot be set on this camera. */
    public synchronized int setFocus(int distance) throws MediaException {
        if (distance == AUTO) {
            autoFocusCount++;
            System.out.println("Camera: auto focus");
            return AUTO;
        }
        if (distance <= 0) {
            throw new IllegalArgumentException("focus distance " + distance);
        }
        throw new MediaException("camera: manual focus not supported");
    }

    public int getFocus() {
        return AUTO;
    }

    /** How many times auto focus was requested (not part of the AMMS interface). */
    public synchronized int getAutoFocusCount() {
        return autoFocusCount;
    }
}
