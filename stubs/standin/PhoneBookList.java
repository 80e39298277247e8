/*
 * Stand-in for the phone's contact list (JSR-75 ContactList) opened on the phone book
 * (PhoneBook): it makes contacts, says which fields they hold, and commits them to the
 * phone book while it is open (not in READ_ONLY mode).
 */
package standin;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.UnsupportedFieldException;

public class PhoneBookList implements ContactList {

    private final PhoneBook phoneBook;
    private final int mode;
    private boolean closed;

    PhoneBookList(PhoneBook phoneBook, int mode) {
        this.phoneBook = phoneBook;
        this.mode = mode;
    }

    public Contact createContact() {
        return new PhoneBookContact(this);
    }

    public boolean isSupportedField(int field) {
        return PhoneBookContact.fieldName(field) != null;
    }

    public boolean isSupportedArrayElement(int stringArrayField, int arrayElement) {
        int size = PhoneBookContact.arraySize(stringArrayField);
        return arrayElement >= 0 && arrayElement < size;
    }

    public int stringArraySize(int stringArrayField) {
        if (!isSupportedField(stringArrayField)) {
            throw new UnsupportedFieldException("field " + stringArrayField, stringArrayField);
        }
        int size = PhoneBookContact.arraySize(stringArrayField);
        if (size == 0) {
            throw new IllegalArgumentException("field " + stringArrayField + " is not a string array");
        }
        return size;
    }

    public synchronized void close() throws PIMException {
        if (closed) {
            throw new PIMException("list already closed", PIMException.LIST_CLOSED);
        }
        closed = true;
    }

    /** Commits a contact of this list to the phone book. */
    synchronized void commit(PhoneBookContact contact) throws PIMException {
        if (closed) {
            throw new PIMException("list is closed", PIMException.LIST_CLOSED);
        }
        if (mode == PIM.READ_ONLY) {
            throw new SecurityException("list is open read-only");
        }
        phoneBook.store(contact);
    }
}
