/**
 * Turns the text of a decoded code into a typed result. parse copies the config bytes into a
 * Buffer and passes its chars to parseResult, which tries each record parser in a fixed order,
 * keyed by a two-character prefix, and stops at the first one that returns a result. The placement
 * picks which of the two constructor flag words applies, and a match whose flag bit is clear is
 * replaced by a DefaultRequest, so no later parser is tried. The record parsers split
 * '|'-separated fields with findFieldEnd, drop escape backslashes with stripEscapes, and catch any
 * Throwable by printing it and returning null; plain text is the last fallback.
 */
public class ResultParser
{

	/**
	 * Longest span of digits isShortCode accepts: end minus start may be at most 32.
	 */
	final int limitValue = 32;
	final int zeroIndex = 0;
	final int oneIndex = 1;
	final int twoIndex = 2;
	final int threeIndex = 3;
	final int fourIndex = 4;
	final int fiveIndex = 5;
	final int sixIndex = 6;
	final int sevenIndex = 7;
	final int eightIndex = 8;
	/**
	 * Bit mask of allowed result types used for Placement.END and Placement.STRETCH;
	 * flagsSecondary is the mask used for Placement.MIDDLE.
	 */
	int flagsPrimary = 0;
	int flagsSecondary = 0;

	public ResultParser(int primary, int secondary)
	{
		flagsPrimary = primary;
		flagsSecondary = secondary;
	}

	/**
	 * Copies getLength() bytes of the config into a Buffer, then parses its chars from index 0
	 * with the config's placement and position.
	 */
	public Slot2 parse(Config config)
	{
		Buffer codeBuffer = new Buffer();
		codeBuffer.appendBytes(config.getBytes(), config.getLength());
		Slot2 result = parseResult(codeBuffer.chars(), 0, codeBuffer.length(), config.getPlacement(), config.getPosition());
		// A result whose title is over 70 characters is dropped, so the caller gets the same null
		// as for text that matched nothing.
		if(result != null && result.title.length() > 70)
		{
			return null;
		}
		return result;
	}

	/**
	 * Removes each backslash from the first count fields, turning the escaped form that
	 * findFieldEnd skipped over into plain text.
	 */
	void stripEscapes(Buffer[] fields, int count)
	{
		// When ChoiceModel.loopBreak is true, each loop stops after its first pass; the same flag
		// is read the same way in the other methods.
		final boolean breakLoops = ChoiceModel.loopBreak;
		for (int i = 0; i < count; i++)
		{
			for (int j = 0; j < fields[i].length(); j++)
			{
				if (fields[i].charAt(j) == '\\')
				{
					// After the removal the escaped character moves into slot j and j++ steps past
					// it, so it is kept even if it is itself a backslash: a\\b (four chars)
					// becomes a\b, and a\|b becomes a|b.
					fields[i].removeAt(j);
				}
				if (breakLoops)
				{
					break;
				}
			}
			if (breakLoops)
			{
				break;
			}
		}
	}

	boolean isLineBreak(char c)
	{
		return c == '\r' || c == '\n';
	}

	boolean isSpaceOrTab(char c)
	{
		return c == ' ' || c == '\t';
	}

