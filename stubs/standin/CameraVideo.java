/*
 * Stand-in for the phone camera's video control (JSR-135 VideoControl of a capture
 * player): the viewfinder window (mode, location, size, visibility: kept and answered;
 * nothing is drawn) and snapshots, which encode the picture the camera sees now
 * (CameraPicture), cropped by the digital zoom and scaled to the requested size.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraVideo implements VideoControl {

    /** Largest snapshot side in pixels. */
    private static final int MAX_SIDE = 8192;

    private final CameraPlayer player;
    private final CameraZoom zoom;
    private final CameraShutter shutter;

    private boolean initialized;
    private Canvas canvas;
    private int sourceWidth;
    private int sourceHeight;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean visible;

    CameraVideo(CameraPlayer player, CameraZoom zoom, CameraShutter shutter, int sourceWidth, int sourceHeight) {
        this.player = player;
        this.zoom = zoom;
        this.shutter = shutter;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    /** Only USE_DIRECT_VIDEO on a Canvas; the window starts at (0, 0), source-sized and hidden. */
    public synchronized Object initDisplayMode(int mode, Object container) {
        checkOpen();
        if (initialized) {
            throw new IllegalStateException("display mode already set");
        }
        if (mode != USE_DIRECT_VIDEO) {
            throw new IllegalArgumentException("unsupported display mode " + mode);
        }
        if (!(container instanceof Canvas)) {
            throw new IllegalArgumentException("USE_DIRECT_VIDEO needs a Canvas, not " + container);
        }
        canvas = (Canvas) container;
        refreshSource();
        x = 0;
        y = 0;
        width = sourceWidth;
        height = sourceHeight;
        visible = false;
        initialized = true;
        return null;
    }

    public synchronized void setDisplayLocation(int x, int y) {
        checkInitialized();
        this.x = x;
        this.y = y;
    }

    public synchronized int getDisplayX() {
        checkInitialized();
        return x;
    }

    public synchronized int getDisplayY() {
        checkInitialized();
        return y;
    }

    public synchronized void setVisible(boolean visible) {
        checkInitialized();
        this.visible = visible;
    }

    /** Whether the viewfinder window is shown (not part of the MMAPI interface). */
    public synchronized boolean isVisible() {
        return visible;
    }

    /** The canvas the viewfinder is on, null before initDisplayMode (not part of the MMAPI interface). */
    public synchronized Canvas getCanvas() {
        return canvas;
    }

    public synchronized void setDisplaySize(int width, int height) throws MediaException {
        checkInitialized();
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("display size " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
    }

    /** Width of the picture the camera sees now (the last one seen if it cannot be read). */
    public synchronized int getSourceWidth() {
        checkOpen();
        refreshSource();
        return sourceWidth;
    }

    /** Height of the picture the camera sees now (the last one seen if it cannot be read). */
    public synchronized int getSourceHeight() {
        checkOpen();
        refreshSource();
        return sourceHeight;
    }

    public synchronized int getDisplayWidth() {
        checkInitialized();
        return width;
    }

    public synchronized int getDisplayHeight() {
        checkInitialized();
        return height;
    }

    /**
     * Encodes the picture the camera sees now. imageType: "&"-separated parameters,
     * "encoding=" png (the default) or jpeg, "width=" / "height=" the size to scale to
     * (one of them alone keeps the proportions); other parameters are ignored. The
     * centre of the picture is cropped by the digital zoom; without a size the result
     * has the picture's size.
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        synchronized (this) {
            checkInitialized();
        }
        String encoding = "png";
        int wantedWidth = 0;
        int wantedHeight = 0;
        if (imageType != null) {
            String[] params = imageType.split("&");
            for (int i = 0; i < params.length; i++) {
                String param = params[i].trim();
                if (param.length() == 0) {
                    continue;
                }
                int eq = param.indexOf('=');
                if (eq <= 0) {
                    throw new MediaException("unsupported image type " + imageType);
                }
                String key = param.substring(0, eq).trim().toLowerCase(Locale.ENGLISH);
                String value = param.substring(eq + 1).trim();
                if (key.equals("encoding")) {
                    encoding = encodingName(value);
                } else if (key.equals("width")) {
                    wantedWidth = side(value, imageType);
                } else if (key.equals("height")) {
                    wantedHeight = side(value, imageType);
                }
            }
        }

        File file = CameraPicture.file();
        BufferedImage picture = CameraPicture.load(file);
        int pictureWidth = picture.getWidth();
        int pictureHeight = picture.getHeight();
        int level = zoom.getDigitalZoom();
        int cropWidth = Math.max(1, Math.round(pictureWidth * 100f / level));
        int cropHeight = Math.max(1, Math.round(pictureHeight * 100f / level));
        int cropX = (pictureWidth - cropWidth) / 2;
        int cropY = (pictureHeight - cropHeight) / 2;

        int outWidth = pictureWidth;
        int outHeight = pictureHeight;
        if (wantedWidth > 0 && wantedHeight > 0) {
            outWidth = wantedWidth;
            outHeight = wantedHeight;
        } else if (wantedWidth > 0) {
            outWidth = wantedWidth;
            outHeight = Math.max(1, Math.round((float) wantedWidth * cropHeight / cropWidth));
        } else if (wantedHeight > 0) {
            outHeight = wantedHeight;
            outWidth = Math.max(1, Math.round((float) wantedHeight * cropWidth / cropHeight));
        }

        // an opaque RGB picture: what a camera delivers, and what the JPEG writer accepts
        BufferedImage out = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, outWidth, outHeight);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(picture, 0, 0, outWidth, outHeight,
                    cropX, cropY, cropX + cropWidth, cropY + cropHeight, null);
        } finally {
            g.dispose();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(out, encoding, bytes)) {
                throw new MediaException("camera: no " + encoding + " encoder");
            }
        } catch (IOException e) {
            throw new MediaException("camera: cannot encode snapshot: " + e.getMessage());
        }
        if (shutter.isShutterFeedbackEnabled()) {
            System.out.println("Camera: shutter click");
        }
        System.out.println("Camera: snapshot of " + file + " (" + pictureWidth + "x" + pictureHeight
                + ", zoom " + level + ") as " + encoding + " " + outWidth + "x" + outHeight);
        return bytes.toByteArray();
    }

    /** ImageIO format name of an "encoding=" value. */
    private static String encodingName(String value) throws MediaException {
        String name = value.toLowerCase(Locale.ENGLISH);
        if (name.startsWith("image/")) {
            name = name.substring("image/".length());
        }
        if (name.equals("png")) {
            return "png";
        }
        if (name.equals("jpeg") || name.equals("jpg")) {
            return "jpeg";
        }
        throw new MediaException("unsupported snapshot encoding " + value);
    }

    /** A "width=" / "height=" value. */
    private static int side(String value, String imageType) throws MediaException {
        int side;
        try {
            side = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new MediaException("unsupported image type " + imageType);
        }
        if (side <= 0 || side > MAX_SIDE) {
            throw new MediaException("unsupported snapshot size in " + imageType);
        }
        return side;
    }

    /** Takes the size of the picture the camera sees now, if it can be read. */
    private void refreshSource() {
        try {
            CameraPicture picture = CameraPicture.probe();
            sourceWidth = picture.width;
            sourceHeight = picture.height;
        } catch (MediaException e) {
            // keep the last size seen
        }
    }

    private void checkOpen() {
        if (player.getState() == Player.CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    private void checkInitialized() {
        checkOpen();
        if (!initialized) {
            throw new IllegalStateException("initDisplayMode has not been called");
        }
    }
}
