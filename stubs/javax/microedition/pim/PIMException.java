/*
 * Stand-in for the phone's PIM failure (JSR-75 PIMException), with its reason code.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    /** Reason: the feature is not supported. */
    public static final int FEATURE_NOT_SUPPORTED = 0;

    /** Reason: general failure (the default). */
    public static final int GENERAL_ERROR = 1;

    /** Reason: the list is closed. */
    public static final int LIST_CLOSED = 2;

    /** Reason: the item could not be stored. */
    public static final int UPDATE_ERROR = 6;

    private final int reason;

    public PIMException() {
        this(null, GENERAL_ERROR);
    }

    public PIMException(String message) {
        this(message, GENERAL_ERROR);
    }

    public PIMException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    /** Why the operation failed. */
    public int getReason() {
        return reason;
    }
}
