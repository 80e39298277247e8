/**
 * Holds an image buffer and its index for a scrollable menu, which also goes to the Wrapper base.
 */
class FrameHolder2 extends Wrapper {
    public Buffer image = new Buffer();
    public int index = 0;
    private final ScrollableMenu host;

    public FrameHolder2(ScrollableMenu list, Buffer data, int i) {
        super(list);
        host = list;
        image = data;
        index = i;
    }
}
