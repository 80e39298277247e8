/*
 * Writes one new entry into the device's PIM contact list and reports whether it was saved.
 * addContact opens the list write-only and creates an item. It then sets the name, nickname,
 * emails, phones, street address, note, URL, organisation and birthday, but only fields the list
 * supports. Each field sits in its own try block, so a field the device rejects is skipped rather
 * than ending the save. The item is committed last, and the list is closed whether or not any step
 * failed.
 */
import java.util.Calendar;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

public class ContactAdder {

	/**
	 * uid is the full name, and month is 1-based. The result is true only when commit succeeds;
	 * any earlier failure outside the per-field blocks is printed and gives false.
	 */
	public static boolean addContact(
			String uid, // single fullname
			String unickname,
			String uphone, String uphone2, String uemail, String uemail2,
			String uaddress, String ucompany, String unote, String uurl,
			int year, int month, int day)
	{
		ContactList contactList = null;
		try {
			contactList = (ContactList) PIM.getInstance()
					.openPIMList(PIM.CONTACT_LIST, PIM.WRITE_ONLY);
			PIMItem item = contactList.createContact();

			// nameAdded is also set to true when uid is empty, so the structured name below is
			// then skipped too. When the formatted-name add throws, the structured name is tried
			// only if Strings.flag is set.
			boolean nameAdded = false;
			if (contactList.isSupportedField(Contact.FORMATTED_NAME)) {
				try {
					if (uid != null && uid.length() > 0)
						item.addString(Contact.FORMATTED_NAME, PIMItem.ATTR_NONE, uid);
					nameAdded = true;
				} catch (Throwable t) {
					if (!Strings.flag)
						nameAdded = true;
				}
			}

			// structured name only when the formatted name was not handled
			if (!nameAdded && contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)) try {
				// The array length comes from the list itself, and only the family element is
				// filled; the other elements stay null.
				String[] uidarr = new String[contactList.stringArraySize(Contact.NAME)];
				uidarr[Contact.NAME_FAMILY] = uid;
				item.addStringArray(Contact.NAME, PIMItem.ATTR_NONE, uidarr);
			} catch (Throwable t) {	}

			if (contactList.isSupportedField(Contact.NICKNAME)) {
				try {
					if (unickname != null && unickname.length() > 0)
						item.addString(Contact.NICKNAME,
								PIMItem.ATTR_NONE, unickname);
				} catch (Throwable t) {}
			}

			if (contactList.isSupportedField(Contact.EMAIL)) {
				try {
					if (uemail != null && uemail.length() > 0)
						item.addString(Contact.EMAIL, PIMItem.ATTR_NONE,
								uemail);
					// The second email is tagged ATTR_WORK. Both emails share one try block, so if
					// adding the first throws, the second is not added.
					if (uemail2 != null && uemail2.length() > 0)
						item.addString(Contact.EMAIL, Contact.ATTR_WORK,
								uemail2);
				} catch (Throwable t) {}
			}

			if (contactList.isSupportedField(Contact.TEL)) {
				try {
					if (uphone != null && uphone.length() > 0)
						item.addString(Contact.TEL, PIMItem.ATTR_NONE, uphone);
					if (uphone2 != null && uphone2.length() > 0)
						item.addString(Contact.TEL, Contact.ATTR_WORK, uphone2);
				} catch (Throwable t) {	}
			}

			// Unlike the plain string fields, the address has no null or empty check; the value
			// goes into the street element only.
			if (contactList.isSupportedArrayElement(Contact.ADDR,
					Contact.ADDR_STREET))
			{
				try {
					String[] address = new String[contactList
							.stringArraySize(Contact.ADDR)];
					address[Contact.ADDR_STREET] = uaddress;
					item.addStringArray(Contact.ADDR, PIMItem.ATTR_NONE,
							address);

				}
				catch (Throwable t) {
				}
			}

			if (contactList.isSupportedField(Contact.NOTE)) {
				try {
					if (unote != null && unote.length() > 0)
						item.addString(Contact.NOTE, PIMItem.ATTR_NONE, unote);
				} catch (Throwable t) {	}
			}

			if (contactList.isSupportedField(Contact.URL)) {
				try {
					if (uurl != null && uurl.length() > 0)
						item.addString(Contact.URL, PIMItem.ATTR_NONE,
								uurl);
				} catch (Throwable t) {	}
			}

			if (contactList.isSupportedField(Contact.ORG)) {
				try {
					if (ucompany != null && ucompany.length() > 0)
						item.addString(Contact.ORG, PIMItem.ATTR_NONE,
								ucompany);
				} catch (Throwable t) {	}
			}

			if (contactList.isSupportedField(Contact.BIRTHDAY)) {
				try {
					// getInstance starts from the current time, and only the year, month and day
					// are replaced, so the stored value keeps today's time of day. Calendar.MONTH
					// is zero-based, so month 3 becomes 2, which is March.
					Calendar c = Calendar.getInstance();
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, month - 1);
					c.set(Calendar.DAY_OF_MONTH, day);
					item.addDate(Contact.BIRTHDAY, PIMItem.ATTR_NONE, c
							.getTime().getTime());
				} catch (Throwable t) {	}
			}

			item.commit();
			return true;
		} catch (Throwable t) {
			System.out.println("MyPIM.Add: " + t);
		} finally {
			// Errors from close are swallowed so they cannot replace the result already chosen.
			try {
				if (contactList != null)
					contactList.close();
			} catch (Throwable t) {	}
		}

		return false;
	}
}
