/*
 * Stand-in for the phone's PIM item (JSR-75 PIMItem): values added to the fields of an
 * entry, and commit, which stores the entry in its list.
 */
package javax.microedition.pim;

public interface PIMItem {

    /** No attribute. */
    int ATTR_NONE = 0;

    /** Adds a value to a string field. */
    void addString(int field, int attributes, String value);

    /** Adds a value to a string-array field (one element per array element, null for none). */
    void addStringArray(int field, int attributes, String[] value);

    /** Adds a value (milliseconds since the epoch) to a date field. */
    void addDate(int field, int attributes, long value);

    /** Stores the item in its list. */
    void commit() throws PIMException;
}
