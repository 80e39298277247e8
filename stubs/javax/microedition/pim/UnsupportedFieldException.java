/*
 * Stand-in for the phone's PIM "field not supported" failure (JSR-75
 * UnsupportedFieldException), thrown when a value is added to a field the list lacks.
 */
package javax.microedition.pim;

public class UnsupportedFieldException extends RuntimeException {

    private final int field;

    public UnsupportedFieldException() {
        this(null, -1);
    }

    public UnsupportedFieldException(String message) {
        this(message, -1);
    }

    public UnsupportedFieldException(String message, int field) {
        super(message);
        this.field = field;
    }

    /** The unsupported field, -1 if not known. */
    public int getField() {
        return field;
    }
}
