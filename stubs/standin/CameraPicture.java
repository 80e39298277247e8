/*
 * Stand-in for the phone camera's sensor: what the camera sees is the picture file named
 * by the system property "camera.picture", looked at afresh each time, so a tester can
 * swap pictures while the camera runs. No property or no readable picture is a camera
 * failure (MediaException).
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.microedition.media.MediaException;

public final class CameraPicture {

    /** System property naming the picture file the camera sees. */
    public static final String PROPERTY = "camera.picture";

    /** The picture file. */
    public final File file;

    /** Picture width in pixels. */
    public final int width;

    /** Picture height in pixels. */
    public final int height;

    /** MIME type of the picture file (e.g. image/png). */
    public final String mimeType;

    private CameraPicture(File file, int width, int height, String mimeType) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }

    /** The picture file the property names now. */
    public static File file() throws MediaException {
        String name = System.getProperty(PROPERTY);
        if (name == null || name.length() == 0) {
            throw new MediaException("camera: no picture (system property " + PROPERTY + " is not set)");
        }
        File file = new File(name);
        if (!file.isFile() || !file.canRead()) {
            throw new MediaException("camera: cannot read picture " + file);
        }
        return file;
    }

    /** Size and type of the current picture, read from its header. */
    public static CameraPicture probe() throws MediaException {
        File file = file();
        try {
            ImageInputStream in = ImageIO.createImageInputStream(file);
            if (in == null) {
                throw new MediaException("camera: cannot read picture " + file);
            }
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (!readers.hasNext()) {
                    throw new MediaException("camera: not a picture: " + file);
                }
                ImageReader reader = readers.next();
                try {
                    reader.setInput(in, true, true);
                    String[] types = reader.getOriginatingProvider().getMIMETypes();
                    String type = types != null && types.length > 0 ? types[0] : "image/" + reader.getFormatName();
                    return new CameraPicture(file, reader.getWidth(0), reader.getHeight(0), type);
                } finally {
                    reader.dispose();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new MediaException("camera: cannot read picture " + file + ": " + e.getMessage());
        }
    }

    /** The picture in the given file, decoded. */
    public static BufferedImage load(File file) throws MediaException {
        BufferedImage image;
        try {
            image = ImageIO.read(file);
        } catch (IOException e) {
            throw new MediaException("camera: cannot read picture " + file + ": " + e.getMessage());
        }
        if (image == null) {
            throw new MediaException("camera: not a picture: " + file);
        }
        return image;
    }
}
