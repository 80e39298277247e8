/**
 * Renders a Slot2 as text, chosen by its type value. encodeMessage gives a multi-line description:
 * the title first, then each non-empty field with a DataManager label and a newline. Dates print
 * as year/month/day. Times print as hour:minute, with the minute padded to two digits and the time
 * shown only when hour or minute is above zero. The final trailing newline is dropped.
 * toHistoryLine gives the title, or else one key field, with every \n and \r turned into a space.
 * getHistoryIcon maps types 2, 12, 3, 4, 5, 13 and 7 to icon ids and all other types to 0. A null
 * slot gives empty text or 0.
 */
public class MessageEncoder {
	static final Buffer newline = Strings.toBuffer("\n");
	static final Buffer carriageReturn = Strings.toBuffer("\r");
	static final Buffer slash = Strings.toBuffer("/");
	static final Buffer colon = Strings.toBuffer(":");
	static final Buffer space = Strings.toBuffer(" ");
	static final Buffer zero = Strings.toBuffer("0");
	static final Buffer doubleZero = Strings.toBuffer("00");

	public static Buffer encodeMessage(Slot2 slot, boolean omitQuestion) {
		Buffer s = new Buffer();

		if (slot != null) {
			if (slot.title.length() > 0) {
				s.append(DataManager.getInstance().getText(46));
				s.append(slot.title);
				s.append(newline);
			}

			switch (slot.getType().value) {

				case 1:
					s.append(((SingleImageItem) slot).text);
					break;
				case 2: {
					UrlResultInfo c = (UrlResultInfo) slot;
					if (c.url.length() > 0) {
						s.append(c.url);
						s.append(newline);

						if (!omitQuestion) {
							s.append(DataManager.getInstance().getText(80));

						}
					}

				}
					break;
				case 3: {
					SmsResultInfo c = (SmsResultInfo) slot;
					if (c.number.length() > 0) {
						s.append(DataManager.getInstance().getText(63));
						s.append(c.number);
						s.append(newline);
					}
					if (c.text.length() > 0) {
						s.append(DataManager.getInstance().getText(65));
						s.append(c.text);
						s.append(newline);
					}
				}
					break;
				case 4: {
					ModeRequest c = (ModeRequest) slot;
					if (c.extra.length() > 0) {
						s.append(c.extra);
						s.append(newline);
					}
				}
					break;
				case 7: {
					TripleImageItem abz = (TripleImageItem) slot;
					if (abz.to.length() > 0) {
						s.append(DataManager.getInstance().getText(63));
						s.append(abz.to);
						s.append(newline);
					}
					if (abz.subject.length() > 0) {
						s.append(DataManager.getInstance().getText(64));
						s.append(abz.subject);
						s.append(newline);
					}
					if (abz.body.length() > 0) {
						s.append(DataManager.getInstance().getText(65));
						s.append(abz.body);
						s.append(newline);
					}
				}
					break;
				case 5: {
					SceneNode contact = (SceneNode) slot;
					if (contact.name.length() > 0) {
						s.append(DataManager.getInstance().getText(47));
						s.append(contact.name);
						s.append(newline);
					}

					if (contact.mobile.length() > 0) {
						s.append(DataManager.getInstance().getText(48));
						s.append(contact.mobile);
						s.append(newline);
					}
					if (contact.workPhone.length() > 0) {
						s.append(DataManager.getInstance().getText(49));
						s.append(contact.workPhone);
						s.append(newline);
					}

					if (contact.email.length() > 0) {
						s.append(DataManager.getInstance().getText(50));
						s.append(contact.email);
						s.append(newline);
					}
					if (contact.workEmail.length() > 0) {
						s.append(DataManager.getInstance().getText(50));
						s.append(contact.workEmail);
						s.append(newline);
					}

					if (contact.address.length() > 0) {
						s.append(DataManager.getInstance().getText(51));
						s.append(contact.address);
						s.append(newline);
					}
					if (contact.organization.length() > 0) {
						s.append(DataManager.getInstance().getText(52));
						s.append(contact.organization);
						s.append(newline);
					}

					if (contact.birthday.isSet()) {
						s.append(DataManager.getInstance().getText(53));

						s.appendInt(contact.birthday.year);
						s.append(slash);
						s.appendInt(contact.birthday.month);
						s.append(slash);
						s.appendInt(contact.birthday.day);
						s.append(newline);
					}

				}
					break;
				case 12:
					s.append(DataManager.getInstance().getText(80));
					break;
				case 13:
					s.append(DataManager.getInstance().getText(79));
					break;
				case 8: {
					ModeRequest c = (ModeRequest) slot;
					if (c.extra.length() > 0) {
						s.append(c.extra);
						s.append(newline);
					}
				}
					break;

				case 10: {
					ParamBlock p = (ParamBlock) slot;
					if (p.summary.length() > 0) {
						s.append(DataManager.getInstance().getText(66));
						s.append(p.summary);
						s.append(newline);
					}
					if (p.start.isSet()) {
						s.append(DataManager.getInstance().getText(69));
						s.appendInt(p.start.year);
						s.append(slash);
						s.appendInt(p.start.month);
						s.append(slash);
						s.appendInt(p.start.day);

						if (p.start.hour > 0 || p.start.minute > 0) {
							s.append(space);
							s.appendInt(p.start.hour);
							s.append(colon);
							if (p.start.minute < 10)
								s.append(zero);
							s.appendInt(p.start.minute);
						}
						s.append(newline);
					}

					if (p.end.isSet()) {
						s.append(DataManager.getInstance().getText(70));
						s.appendInt(p.end.year);
						s.append(slash);
						s.appendInt(p.end.month);
						s.append(slash);
						s.appendInt(p.end.day);

						if (p.end.hour > 0 || p.end.minute > 0) {
							s.append(space);
							s.appendInt(p.end.hour);
							s.append(colon);
							if (p.end.minute < 10)
								s.append(zero);
							s.appendInt(p.end.minute);
						}
						s.append(newline);
					}

					if (p.location.length() > 0) {
						s.append(DataManager.getInstance().getText(71));
						s.append(p.location);
						s.append(newline);
					}
					if (p.attendee.length() > 0) {
						s.append(DataManager.getInstance().getText(72));
						s.append(p.attendee);
						s.append(newline);
					}

				}
					break;
				case 11: {
					Event ev = (Event) slot;
					if (ev.summary.length() > 0) {
						s.append(DataManager.getInstance().getText(66));
						s.append(ev.summary);
						s.append(newline);
					}
					if (ev.description.length() > 0) {
						s.append(DataManager.getInstance().getText(67));
						s.append(ev.description);
						s.append(newline);
					}
					if (ev.date.isSet()) {
						s.append(DataManager.getInstance().getText(68));
						s.appendInt(ev.date.year);
						s.append(slash);
						s.appendInt(ev.date.month);
						s.append(slash);
						s.appendInt(ev.date.day);
						s.append(newline);
					}
				}
					break;
				case 6:
				default:
					s.append(DataManager.getInstance().getText(97));
					break;
			}
		}
		if (s.length() > 0) {
			if (s.right(1).indexOf(newline) == 0) {
				s.removeAt(s.length() - 1);
			}
		}
		return s;

	}

