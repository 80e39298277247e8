public class SingleImageItem extends Slot2 {
    public Buffer image = new Buffer();

    public SingleImageItem(Buffer source) {
        super(Code.VALUE_1);
        if (source != null) {
    		image = new Buffer(source);
        }
    }

}
