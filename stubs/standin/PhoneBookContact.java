/*
 * Stand-in for a contact of the phone book (JSR-75 Contact): it keeps the values added
 * to its fields (only the ATTR_WORK attribute is kept) and commits itself through its
 * list. Its record, one line: "FIELD=value" pairs separated by "; " in the order added,
 * an attribute as "TEL(WORK)=", a string array as its non-null elements
 * ("ADDR.STREET=", "NAME.FAMILY="), dates as yyyy-MM-dd; "\", ";" and line breaks in
 * values are escaped as "\\", "\;", "\n", "\r".
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.UnsupportedFieldException;

public class PhoneBookContact implements Contact {

    /** JSR-75 field data types. */
    private static final int DATE = 2;
    private static final int STRING = 4;
    private static final int STRING_ARRAY = 5;

    /** The fields of the phone book, their names and types. */
    private static final int[] FIELDS = {
        FORMATTED_NAME, NAME, NICKNAME, EMAIL, TEL, ADDR, NOTE, URL, ORG, BIRTHDAY
    };
    private static final String[] FIELD_NAMES = {
        "FORMATTED_NAME", "NAME", "NICKNAME", "EMAIL", "TEL", "ADDR", "NOTE", "URL", "ORG", "BIRTHDAY"
    };
    private static final int[] TYPES = {
        STRING, STRING_ARRAY, STRING, STRING, STRING, STRING_ARRAY, STRING, STRING, STRING, DATE
    };

    /** Element names of the NAME and ADDR arrays, by JSR-75 index. */
    private static final String[] NAME_ELEMENTS = {"FAMILY", "GIVEN", "OTHER", "PREFIX", "SUFFIX"};
    private static final String[] ADDR_ELEMENTS = {
        "POBOX", "EXTRA", "STREET", "LOCALITY", "REGION", "POSTALCODE", "COUNTRY"
    };

    private final PhoneBookList list;

    /** The values added: {Integer field, Integer attributes, value (String, String[] or Long)}. */
    private final Vector<Object[]> values = new Vector<Object[]>();

    PhoneBookContact(PhoneBookList list) {
        this.list = list;
    }

    /** Name of a phone-book field, null if the phone book has no such field. */
    static String fieldName(int field) {
        int i = indexOf(field);
        return i < 0 ? null : FIELD_NAMES[i];
    }

    /** Number of elements of a string-array field, 0 for other fields. */
    static int arraySize(int field) {
        if (field == NAME) {
            return NAME_ELEMENTS.length;
        }
        if (field == ADDR) {
            return ADDR_ELEMENTS.length;
        }
        return 0;
    }

    public void addString(int field, int attributes, String value) {
        check(field, STRING);
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        add(field, attributes, value);
    }

    public void addStringArray(int field, int attributes, String[] value) {
        check(field, STRING_ARRAY);
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        if (value.length != arraySize(field)) {
            throw new IllegalArgumentException(fieldName(field) + " needs " + arraySize(field)
                    + " elements, not " + value.length);
        }
        boolean empty = true;
        for (int i = 0; i < value.length; i++) {
            if (value[i] != null) {
                empty = false;
            }
        }
        if (empty) {
            throw new IllegalArgumentException(fieldName(field) + ": all elements are null");
        }
        String[] copy = new String[value.length];
        System.arraycopy(value, 0, copy, 0, value.length);
        add(field, attributes, copy);
    }

    public void addDate(int field, int attributes, long value) {
        check(field, DATE);
        add(field, attributes, Long.valueOf(value));
    }

    public void commit() throws PIMException {
        list.commit(this);
    }

    /** The contact as one record line. */
    public synchronized String record() {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            Object[] entry = values.elementAt(i);
            int field = ((Integer) entry[0]).intValue();
            String name = fieldName(field);
            if ((((Integer) entry[1]).intValue() & ATTR_WORK) != 0) {
                name += "(WORK)";
            }
            Object value = entry[2];
            if (value instanceof String[]) {
                String[] elements = (String[]) value;
                String[] elementNames = field == NAME ? NAME_ELEMENTS : ADDR_ELEMENTS;
                for (int j = 0; j < elements.length; j++) {
                    if (elements[j] != null) {
                        append(line, name + "." + elementNames[j], elements[j]);
                    }
                }
            } else if (value instanceof Long) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Long) value).longValue()));
                append(line, name, date);
            } else {
                append(line, name, (String) value);
            }
        }
        return line.toString();
    }

    public String toString() {
        return record();
    }

    private synchronized void add(int field, int attributes, Object value) {
        values.addElement(new Object[] {Integer.valueOf(field), Integer.valueOf(attributes & ATTR_WORK), value});
    }

    private static void check(int field, int type) {
        int i = indexOf(field);
        if (i < 0) {
            throw new UnsupportedFieldException("field " + field + " not in the phone book", field);
        }
        if (TYPES[i] != type) {
            throw new IllegalArgumentException("wrong data type for field " + FIELD_NAMES[i]);
        }
    }

    private static int indexOf(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        return -1;
    }

    private static void append(StringBuffer line, String name, String value) {
        if (line.length() > 0) {
            line.append("; ");
        }
        line.append(name).append('=');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                line.append("\\\\");
            } else if (c == ';') {
                line.append("\\;");
            } else if (c == '\n') {
                line.append("\\n");
            } else if (c == '\r') {
                line.append("\\r");
            } else {
                line.append(c);
            }
        }
    }
}
