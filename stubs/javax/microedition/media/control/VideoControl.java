/*
 * Stand-in for the phone's MMAPI VideoControl (JSR-135), which MicroEmulator lacks: the
 * video window of a player (here the camera's viewfinder) and its snapshots.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

    /** Display mode: the video is drawn directly on a Canvas given to initDisplayMode. */
    int USE_DIRECT_VIDEO = 1;

    /** Chooses how the video is shown; for USE_DIRECT_VIDEO the container is the Canvas and the answer null. */
    Object initDisplayMode(int mode, Object container);

    /** Moves the video window on the canvas. */
    void setDisplayLocation(int x, int y);

    /** X of the video window on the canvas. */
    int getDisplayX();

    /** Y of the video window on the canvas. */
    int getDisplayY();

    /** Shows or hides the video window. */
    void setVisible(boolean visible);

    /** Resizes the video window (the picture is scaled to it). */
    void setDisplaySize(int width, int height) throws MediaException;

    /** Width of the picture the source delivers. */
    int getSourceWidth();

    /** Height of the picture the source delivers. */
    int getSourceHeight();

    /** Width of the video window. */
    int getDisplayWidth();

    /** Height of the video window. */
    int getDisplayHeight();

    /**
     * Takes a snapshot of the video: the encoded picture, in the format named by
     * imageType ("encoding=jpeg&width=640&height=480"), or the default one for null.
     */
    byte[] getSnapshot(String imageType) throws MediaException;
}
