/**
 * Maps integer ids to localized strings and to resource paths. getStringKey first turns a string
 * key into a name. That name is prefixed with a language tag and looked up in that language's
 * LanguageTable, and ids with no name give null in every language. Image and audio ids map
 * straight to paths, help paths are fixed per language, and applyLayout fills a Selection's range
 * for one layout id.
 */
public class Resources  {
	
	/**
	 * The three tables are built when the class is first initialized, one per language, each from
	 * its own .h path, and the three string getters share them.
	 */
	static final LanguageTable englishStrings = new LanguageTable("/Strings/English.h");
	static final LanguageTable frenchStrings = new LanguageTable("/Strings/French.h"); 
	static final LanguageTable portugueseStrings = new LanguageTable("/Strings/Portuguese.h");
   
	/**
	 * Key 2 gives the name SOFTKEY_SELECT and so the lookup EN_T_SOFTKEY_SELECT. A key with no
	 * name, such as 1, returns null without touching the table.
	 */
	public static String getEnglishString(int key)
	{
		String s = getStringKey(key);
		if (s == null) {
			return null;
		}
		return englishStrings.getString("EN_T_"+ s);
	}
 
	/**
	 * Uses the same name as the English lookup with the FR_T_ prefix, so the entries for one key
	 * in each language share a suffix.
	 */
	public static String getFrenchString(int key)
	{
		String s = getStringKey(key);
		if (s == null) {
			return null;
		}
		return frenchStrings.getString("FR_T_"+ s);
	}
   
	/**
	 * Key 8 becomes PT_T_SOFTKEY_OK; keys with no name return null.
	 */
	public static String getPortugueseString(int key)
	{
		String s = getStringKey(key);
		if (s == null) {
			return null;
		}
		return portugueseStrings.getString("PT_T_"+ s);
	}
  
