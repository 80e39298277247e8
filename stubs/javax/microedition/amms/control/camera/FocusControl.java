/*
 * Stand-in for the phone's AMMS camera focus (JSR-234 FocusControl): auto focus or a
 * focus distance.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface FocusControl extends Control {

    /** Focus argument: focus automatically. */
    int AUTO = -1000;

    /** Whether the camera can focus automatically. */
    boolean isAutoFocusSupported();

    /** Sets the focus: AUTO or a distance in millimetres. Answers the focus now set. */
    int setFocus(int distance) throws MediaException;

    /** Current focus: AUTO or a distance in millimetres. */
    int getFocus();
}
