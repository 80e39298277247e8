/**
 * Holds one text Buffer with a reference to its owning TextBox.
 */
class ItemCell extends Globals {
    public Buffer image;
    private final TextBox parent;

    ItemCell(TextBox parent, Buffer image) {
        this.parent = parent;
        this.image = null;
        this.image = image;
    }
}
