/**
 * A text item bound to a command code. It draws resource text in its bounds, shifted by an offset
 * that depends on the inherited anchor, and returns the code for its trigger key or for a press
 * inside the anchor's third of the bounds. getBounds sizes the area from the measured text, clamps
 * it to the bounds and aligns it by the anchor. Every handler returns 0 when the item is disabled
 * or the input does not match.
 */
public class ImageItem2 extends Settings {
    int commandCode = 0;
    Buffer text = new Buffer();
    ResultCode keyTrigger = ResultCode.NONE;
    Code2 alignment = Code2.ZERO;
    /**
     * Text colour passed to drawText; it hides the inherited anchor, which the code reads as
     * super.anchor.
     */
    Color anchor = new Color();
    SizeProvider sizeProvider = null;
    StatusCode scaleMode = StatusCode.TYPE_ZERO;
    int offsetX = 0;
    int offsetY = 0;
    boolean repeatable = false;

    public ImageItem2() {}

    public ImageItem2(int commandCode, int textId, ResultCode keyTrigger) {
        this.commandCode = commandCode;
        this.keyTrigger = keyTrigger;
        setText(textId);
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public void draw(Canvas2 canvas) {
        boolean flag = TextBox.flag;
        if (!visible) {
            return;
        }
        Rect bounds = new Rect(getBounds());
        // Anchor value 4 shifts the text right and down by the offset, 6 shifts it left and down,
        // and 5 shifts it only down; other values draw it unshifted.
        switch (super.anchor.value) {
            case 4:
                bounds.x += offsetX;
                bounds.y += offsetY;
                if (!flag) {
                    break;
                }
            case 6:
                bounds.x -= offsetX;
                bounds.y += offsetY;
                if (!flag) {
                    break;
                }
            case 5:
                bounds.y += offsetY;
                break;
        }
        canvas.drawText(text, bounds, alignment, anchor, sizeProvider, scaleMode);
    }

    public int handleKey(ResultCode key) {
        if (!enabled) {
            return 0;
        }
        // With repeatable set, SAVE fires the command as well as keyTrigger.
        if (key == keyTrigger || (repeatable && key == ResultCode.SAVE)) {
            return commandCode;
        }
        return 0;
    }

    public int handlePointer(ResultCode key, int x, int y) {
        if (!enabled) {
            return 0;
        }
        if (key == ResultCode.NETWORK_ERROR && getContentArea().contains(new Point(x, y))) {
            return commandCode;
        }
        return 0;
    }

    /**
     * An id that resolves to no text clears the current buffer instead of keeping its old content.
     */
    public void setText(int resId) {
        Buffer data = DataManager.getInstance().getText(resId);
        if (data != null) {
            text = data;
            if (!TextBox.flag) {
                return;
            }
        }
        text.clear();
    }

    public void setAlignment(Code2 align) {
        alignment = align;
    }

    public void setAnchor(Color color) {
        anchor = color;
    }

    public void setSizeProvider(SizeProvider provider) {
        sizeProvider = provider;
    }

    public void setScaleMode(StatusCode mode) {
        scaleMode = mode;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public Rect getBounds() {
        // With no measurer or with empty text, the item fills a copy of its whole bounds.
        if (sizeProvider == null || text.length() == 0) {
            return new Rect(bounds);
        }
        Size size = new Size();
        IntRef width = new IntRef();
        sizeProvider.measureImage(text, width);
        IntRef height = new IntRef();
        sizeProvider.measureHeight(height);
        size.width = width.value;
        size.height = height.value;
        // A zero bounds dimension means no limit: text measured 120 wide stays 120 in zero-width
        // bounds but becomes 80 in bounds 80 wide.
        if (size.width > bounds.width && bounds.width > 0) {
            size.width = bounds.width;
        }
        if (size.height > bounds.height && bounds.height > 0) {
            size.height = bounds.height;
        }
        Point pos = align(bounds, size, super.anchor);
        return new Rect(pos, size);
    }

    /**
     * Splits the bounds into three equal columns and picks one by anchor: ONE, FOUR or SEVEN gives
     * the left column, TWO, FIVE or EIGHT the middle, and THREE, SIX or NINE the right. For
     * example, x 0 and width 90 with FIVE gives x 30, width 30.
     */
    Rect getContentArea() {
        if (super.anchor == Code2.ONE || super.anchor == Code2.FOUR || super.anchor == Code2.SEVEN) {
            return new Rect(bounds.x, bounds.y, bounds.width / 3, bounds.height);
        }
        if (super.anchor == Code2.TWO || super.anchor == Code2.FIVE || super.anchor == Code2.EIGHT) {
            return new Rect(bounds.x + bounds.width / 3, bounds.y, bounds.width / 3, bounds.height);
        }
        if (super.anchor == Code2.THREE || super.anchor == Code2.SIX || super.anchor == Code2.NINE) {
            return new Rect(bounds.x + (bounds.width * 2) / 3, bounds.y, bounds.width / 3, bounds.height);
        }
        return new Rect(bounds);
    }

}
