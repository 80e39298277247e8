/*
 * Stand-in for the phone's AMMS camera zoom (JSR-234 ZoomControl): digital zoom levels
 * in percent (100 = no zoom), stepped through with NEXT / PREVIOUS.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

public interface ZoomControl extends Control {

    /** Level argument: the next higher zoom level. */
    int NEXT = -1001;

    /** Level argument: the next lower zoom level. */
    int PREVIOUS = -1002;

    /**
     * Sets the digital zoom: a level in percent (rounded to a supported one), NEXT or
     * PREVIOUS. Answers the level now set.
     */
    int setDigitalZoom(int level);

    /** Current digital zoom level in percent. */
    int getDigitalZoom();

    /** Highest digital zoom level in percent. */
    int getMaxDigitalZoom();

    /** Number of digital zoom levels (100 included). */
    int getDigitalZoomLevels();
}
