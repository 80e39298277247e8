public class TripleImageItem extends Slot2 {
    public Buffer normalImage = new Buffer();
    public Buffer hoverImage = new Buffer();
    public Buffer pressedImage = new Buffer();

    public TripleImageItem(Buffer text, Buffer normalImage, Buffer hoverImage, Buffer pressedImage) {
        super(Code.VALUE_7, text);
        if (normalImage != null) {
            this.normalImage = new Buffer(normalImage);
        }
        if (hoverImage != null) {
            this.hoverImage = new Buffer(hoverImage);
        }
        if (pressedImage != null) {
            this.pressedImage = new Buffer(pressedImage);
        }
    }

}
