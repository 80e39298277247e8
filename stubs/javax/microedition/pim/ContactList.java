/*
 * Stand-in for the phone's contact list (JSR-75 ContactList): the phone book, where new
 * contacts are made.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {

    /** A new, empty contact of this list; it is kept once committed. */
    Contact createContact();
}
