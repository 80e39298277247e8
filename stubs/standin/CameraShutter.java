/*
 * Stand-in for the phone camera's settings (JSR-234 CameraControl): the shutter feedback
 * of snapshots, on by default; each setting is printed ("Camera: shutter feedback on/off")
 * and a snapshot taken with it on prints "Camera: shutter click".
 */
package standin;

import javax.microedition.amms.control.camera.CameraControl;

public class CameraShutter implements CameraControl {

    private boolean feedback = true;

    public synchronized void enableShutterFeedback(boolean enable) {
        feedback = enable;
        System.out.println("Camera: shutter feedback " + (enable ? "on" : "off"));
    }

    public synchronized boolean isShutterFeedbackEnabled() {
        return feedback;
    }
}