	public static Buffer toHistoryLine(Slot2 slot) {

		Buffer s = new Buffer();

		if (slot != null) {
			if (slot.title.length() > 0) {
				s.append(slot.title);
			} else {

				switch (slot.getType().value) {

					case 1:
						s.append(((SingleImageItem) slot).text);
						break;
					case 2: {
						UrlResultInfo c = (UrlResultInfo) slot;
						if (c.url.length() > 0) {
							s.append(c.url);

						}
					}
						break;
					case 4: {
						ModeRequest c = (ModeRequest) slot;
						if (c.extra.length() > 0) {
							s.append(c.extra);
							s.append(newline);
						}
					}
						break;
					case 7: {
						TripleImageItem abz = (TripleImageItem) slot;

						if (abz.to.length() > 0) {
							s.append(abz.to);
						}

					}
						break;
					case 5: {
						SceneNode contact = (SceneNode) slot;
						if (contact.name.length() > 0) {
							s.append(contact.name);
						}

					}
						break;
					case 12:
						s.append(DataManager.getInstance().getText(92));
						break;
					case 3: {
						SmsResultInfo c = (SmsResultInfo) slot;
						if (c.number.length() > 0) {

							s.append(DataManager.getInstance().getText(63));
							s.append(c.number);
						}
					}
						break;
					case 10: {
						ParamBlock p = (ParamBlock) slot;
						if (p.summary.length() > 0) {
							s.append(p.summary);
						}
					}
						break;
					case 11: {

						Event ev = (Event) slot;
						if (ev.summary.length() > 0) {
							s.append(ev.summary);
						}

					}
						break;
					case 8: {
						ModeRequest c = (ModeRequest) slot;
						if (c.extra.length() > 0) {
							s.append(c.extra);
							s.append(newline);
						}
					}

						break;
					case 13:
						s.append(DataManager.getInstance().getText(91));
						break;

					case 6:
					default:
						s.append(DataManager.getInstance().getText(97));
						break;
				}
			}
		}
		if (s.length() > 0) {

			// flatten to a single line: line breaks become spaces
			int a = 0;
			int b = 0;
			while (b >= 0) {
				b = s.indexOf(newline, a);
				if (b < 0) {
					continue;
				}
				s.removeAt(b);
				s.insert(space, b);
				a = b;
			}

			a = 0;
			b = 0;
			while (b >= 0) {
				b = s.indexOf(carriageReturn, a);
				if (b < 0) {
					continue;
				}
				s.removeAt(b);
				s.insert(space, b);
				a = b;
			}

		}
		return s;
	}

	public static int getHistoryIcon(Slot2 slot) {
		if (slot != null) {
			switch (slot.getType().value) {
				case 2:
				case 12:
					return 39;
				case 3:
					return 36;
				case 4:
					return 35;
				case 5:
				case 13:
					return 32;
				case 7:
					return 33;
				default:
					return 0;
			}
		}
		return 0;
	}
}
