/**
 * VALUE_1 slot holding its own copy of the given text, empty if null.
 */
public class SingleImageItem extends Slot2 {
    public Buffer text = new Buffer();

    public SingleImageItem(Buffer source) {
        super(Code.VALUE_1);
        if (source != null) {
    		text = new Buffer(source);
        }
    }

}