	/**
	 * Names cover every key from 2 to 111; 0, 1, negative keys and keys above 111 fall through to
	 * null. The names carry no language prefix, so callers add one, and they are joined unchanged,
	 * so they must match the table entries exactly.
	 */
	static String getStringKey(int key) {
		switch (key) {
			// Keys 2 to 12 name the soft key labels.
			case 2:
				return "SOFTKEY_SELECT";
			case 3:
				return "SOFTKEY_BACK";
			case 4:
				return "SOFTKEY_CAPTURE";
			case 5:
				return "SOFTKEY_EXIT";
			case 6:
				return "SOFTKEY_MENU";
			case 7:
				return "SOFTKEY_OPTION";
			case 8:
				return "SOFTKEY_OK";
			case 9:
				return "SOFTKEY_YES";
			case 10:
				return "SOFTKEY_NO";
			case 11:
				return "SOFTKEY_RESUME";
			case 12:
				return "SOFTKEY_CANCEL";
			// Keys 13 to 30 name menu entries, including the language and on/off choices.
			case 13:
				return "MENU_SETTINGS";
			case 14:
				return "MENU_HISTORY";
			case 15:
				return "MENU_ABOUT";
			case 16:
				return "MENU_TYPE";
			case 17:
				return "MENU_MORE_ABOUT";
			case 18:
				return "MENU_HELP";
			case 19:
				return "MENU_SOUND";
			case 20:
				return "MENU_VIBRATION";
			case 21:
				return "MENU_LANG";
			case 22:
				return "MENU_LANG_PHONE";
			case 23:
				return "MENU_LANG_ENGLISH";
			case 24:
				return "MENU_LANG_FRENCH";
			case 25:
				return "MENU_LANG_PORTUGUESE";
			case 26:
				return "MENU_USE";
			case 27:
				return "MENU_DELETE";
			case 28:
				return "MENU_DELETE_ALL";
			case 29:
				return "MENU_ON";
			case 30:
				return "MENU_OFF";
			// Keys 31 to 38 name result titles, and 39 to 45 name result buttons.
			case 31:
				return "RES_TIT_WEB";
			case 32:
				return "RES_TIT_CONTACT";
			case 33:
				return "RES_TIT_SMS";
			case 34:
				return "RES_TIT_PHONE";
			case 35:
				return "RES_TIT_VCALL";
			case 36:
				return "RES_TIT_CALENDAR";
			case 37:
				return "RES_TIT_NOTE";
			case 38:
				return "RES_TIT_EMAIL";
			case 39:
				return "RES_BUT_GOTOWEB";
			case 40:
				return "RES_BUT_CONTACT";
			case 41:
				return "RES_BUT_SEND";
			case 42:
				return "RES_BUT_SEND_AND_MODIFY";
			case 43:
				return "RES_BUT_CALL";
			case 44:
				return "RES_BUT_CALENDAR";
			case 45:
				return "RES_BUT_NOTE";
			// Keys 46 to 72 name the result fields.
			case 46:
				return "RES_FILED_TITLE";
			case 47:
				return "RES_FILED_NAME";
			case 48:
				return "RES_FILED_CELL";
			case 49:
				return "RES_FILED_PHONE";
			case 50:
				return "RES_FILED_EMAIL";
			case 51:
				return "RES_FILED_ADDRESS";
			case 52:
				return "RES_FILED_ORGANIZATION";
			case 53:
				return "RES_FILED_BIRTH";
			case 54:
				return "RES_FILED_PHOTO";
			case 55:
				return "RES_FILED_LABEL";
			case 56:
				return "RES_FILED_TIME";
			case 57:
				return "RES_FILED_AGENT";
			case 58:
				return "RES_FILED_NOTE";
			case 59:
				return "RES_FILED_REVISION";
			case 60:
				return "RES_FILED_SOUND";
			case 61:
				return "RES_FILED_URL";
			case 62:
				return "RES_FILED_KEY";
			case 63:
				return "RES_FILED_TO";
			case 64:
				return "RES_FILED_SUBJECT";
			case 65:
				return "RES_FILED_BODY";
			case 66:
				return "RES_FILED_SUMMARY";
			case 67:
				return "RES_FILED_DESCRIPTION";
			case 68:
				return "RES_FILED_DATE";
			case 69:
				return "RES_FILED_FROM";
			case 70:
				return "RES_FILED_UNTIL";
			case 71:
				return "RES_FILED_LOCATION";
			case 72:
				return "RES_FILED_ATTENDEE";
			// Keys 73 to 92 name screen texts and 93 to 109 name error texts, with 110 and 111
			// back in the content group.
			case 73:
				return "CONTENT_STARTING";
			case 74:
				return "CONTENT_SNAP_TITLE";
			case 75:
				return "CONTENT_SCAN_TITLE";
			case 76:
				return "CONTENT_PROCESSING";
			case 77:
				return "CONTENT_SAVE_MODE";
			case 78:
				return "CONTENT_TYPE";
			case 79:
				return "CONTENT_APPROVE_CONTACT";
			case 80:
				return "CONTENT_APPROVE_INTERNET";
			case 81:
				return "CONTENT_OPEN_BROWSER";
			case 82:
				return "CONTENT_CONTACT_ADDED";
			case 83:
				return "CONTENT_EVENT_ADDED";
			case 84:
				return "CONTENT_NOTE_ADDED";
			case 85:
				return "CONTENT_SMS_SENT";
			case 86:
				return "CONTENT_EMAIL_SENT";
			case 87:
				return "CONTENT_ABOUT1";
			case 88:
				return "CONTENT_ABOUT2";
			case 89:
				return "CONTENT_ABOUT3";
			case 90:
				return "CONTENT_VERSION";
			case 91:
				return "CONTENT_INDIRECT_VCARD";
			case 92:
				return "CONTENT_INDIRECT_WEB";
			case 93:
				return "ERROR_TIT";
			case 94:
				return "ERROR_APPLICATION";
			case 95:
				return "ERROR_CAMERA";
			case 96:
				return "ERROR_INVALID_BC";
			case 97:
				return "ERROR_UNSUPPORTED_BC";
			case 98:
				return "ERROR_UNSUPPORTED_BC_STANDARDS";
			case 99:
				return "ERROR_DECODE_FAIL";
			case 100:
				return "ERROR_UNSUPPORTED_TAG";
			case 101:
				return "ERROR_ADD_CONTACT_FAILED";
			case 102:
				return "ERROR_ADD_HISTORY_FAILED";
			case 103:
				return "ERROR_SEND_FAILED";
			case 104:
				return "ERROR_SMS_COMPOSER_FAILED";
			case 105:
				return "ERROR_EMAIL_COMPOSER_FAILED";
			case 106:
				return "ERROR_DIAL_FAILED";
			case 107:
				return "ERROR_BROWSE_FAILED";
			case 108:
				return "ERROR_CONNECT_FAILED";
			case 109:
				return "ERROR_NO_HISTORY";
			case 110:
				return "CONTENT_REJECTED";
			case 111:
				return "CONTENT_CAMERA_STEADY";
		    }
		     return null;
		}
		/**
		 * Ids 1 to 12 give general assets, 13 to 30 title icons and 31 to 39 history icons, all
		 * PNG paths; any other id gives null.
		 */
		public static String getImagePath(int id) {
		   switch (id) {
			  
		     case 1:
		    	return "/Images/assets/png/arrow_down.png";
		     case 2:
		    	return "/Images/assets/png/arrow_up.png";
		     case 3:
		    	return "/Images/assets/png/backgound.png";
		     case 4:
		    	return "/Images/assets/png/button_on.png";
		     case 5:
		    	return "/Images/assets/png/button_off.png";
		     case 6:
		    	return "/Images/assets/png/frame_bottom.png";
		     case 7:
		    	return "/Images/assets/png/frame_left.png";
		     case 8:
		    	return "/Images/assets/png/frame_right.png";
		     case 9:
		    	return "/Images/assets/png/frame_top.png";
		     case 10:
		    	return "/Images/assets/png/header.png";
		     case 11:
		    	return "/Images/assets/png/logo.png";
		     case 12:
		    	return "/Images/assets/png/softkeys.png";
		     case 13:
		    	return "/Images/title_icons/png/about_title.png";
		     case 14:
		    	return "/Images/title_icons/png/calendar_title.png";
		     case 15:
		    	return "/Images/title_icons/png/contact_title.png";
		     case 16:
		    	return "/Images/title_icons/png/email_title.png";
		     case 17:
		    	return "/Images/title_icons/png/error_title.png";
		     case 18:
		    	return "/Images/title_icons/png/help_title.png";
		     case 19:
		    	return "/Images/title_icons/png/history_title.png";
		     case 20:
		    	return "/Images/title_icons/png/language_title.png";
		     case 21:
		    	return "/Images/title_icons/png/mms_title.png";
		     case 22:
		    	return "/Images/title_icons/png/phone_title.png";
		     case 23:
		    	return "/Images/title_icons/png/settings_title.png";
		     case 24:
		    	return "/Images/title_icons/png/sms_title.png";
		     case 25:
		    	return "/Images/title_icons/png/sound_title.png";
		     case 26:
		    	return "/Images/title_icons/png/type_code_title.png";
		     case 27:
		    	return "/Images/title_icons/png/vibrate_title.png";
		     case 28:
		    	return "/Images/title_icons/png/video_call_title.png";
		     case 29:
		    	return "/Images/title_icons/png/v_note_title.png";
		     case 30:
		    	return "/Images/title_icons/png/web_title.png";
		     case 31:
		    	return "/Images/history_icons/png/calendar_history.png";
		     case 32:
		    	return "/Images/history_icons/png/contact_history.png";
		     case 33:
		    	return "/Images/history_icons/png/email_history.png";
		     case 34:
		    	return "/Images/history_icons/png/mms_history.png";
		     case 35:
		    	return "/Images/history_icons/png/phone_history.png";
		     case 36:
		    	return "/Images/history_icons/png/sms_history.png";
		     case 37:
		    	return "/Images/history_icons/png/video_call_history.png";
		     case 38:
		    	return "/Images/history_icons/png/v_note_history.png";
		     case 39:
		    	return "/Images/history_icons/png/web_history.png";
		   }
		     return null;
		}
  
