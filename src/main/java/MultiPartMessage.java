/**
 * Slot2 of kind Code.VALUE_15 holding three text buffers. Each non-null argument is copied into a
 * new Buffer, and a null one leaves an empty buffer, so the constructor never leaves a field null.
 */
public class MultiPartMessage extends Slot2 {

	public Buffer first = new Buffer();
	public Buffer second = new Buffer();
	public Buffer third = new Buffer();

	public MultiPartMessage(Buffer title, Buffer _first, Buffer _second, Buffer _third) {
		super(Code.VALUE_15, title);
		if (_first != null) {
			this.first = new Buffer(_first);
		}
		if (_second != null) {
			this.second = new Buffer(_second);
		}
		if (_third != null) {
			this.third = new Buffer(_third);
		}
	}

}
