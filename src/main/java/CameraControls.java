/*
 * Wraps the zoom, focus and camera controls of a media Player so callers can step digital zoom and
 * request autofocus. Each control is looked up in its own try block, so a missing control leaves
 * only its own field null. The zoom and focus methods return false when their control is absent,
 * unsupported or throws.
 */
import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.FocusControl;
import javax.microedition.amms.control.camera.ZoomControl;
import javax.microedition.media.Player;

public class CameraControls {
	private ZoomControl zoomControl = null;
	private FocusControl focusControl = null;
	private CameraControl cameraControl = null;

	public CameraControls(Player player) {
		try {
			zoomControl = (ZoomControl) player.getControl("ZoomControl");
		} catch (Throwable e) {
			System.out.println("MyAMMS: " + e);
		}

		try {
			focusControl = (FocusControl) player.getControl("FocusControl");
		} catch (Throwable e) {
			System.out.println("MyAMMS: " + e);
		}

		try {
			cameraControl = (CameraControl) player.getControl("CameraControl");
			// Shutter feedback is turned off at setup; a null lookup makes this call throw, and
			// that failure is logged like any other.
			cameraControl.enableShutterFeedback(false);
		} catch (Throwable e) {
			System.out.println("MyAMMS: " + e);
		}
	}

	public boolean zoomIn() {
		if (zoomControl == null) {
			return false;
		}
		boolean success = false;
		try {
			zoomControl.setDigitalZoom(ZoomControl.NEXT);
			success = true;
		} catch (Throwable e) {
			System.out.println("MyAMMS.ZoomIn: " + e);
		}
		return success;
	}

	public boolean zoomOut() {
		if (zoomControl == null) {
			return false;
		}
		boolean success = false;
		try {
			zoomControl.setDigitalZoom(ZoomControl.PREVIOUS);
			success = true;
		} catch (Throwable e) {
			System.out.println("MyAMMS.ZoomOut: " + e);
		}
		return success;
	}

	public boolean autoFocus() {
		if (focusControl == null) {
			return false;
		}
		boolean pressed = false;
		if (focusControl != null && focusControl.isAutoFocusSupported()) {
			try {
				focusControl.setFocus(FocusControl.AUTO);
				pressed = true;
				try {
					// Holds the caller 100 ms after the focus request; an interrupt is ignored and
					// success is still reported.
					Thread.sleep(100L);
				} catch (InterruptedException ignored) {
				}
			} catch (Throwable ignored) {
			}
		}
		return pressed;
	}
}
