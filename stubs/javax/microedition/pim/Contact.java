/*
 * Stand-in for the phone's contact (JSR-75 Contact): the contact fields, the array
 * elements and the attribute the phone book is used with (JSR-75 values).
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {

    /** Field: postal address, string array of 7 elements. */
    int ADDR = 100;

    /** Field: birthday, date. */
    int BIRTHDAY = 101;

    /** Field: e-mail address, string. */
    int EMAIL = 103;

    /** Field: full name as shown, string. */
    int FORMATTED_NAME = 105;

    /** Field: structured name, string array of 5 elements. */
    int NAME = 106;

    /** Field: nickname, string. */
    int NICKNAME = 107;

    /** Field: note, string. */
    int NOTE = 108;

    /** Field: organisation, string. */
    int ORG = 109;

    /** Field: telephone number, string. */
    int TEL = 115;

    /** Field: web address, string. */
    int URL = 118;

    /** Attribute: work (e-mail, telephone, ...). */
    int ATTR_WORK = 512;

    /** ADDR element: street. */
    int ADDR_STREET = 2;

    /** NAME element: family name. */
    int NAME_FAMILY = 0;
}
