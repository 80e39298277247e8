/**
 * Draws one image from the DataManager singleton at its bounds and anchor, skipping the draw while
 * the image is null or the layer is hidden.
 */
public class SpriteLayer extends Settings {
    Provider sprite = null;

    public SpriteLayer(int provider) {
        setFrame(provider);
    }

    public void draw(Canvas2 r) {
        if (sprite != null && visible) {
            r.drawIcon(sprite, bounds, anchor);
        }
    }

    public void setFrame(int provider) {
        sprite = null;
        sprite = DataManager.getInstance().getImage(provider);
    }

    public Rect computeBounds() {
        // Caps each image dimension to a positive bounds dimension, then aligns the result in
        // bounds by anchor. For example, a 40x20 image in 32x0 bounds becomes 32x20.
        Size els = new Size(sprite.getSize());
        if (els.width > bounds.width && bounds.width > 0) {
            els.width = bounds.width;
        }
        if (els.height > bounds.height && bounds.height > 0) {
            els.height = bounds.height;
        }
        return new Rect(align(bounds, els, anchor), els);
    }
}
