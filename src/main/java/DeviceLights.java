/*
 * Sets light 0 to level 100 or 0, ignoring any failure.
 */
import com.nokia.mid.ui.DeviceControl;

public class DeviceLights {

	public static void setLights(boolean on) {
		try {
			int level;
			if (on) {
				level = 100;
			} else {
				level = 0;
			}

			DeviceControl.setLights(0, level);
		} catch (Throwable e) {
		}

	}

}
