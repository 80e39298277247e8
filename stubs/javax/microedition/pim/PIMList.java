/*
 * Stand-in for the phone's PIM list (JSR-75 PIMList): which fields the list's items can
 * hold, and closing the list.
 */
package javax.microedition.pim;

public interface PIMList {

    /** Whether items of this list can hold the field. */
    boolean isSupportedField(int field);

    /** Whether the element of a string-array field is supported. */
    boolean isSupportedArrayElement(int stringArrayField, int arrayElement);

    /** Number of elements of a string-array field. */
    int stringArraySize(int stringArrayField);

    /** Closes the list; its items can no longer be committed. */
    void close() throws PIMException;
}