		/**
		 * Only id 1 has a sound path; every other id returns null.
		 */
		public static String getAudioPath(int id) {
			switch (id) {
				case 1:
					return "/Audio/nice_nav_31.wav";
			}
			return null;
		}
    
		/**
		 * Help text paths are fixed per language and chosen by the caller, not by a key.
		 */
		public static String getHelpEnglishPath()
		{
			return "/Help/HelpEnglish.txt";
		}
    
		public static String getHelpFrenchPath()
		{
			return "/Help/HelpFrench.txt";
		}
  
		public static String getHelpPortuguesePath()
		{
			return "/Help/HelpPortuguese.txt";
		}
  
		/**
		 * Returns false for a null selection. Otherwise range is replaced with a new Rect before
		 * the switch, so even an unknown id leaves it reset. Id 10 sets it to x 29, y 41, 182 wide
		 * and 242 high, and returns true only while Mode.defaultMode is 0. Any other mode or id
		 * returns false.
		 */
		public static boolean applyLayout(int layoutId, Selection selection)
		{
			if (selection == null)
				return false;
				selection.range = new Rect();
				switch (layoutId)
				{
				case 10:
					selection.range.x = 29;
					selection.range.y = 41;
					selection.range.width = 182;
					selection.range.height = 242;
					if (Mode.defaultMode != 0)
						break;
					return true;
				default:
					break;
				}
				return false;
		}
 }
