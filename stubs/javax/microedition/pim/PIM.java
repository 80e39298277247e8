/*
 * Stand-in for the phone's PIM service (JSR-75 PIM), which MicroEmulator lacks: the entry
 * point to the phone book. The phone book itself is standin.PhoneBook.
 */
package javax.microedition.pim;

import standin.PhoneBook;

public abstract class PIM {

    /** List type: contacts. */
    public static final int CONTACT_LIST = 1;

    /** Open mode: read only. */
    public static final int READ_ONLY = 1;

    /** Open mode: write only. */
    public static final int WRITE_ONLY = 2;

    /** Open mode: read and write. */
    public static final int READ_WRITE = 3;

    protected PIM() {
    }

    /** The phone's PIM service. */
    public static PIM getInstance() {
        return PhoneBook.getPhoneBook();
    }

    /** Opens the phone's default list of the given type in the given mode. */
    public abstract PIMList openPIMList(int pimListType, int mode) throws PIMException;
}
