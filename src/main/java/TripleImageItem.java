/**
 * VALUE_7 slot with a title plus three text parts; each non-null part is copied into a new Buffer,
 * and a null part stays empty.
 */
public class TripleImageItem extends Slot2 {
    public Buffer to = new Buffer();
    public Buffer subject = new Buffer();
    public Buffer body = new Buffer();

    public TripleImageItem(Buffer title, Buffer to, Buffer subject, Buffer body) {
        super(Code.VALUE_7, title);
        if (to != null) {
            this.to = new Buffer(to);
        }
        if (subject != null) {
            this.subject = new Buffer(subject);
        }
        if (body != null) {
            this.body = new Buffer(body);
        }
    }

}
