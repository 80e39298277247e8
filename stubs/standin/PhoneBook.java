/*
 * Stand-in for the phone's phone book (JSR-75 PIM service with one contact list). It
 * keeps every committed contact, appends each commit as one line to the file named by
 * the system property "pim.contacts" (UTF-8, when set) and prints it
 * ("PIM: contact committed: FIELD=value; ...").
 */
package standin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

public class PhoneBook extends PIM {

    /** System property naming the file committed contacts are appended to. */
    public static final String PROPERTY = "pim.contacts";

    private static PhoneBook phoneBook;

    /** The committed contacts, oldest first. */
    private final Vector<PhoneBookContact> contacts = new Vector<PhoneBookContact>();

    /** The phone's one phone book. */
    public static synchronized PhoneBook getPhoneBook() {
        if (phoneBook == null) {
            phoneBook = new PhoneBook();
        }
        return phoneBook;
    }

    /** Opens the contact list; event and to-do lists are not on this phone. */
    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        if (mode != READ_ONLY && mode != WRITE_ONLY && mode != READ_WRITE) {
            throw new IllegalArgumentException("open mode " + mode);
        }
        if (pimListType != CONTACT_LIST) {
            // JSR-75 list types: 2 events, 3 to-do
            if (pimListType == 2 || pimListType == 3) {
                throw new PIMException("list type " + pimListType + " not supported",
                        PIMException.FEATURE_NOT_SUPPORTED);
            }
            throw new IllegalArgumentException("list type " + pimListType);
        }
        return new PhoneBookList(this, mode);
    }

    /** Stores a contact: recorded in the file (if named) and printed, then kept. */
    synchronized void store(PhoneBookContact contact) throws PIMException {
        String record = contact.record();
        String fileName = System.getProperty(PROPERTY);
        if (fileName != null && fileName.length() > 0) {
            try {
                Writer out = new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8");
                try {
                    out.write(record + "\n");
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                throw new PIMException("cannot store contact in " + fileName + ": " + e.getMessage(),
                        PIMException.UPDATE_ERROR);
            }
        }
        if (!contacts.contains(contact)) {
            contacts.addElement(contact);
        }
        System.out.println("PIM: contact committed: " + record);
    }

    /** The committed contacts, each as its record line, oldest first. */
    public synchronized String[] getContacts() {
        String[] records = new String[contacts.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = contacts.elementAt(i).record();
        }
        return records;
    }
}
