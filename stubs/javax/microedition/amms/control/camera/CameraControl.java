/*
 * Stand-in for the phone's AMMS camera settings (JSR-234 CameraControl): the shutter
 * feedback (click sound) of snapshots.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface CameraControl extends Control {

    /** Turns the shutter feedback of snapshots on or off. */
    void enableShutterFeedback(boolean enable) throws MediaException;

    /** Whether the shutter feedback is on. */
    boolean isShutterFeedbackEnabled();
}