	/**
	 * Tries contact, SMS, both number modes, URL, email, MMS, Java app, vCalendar, vNote, then the
	 * indirect codes and finally plain text; the first non-null parser result decides the return
	 * value, even if its flag bit is off.
	 */
	Slot2 parseResult(char[] content, int start, int end, Placement placement, int pos)
	{
		Slot2 refInfo = null;
		// Placements other than MIDDLE, END and STRETCH keep flags at 0, so every match becomes a
		// DefaultRequest and plain text is never tried.
		int flags = 0;
		if (placement == Placement.MIDDLE)
		{
			flags = flagsSecondary;
		}
		if (placement == Placement.END || placement == Placement.STRETCH)
		{
			flags = flagsPrimary;
		}
		refInfo = createContactResult(content, start, end);
		if (refInfo != null)
		{
			// Bit 0x200 allows contacts; each type below has its own bit, checked the same way.
			if ((flags & 0x200) != 0)
			{
				return refInfo;
			}
			else
			{
				// A DefaultRequest rather than null is returned so that a recognised but
				// disallowed record stops the search instead of falling through to text.
				return new DefaultRequest();
			}
		}
		refInfo = createSmsResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 1) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		// Prefix "01" is VALUE_4 and needs bit 8; prefix "10" below is VALUE_8 and needs bit 16.
		refInfo = createNumberResult(content, start, end, Code.VALUE_4);
		if (refInfo != null)
		{
			if ((flags & 8) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createNumberResult(content, start, end, Code.VALUE_8);
		if (refInfo != null)
		{
			if ((flags & 16) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createUrlResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 4) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createEmailResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 1024) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createMmsResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 2) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createJavaAppResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 8192) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createVcalendarResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 64) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		refInfo = createVnoteResult(content, start, end);
		if (refInfo != null)
		{
			if ((flags & 128) != 0)
			{
				return refInfo;
			}
			else
			{
				return new DefaultRequest();
			}
		}
		// The 16-digit indirect codes are only tried for END at position 3 or for STRETCH.
		if ((placement == Placement.END && pos == 3) || placement == Placement.STRETCH)
		{
			refInfo = createIndirectResult52(content, start, end);
			if (refInfo != null)
			{
				if ((flags & 4096) != 0)
				{
					return refInfo;
				}
				else
				{
					return new DefaultRequest();
				}
			}
		}
		if ((placement == Placement.END && pos == 3) || placement == Placement.STRETCH)
		{
			refInfo = createIndirectResult54(content, start, end);
			if (refInfo != null)
			{
				// Bit 2048 is shared by the "54" code and the six-digit shortcut below, since the
				// shortcut is expanded into a "54" code.
				if ((flags & 2048) != 0)
				{
					return refInfo;
				}
				else
				{
					return new DefaultRequest();
				}
			}
		}
		if ((placement == Placement.END && pos == 1) || placement == Placement.STRETCH)
		{
			refInfo = createIndirectShortCutResult(content, start, end);
			if (refInfo != null)
			{
				if ((flags & 2048) != 0)
				{
					return refInfo;
				}
				else
				{
					return new DefaultRequest();
				}
			}
		}
		// Plain text is only tried when bit 32 is set; with it clear, unmatched input gives null.
		if ((flags & 32) != 0)
		{
			refInfo = createTextResult(content, start, end);
			if (refInfo != null)
			{
				return refInfo;
			}
		}
		return null;
	}

	/**
	 * True when content[start, length) is 1 to 32 characters long and all of them are ASCII
	 * digits; length is an end index, not a count. For start 0 and length 16, a span of 16 digits
	 * passes.
	 */
	boolean isShortCode(char[] content, int start, int length)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		boolean flag = true;

		// Null content, an empty span or one longer than limitValue fails before any character is
		// read.
		if (content == null || length <= start || length - start > limitValue)
		{
			return false;
		}

		try
		{
			for (int i = start; flag && i < length; i++)
			{
				char c = content[i];

				if (c >= '0' && c <= '9')
				{
					;
				}
				else
				{
					flag = false;
				}

				if (breakLoops)
				{
					break;
				}
			}

			return flag;
		}
		catch (Throwable t)
		{
			System.out.println("VerifyShortCodeContent: " + t.toString());
			return false;
		}
	}

	/**
	 * Digits plus the dial characters * # + and the letters p, t and w in either case are the
	 * characters a phone number may hold.
	 */
	boolean isPhoneChar(char c)
	{
		if (c >= '0' && c <= '9' ||
				c == '*' ||
				c == '#' ||
				c == '+' ||
				c == 'p' ||
				c == 'P' ||
				c == 't' ||
				c == 'T' ||
				c == 'w' ||
				c == 'W')
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Wraps the input, with trailing spaces, tabs, CR and LF trimmed, in a SingleImageItem;
	 * returns null when nothing is left after trimming.
	 */
	Slot2 createTextResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		SingleImageItem textRef = null;

		Buffer buffer;
		byte[] bytes;
		int i, j;
		boolean errorState = false;

		try
		{
			for (i = start; (!errorState) && (i < end); i++)
			{
				char c = content[i];

				if (c < ' ' || c > 127)
				{
					if (!isLineBreak(c))
					{
						;
					}
					else
					{
					}
				}
				if (breakLoops)
				{
					break;
				}
			}

			if (!errorState)
			{
				i = start;
				j = end;

				// Trims from the right only; leading whitespace is kept.
				while (j > i && (isSpaceOrTab(content[j - 1]) || isLineBreak(content[j - 1])))
				{
					j--;
					if (breakLoops)
					{
						break;
					}
				}

				if (j > i)
				{
					bytes = new byte[j - i];
					for (int pos = i; pos < j; pos++)
					{
						// Each char is narrowed to a byte, so only its low 8 bits are kept.
						bytes[pos - i] = (byte) content[pos];
						if (breakLoops)
						{
							break;
						}
					}
					buffer = new Buffer(bytes, j - i);

					textRef = new SingleImageItem(buffer);
					return textRef;
				}
				else
				{
					return textRef;
				}
			}
			else
			{
				return textRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateTextResultInfo: " + t.toString());
			textRef = null;
		}

		return textRef;
	}

	/**
	 * Parses a number record: a two-character mode prefix, then a phone number and an optional
	 * second field. "01+12345|Hi" with VALUE_4 gives number "+12345" and second field "Hi".
	 */
	Slot2 createNumberResult(char[] content, int start, int end, Code mode)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		ModeRequest numberRef = null;
		try
		{
			byte[] modeBytes = new byte[2];
			if (mode == Code.VALUE_4)
			{
				modeBytes[0] = '0';
				modeBytes[1] = '1';
			}
			if (mode == Code.VALUE_8)
			{
				modeBytes[0] = '1';
				modeBytes[1] = '0';
			}
			Buffer[] fields = new Buffer[2];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			// Five characters is the shortest input tried: two prefix characters plus at least
			// three more.
			if (end < 5)
			{
				return null;
			}
			// The prefix must match the pair set for mode; a mode that is neither VALUE_4 nor
			// VALUE_8 leaves both bytes 0, which no char field of the input matches in practice.
			if (!(content[0] != modeBytes[0] || content[1] != modeBytes[1]))
			{
				int i = 2;
				int fieldIndex = 0;
				while (fieldIndex < 2)
				{
					// Each field runs to the next unescaped '|', or to end; reaching end ends the
					// split, so fields not present stay empty.
					int end2 = findFieldEnd(content, i, end);
					fields[fieldIndex] = new Buffer(content, i, end2 - i);
					if (end2 == end)
					{
						break;
					}
					else
					{
						i = end2 + 1;
					}
					fieldIndex++;
					if (breakLoops)
					{
						break;
					}
				}
			}
			else
			{
				return numberRef;
			}
			// An empty number rejects the record, and so does any character outside isPhoneChar
			// after escapes are removed.
			if (fields[0].length() > 0)
			{
				stripEscapes(fields, 2);
				for (int i = 0; i < fields[0].length(); i++)
				{
					if (!isPhoneChar(fields[0].charAt(i)))
					{
						return null;
					}
					if (breakLoops)
					{
						break;
					}
				}
			}
			else
			{
				return numberRef;
			}
			// The second field is passed first and the number second.
			numberRef = new ModeRequest(fields[1], fields[0]);
			numberRef.setMode(mode);
		}
		catch (Throwable t)
		{
			System.out.println("CreateNumberResultInfo: " + t.toString());
			numberRef = null;
		}
		return numberRef;
	}

	/**
	 * Parses an "03" record of up to three fields; the first field must be non-empty.
	 */
	Slot2 createSmsResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		SmsResultInfo smsRef = null;
		try
		{
			Buffer[] fields = new Buffer[3];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			if (end < 5)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '3')
			{
				return null;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 3)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					// When the first field runs to end, the record is kept only if content[end] is
					// '|'; otherwise it is rejected.
					if (fieldIndex != 0 || content[end] == '|')
					{
						break;
					}
					else
					{
						return null;
					}
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				stripEscapes(fields, 3);
				// The third field is passed first, then the first and second.
				smsRef = new SmsResultInfo(fields[2], fields[0], fields[1]);
				return smsRef;
			}
			else
			{
				return smsRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateSMSResultInfo: " + t.toString());
			smsRef = null;
		}
		return null;
	}

	/**
	 * Parses an "05" record of up to four fields into a Track, passing the fourth field first and
	 * then the first three in order; an empty first field gives null.
	 */
	Slot2 createMmsResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		Track mmsRef = null;
		try
		{
			Buffer[] fields = new Buffer[4];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			if (end < 5)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '5')
			{
				return mmsRef;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 4)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				stripEscapes(fields, 4);
				mmsRef = new Track(fields[3], fields[0], fields[1], fields[2]);
				return mmsRef;
			}
			else
			{
				return mmsRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateMMSResultInfo: " + t.toString());
			mmsRef = null;
		}
		return mmsRef;
	}

	/**
	 * Parses a "09" record of up to four fields into a MultiPartMessage, with the same field order
	 * as the MMS record.
	 */
	Slot2 createJavaAppResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		MultiPartMessage javaAppRef = null;
		try
		{
			Buffer[] fields = new Buffer[4];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			if (end < 5)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '9')
			{
				return javaAppRef;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 4)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				stripEscapes(fields, 4);
				javaAppRef = new MultiPartMessage(fields[3], fields[0], fields[1], fields[2]);
				return javaAppRef;
			}
			else
			{
				return javaAppRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateJavaAppResultInfo: " + t.toString());
			javaAppRef = null;
		}
		return javaAppRef;
	}

	/**
	 * Parses an "06" record of up to four fields into a TripleImageItem, with the fourth field
	 * passed first.
	 */
	Slot2 createEmailResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		TripleImageItem emailRef = null;
		try
		{
			Buffer[] fields = new Buffer[4];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			if (end < 5)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '6')
			{
				return emailRef;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 4)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				stripEscapes(fields, 4);
				emailRef = new TripleImageItem(fields[3], fields[0], fields[1], fields[2]);
				return emailRef;
			}
			else
			{
				return emailRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateEmailResultInfo: " + t.toString());
			emailRef = null;
		}
		return emailRef;
	}

	/**
	 * Parses an "07" record of up to six fields: summary, start, end, two text fields, and a sixth
	 * that is passed first.
	 */
	Slot2 createVcalendarResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		ParamBlock Vcal = null;
		try
		{
			Buffer[] fields = new Buffer[6];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			fields[4] = new Buffer();
			fields[5] = new Buffer();
			if (end < 5)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '7')
			{
				return Vcal;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 6)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			// Both the first field and the start field must be non-empty.
			if (fields[0].length() > 0 && fields[1].length() > 0)
			{
				DateTimeValue startDate = new DateTimeValue();
				DateTimeValue endDate = new DateTimeValue();
				// A 10-character date reads as YYMMDDhhmm with 2000 added to the year:
				// "2403151030" becomes 2024, month 3, day 15, 10:30. A start field of any other
				// length leaves startDate as constructed.
				if (fields[1].length() == 10)
				{
					startDate.year = fields[1].left(2).toInt() + 2000;
					startDate.month = fields[1].substring(2, 2).toInt();
					startDate.day = fields[1].substring(4, 2).toInt();
					startDate.hour = fields[1].substring(6, 2).toInt();
					startDate.minute = fields[1].right(2).toInt();
					if (!startDate.isValid())
					{
						return null;
					}
				}
				if (fields[2].length() == 10)
				{
					endDate.year = fields[2].left(2).toInt() + 2000;
					endDate.month = fields[2].substring(2, 2).toInt();
					endDate.day = fields[2].substring(4, 2).toInt();
					endDate.hour = fields[2].substring(6, 2).toInt();
					endDate.minute = fields[2].right(2).toInt();
					// An invalid start date rejects the record, but an invalid end date is only
					// reset.
					if (!endDate.isValid())
					{
						endDate.reset();
					}
				}
				// Escapes are removed after the dates are read, so the date fields are parsed in
				// their raw form.
				stripEscapes(fields, 6);
				Vcal = new ParamBlock(fields[5], fields[0], startDate, endDate, fields[3], fields[4]);
				return Vcal;
			}
			else
			{
				return Vcal;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateVcalendarResultInfo: " + t.toString());
			return null;
		}
	}

	/**
	 * Parses an "08" record of up to four fields into an Event; the shorter minimum of three
	 * characters lets a note with a one-character first field pass.
	 */
	Slot2 createVnoteResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		Event vnoteRef = null;
		try
		{
			Buffer[] fields = new Buffer[4];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			if (end < 3)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '8')
			{
				return vnoteRef;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 4)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				DateTimeValue startDate = new DateTimeValue();
				stripEscapes(fields, 4);
				// A 6-character date reads as YYMMDD: "240315" gives 2024, month 3, day 15; an
				// invalid date is reset rather than rejecting the note.
				if (fields[2].length() == 6)
				{
					startDate.year = fields[2].left(2).toInt() + 2000;
					startDate.month = fields[2].substring(2, 2).toInt();
					startDate.day = fields[2].right(2).toInt();
					if (!startDate.isValid())
					{
						startDate.reset();
					}
				}
				vnoteRef = new Event(fields[3], fields[0], fields[1], startDate);
				return vnoteRef;
			}
			else
			{
				return vnoteRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateVnoteResultInfo: " + t.toString());
			vnoteRef = null;
		}
		return vnoteRef;
	}

	/**
	 * Parses an "02" contact of up to nine fields in the order name, mobile, nickname, work phone,
	 * email, work email, address, birthday, organization.
	 */
	Slot2 createContactResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		SceneNode contactRef = null;
		try
		{
			Buffer[] fields = new Buffer[9];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			fields[2] = new Buffer();
			fields[3] = new Buffer();
			fields[4] = new Buffer();
			fields[5] = new Buffer();
			fields[6] = new Buffer();
			fields[7] = new Buffer();
			fields[8] = new Buffer();
			// At least 12 characters are needed before the contact prefix is checked.
			if (end < 12)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '2')
			{
				return contactRef;
			}
			int i = 2;
			int fieldIndex = 0;
			while (fieldIndex < 9)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					if (fieldIndex != 0 || content[end] == '|')
					{
						break;
					}
					else
					{
						return null;
					}
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0 && fields[1].length() > 0)
			{
				stripEscapes(fields, 9);
				// The whole input up to end is kept alongside the parsed fields.
				Buffer original = new Buffer(content, end);
				contactRef = new SceneNode(new Buffer(), original);
				contactRef.name = fields[0];
				contactRef.mobile = fields[1];
				contactRef.nickname = fields[2];
				contactRef.workPhone = fields[3];
				contactRef.email = fields[4];
				contactRef.workEmail = fields[5];
				contactRef.address = fields[6];
				// A birthday is read only when it is exactly 8 characters, as YYYYMMDD: "19900521"
				// gives 1990, month 5, day 21; other lengths leave the default birthday.
				if (fields[7].length() == 8)
				{
					contactRef.birthday.year = fields[7].left(4).toInt();
					contactRef.birthday.month = fields[7].substring(4, 2).toInt();
					contactRef.birthday.day = fields[7].right(2).toInt();
				}
				contactRef.organization = fields[8];
				return contactRef;
			}
			else
			{
				return contactRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateContactResultInfo: " + t.toString());
			contactRef = null;
		}
		return null;
	}

	Slot2 createUrlResult(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		UrlResultInfo urlRef = null;
		try
		{
			int urlType = -1;
			Buffer[] fields = new Buffer[2];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			if (end < 4)
			{
				return null;
			}
			if (content[0] != '0' || content[1] != '4')
			{
				return urlRef;
			}
			int i = 2;
			// Any digit 0 to 5 right after the prefix is taken as the type, even when it is really
			// the start of the address; 0 uses no scheme prefix.
			if (content[i] >= '0' && content[i] <= '5')
			{
				urlType = content[i] - '0';
				i++;
			}
			int fieldIndex = 0;
			while (fieldIndex < 2)
			{
				int end2 = findFieldEnd(content, i, end);
				fields[fieldIndex] = new Buffer(content, i, end2 - i);
				if (end2 == end)
				{
					break;
				}
				else
				{
					i = end2 + 1;
				}
				fieldIndex++;
				if (breakLoops)
				{
					break;
				}
			}
			if (fields[0].length() > 0)
			{
				Buffer url = new Buffer();
				// The type digit selects the scheme prefix put before the address
				switch (urlType)
				{
					case 1:
					{
						url.append(Strings.toBuffer("http://"));
						if (!breakLoops)
						{
							break;
						}
					}
					case 2:
					{
						url.append(Strings.toBuffer("http://www."));
						if (!breakLoops)
						{
							break;
						}
					}
					case 3:
					{
						url.append(Strings.toBuffer("https://"));
						if (!breakLoops)
						{
							break;
						}
					}
					case 4:
					{
						url.append(Strings.toBuffer("https://www."));
						if (!breakLoops)
						{
							break;
						}
					}
					case 5:
					{
						url.append(Strings.toBuffer("rtsp://"));
					}
					default:
					{
					}
				}
				// Escapes are removed after the scheme is chosen, and the address is appended
				// after the prefix.
				stripEscapes(fields, 2);
				url.append(fields[0]);
				urlRef = new UrlResultInfo(fields[1], url);
				return urlRef;
			}
			else
			{
				return urlRef;
			}
		}
		catch (Throwable t)
		{
			System.out.println("CreateURLResultInfo: " + t.toString());
			urlRef = null;
		}
		return urlRef;
	}

	// Returns the index of the next '|' not escaped by a backslash, or end if there is none
	int findFieldEnd(char[] content, int start, int end)
	{
		final boolean breakLoops = ChoiceModel.loopBreak;
		int i, j;
		// i tracks whether the previous character was an unpaired backslash. In a\|b|c the first
		// '|' is skipped and the index of the second is returned; in a\\|b the two backslashes
		// cancel and the first '|' ends the field.
		i = 0;
		j = start;
		while (j < end)
		{
			switch (content[j])
			{
				case '\\':
				{
					if (i == 0)
					{
						i = 1;
					}
					else
					{
						i = 0;
					}
					if (!breakLoops)
					{
						break;
					}
				}
				// An escaped '|' falls through to default, which clears the escape state so the
				// next '|' can end the field.
				case '|':
				{
					if (i == 0)
					{
						return j;
					}
				}
				default:
				{
					i = 0;
				}
			}
			j++;
			if (breakLoops)
			{
				break;
			}
		}
		return end;
	}

	/**
	 * Accepts exactly 16 digits starting "52" and keeps the whole code in a TextLabel; the "54"
	 * parser below is the same but builds an IndirectResultInfo.
	 */
	Slot2 createIndirectResult52(char[] content, int start, int end)
	{
		TextLabel indirectRef = null;
		try
		{
			Buffer[] fields = new Buffer[2];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			if (end != 16)
			{
				return null;
			}
			if (!isShortCode(content, start, end))
			{
				return null;
			}
			if (content[0] != '5' || content[1] != '2')
			{
				return indirectRef;
			}
			indirectRef = new TextLabel(new Buffer(content, 0, 16));
			return indirectRef;
		}
		catch (Throwable t)
		{
			System.out.println("CreateIndirectResultInfo: " + t.toString());
			indirectRef = null;
		}
		return indirectRef;
	}

	Slot2 createIndirectResult54(char[] content, int start, int end)
	{
		IndirectResultInfo indirectRef = null;
		try
		{
			Buffer[] fields = new Buffer[2];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			if (end != 16)
			{
				return null;
			}
			if (!isShortCode(content, start, end))
			{
				return null;
			}
			if (content[0] != '5' || content[1] != '4')
			{
				return indirectRef;
			}
			indirectRef = new IndirectResultInfo(new Buffer(content, 0, 16));
			return indirectRef;
		}
		catch (Throwable t)
		{
			System.out.println("CreateIndirectResultInfo: " + t.toString());
			indirectRef = null;
		}
		return indirectRef;
	}

	/**
	 * Accepts exactly six digits with no prefix check.
	 */
	Slot2 createIndirectShortCutResult(char[] content, int start, int end)
	{
		IndirectResultInfo indirectRef = null;
		try
		{
			Buffer[] fields = new Buffer[2];
			fields[0] = new Buffer();
			fields[1] = new Buffer();
			if (end != 6)
			{
				return null;
			}
			if (!isShortCode(content, start, end))
			{
				return null;
			}
			// Ten fixed characters followed by the six input digits make a 16-character code in
			// the same "54"-prefixed form that createIndirectResult54 accepts.
			Buffer fullCode = Strings.toBuffer("5410000000");
			fullCode.append(new Buffer(content, 6));
			indirectRef = new IndirectResultInfo(fullCode);
			return indirectRef;
		}
		catch (Throwable t)
		{
			System.out.println("CreateIndirectResultInfoShortCut: " + t.toString());
			indirectRef = null;
		}
		return null;
	}
}
