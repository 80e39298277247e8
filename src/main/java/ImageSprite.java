/*
 * Wraps a platform Image as a Provider, either loaded from a path buffer converted by
 * Strings.toText or passed in directly.
 */
import javax.microedition.lcdui.Image;

public class ImageSprite implements Provider {

    Image image = null;
    /**
     * Factory counterparts of the two constructors.
     */
    public static Provider fromPath(Buffer path, Buffer other) {
        return new ImageSprite(path, other);
    }

    public static Provider wrap(Image image) {
        return new ImageSprite(image);
    }

    ImageSprite(Buffer path, Buffer other) {
        this.image = null;
        String resolvedPath = Strings.toText(path);

        // Any Throwable from Image.createImage is caught here, so construction itself does not
        // throw.
        try {
            this.image = Image.createImage(resolvedPath);
        } catch (Throwable ex) {
            // An image that cannot be loaded leaves the sprite empty
        }
    }

    ImageSprite(Image image) {
        this.image = null;
        this.image = image;
    }

    /**
     * Returns null, not a zero size, while no image is loaded, so callers must check before using
     * it.
     */
    public Size getSize() {
        Size result = null;

        if (this.image != null) {
            Image loadedImage = this.image;
            int iWidth = loadedImage.getWidth();
            Image imageRef = this.image;
            int iHeight = imageRef.getHeight();
            result = new Size(iWidth, iHeight);
        }

        return result;
    }

    public Image getImage() {
        return this.image;
    }

}
