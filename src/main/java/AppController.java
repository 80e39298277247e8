import java.util.Calendar;

import javax.microedition.lcdui.Font;

// The application: creates its parts, shows one screen at a time and routes the commands of the screens.
// It answers the screens' questions (ResponseFactory), runs the camera of the scanner screen (Owner)
// and receives what the camera reports (Callback).
public class AppController implements ResponseFactory, Owner, Callback, Callback2
{
	public static Buffer appVersion = new Buffer();	// version of the application

	Screen current = null;
	PlayScreen scanner = null;
	ParameterStore preferences = null;
	ChannelSet settings = null;
	TrackList history = null;
	ResultFactory camera = null;
	Frame frame = null;
	boolean previewing = false;
	AsyncDownloader decoding = null;
	Animation aim = null;				// time to aim (and zoom) before the snapshot
	Slot2 shown = null;				// result on the result screen
	int back = 0;					// where the result screen returns to: 0 scanner, else the menu command
	int lastMenu = 0;				// menu command of the current screen
	int action = 0;					// action waiting for the answer to its question

	public void init()
	{
		DataManager.create();
		App.device = new DeviceInfo();
		App.font = new Canvas2B(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		preferences = new ParameterStore();
		preferences.load(this);
		settings = new ChannelSet(read(Context.CONFIG_CAMERA_PROVIDER), read(Context.CONFIG_CAMERA_ENCODING), read(Context.CONFIG_MODE));
		settings.readState();
		history = new TrackList(read(Context.CONFIG_MAX_RESULTS), 0, 0);
		history.refresh();
		applyLanguage();
		Bytes version = new Bytes();
		Strings.getInstance().readVersion(version);
		appVersion = version.buffer;
		camera = CameraSnapshotter.create();
		camera.setCallback(this);
		aim = Ticker.create(1000, false, this);
		App.device.setRunning(true);
		Ticker2 splash = new Ticker2(2000);
		splash.icon = DataManager.getInstance().getImage(11);
		show(splash);
	}

	public void shutdown()
	{
		save();
		suspend();
		App.device.setRunning(false);
	}

	void save()
	{
		settings.writeState(read(Context.CONFIG_EMPTY));
		history.writeAll();
	}

	int read(Context key)
	{
		IntRef value = new IntRef();
		preferences.readInt(key, value);
		return value.value;
	}

	Buffer readText(Context key)
	{
		Bytes value = new Bytes();
		preferences.readText(key, value);
		return value.buffer;
	}

	// Texts in the chosen language; the phone's language if it is one of them, else the operator's
	void applyLanguage()
	{
		ChoiceHolder language = new ChoiceHolder();
		settings.bindChannel(3, language);
		int value = language.choice.getValue();
		if (value == 301)
		{
			String locale = App.device.locale.toLowerCase();
			value = locale.startsWith("en") ? 302 : locale.startsWith("fr") ? 303 : locale.startsWith("pt") ? 304 : read(Context.CONFIG_SECOND_MODE);
		}
		DataManager.getInstance().setLanguage(Mode.fromCode(value - 301));
	}

	public ChannelSet getSettings()
	{
		return settings;
	}

	public ParameterStore getPreferences()
	{
		return preferences;
	}

	///////////////////////////////////////////////////////////////////////////
	// Screens and input

	void show(Screen screen)
	{
		if (current != null)
			current.onStop();
		current = screen;
		screen.setHost(this);
		screen.layout();
	}

	void showScanner()
	{
		scanner = new PlayScreen(this);
		show(scanner);
	}

	void showMenu(int command)
	{
		show(new MenuScreen2(command));
	}

	public boolean dispatch(ResultCode event)
	{
		if (current == null)
			return false;
		if (event == ResultCode.MEDIA_STOP)
			App.device.setRunning(true);
		if (event == ResultCode.MEDIA_PAUSE)
		{
			App.device.setRunning(false);
			save();
		}
		return current.handleEvent(event);
	}

	public boolean dispatch(ResultCode event, int x, int y)
	{
		if (current == null)
			return false;
		return current.handlePointer(event, x, y);
	}

	// A command of the current screen
	public void onCommand(int command)
	{
		if (current instanceof Ticker2)
		{
			if (command == 10001)
				showScanner();
			else if (command == 10010)
				exit();
		}
		else if (current instanceof PlayScreen)
		{
			switch (command)
			{
			case 10002:
				showMenu(0);
				break;
			case 10003:
				scanner.enableInput();
				break;
			case 10005:
				scanner.onPrimaryButton();
				break;
			case 10010:
				exit();
				break;
			case 10026:
				scanner.onSecondaryButton();
				break;
			}
		}
		else if (current instanceof MenuScreen2)
			menuCommand(command);
		else if (current instanceof PreviewScreen)
		{
			if (command == 10006)
				current.handleEvent(ResultCode.SAVE);
			else if (command == 10003 || command == 10005)
			{
				applyLanguage();
				settings.writeState(read(Context.CONFIG_EMPTY));
			}
			else if (command == 10004)
				showMenu(lastMenu);
		}
		else if (current instanceof ResultScreen2)
		{
			if (command == 10006)
				((ResultScreen2) current).openSelected();
			else if (command == 10004)
			{
				history.writeAll();
				showMenu(lastMenu);
			}
		}
		else if (current instanceof CodeScreen)
		{
			if (command == 10006)
				current.handleEvent(ResultCode.SAVE);
			else if (command == 10004)
				goBack();
			else
				act(command);
		}
		else if (current instanceof MenuScreen)
		{
			if (command == 10024)
				perform(action);
			else if (command == 10025)
				showCode(shown);
		}
		else if (current instanceof PickerScreen)
		{
			if (command == 10010)
			{
				if (shown != null)
					showCode(shown);
				else
					goBack();
			}
		}
		else if (command == 10004)
			showMenu(lastMenu);
	}

	void menuCommand(int command)
	{
		if (command == 10006)
		{
			current.handleEvent(ResultCode.SAVE);
			return;
		}
		if (command == 10004)
		{
			showScanner();
			return;
		}
		lastMenu = command;
		switch (command)
		{
		case 10011:
			show(new PreviewScreen(settings));
			break;
		case 10012:
			show(new ResultScreen2(history));
			break;
		case 10013:
			show(new ShopScreen());
			break;
		case 10014:
			show(new DialScreen());
			break;
		case 10015:
			shown = null;
			back = 10015;
			browse(readText(Context.PORTAL_URL));
			break;
		case 10016:
			show(new ResultScreen());
			break;
		}
	}

	void goBack()
	{
		if (back == 10012)
			show(new ResultScreen2(history));
		else if (back == 10014)
			show(new DialScreen());
		else if (back == 10015)
			showMenu(back);
		else
			showScanner();
	}

	void message(int textId, int icon)
	{
		show(new PickerScreen(textId, icon));
	}

	void exit()
	{
		MainMidlet.getInstance().destroyApp(true);
	}

	///////////////////////////////////////////////////////////////////////////
	// Results

	// Shows the result of a code, or the code's error message
	void showResult(Config code, boolean remember, boolean scanned)
	{
		Slot2 result = new ResultParser(read(Context.CONFIG_THUMBNAIL_PROVIDER), read(Context.CONFIG_THUMBNAIL_ENCODING)).parse(code);
		int error = 0;
		if (result == null)
			error = 96;
		else if (result.getType() == Code.VALUE_14)
			error = code.getPlacement() == Placement.MIDDLE ? 98 : 97;
		back = scanned ? 0 : remember ? 10014 : 10012;
		if (error != 0)
		{
			if (scanned)
				readFailed(error);
			else
			{
				shown = null;
				message(error, 17);
			}
			return;
		}
		if (remember)
		{
			Calendar now = Calendar.getInstance();
			history.addEntry(code, new DateTimeValue(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0));
			history.writeAll();
		}
		showCode(result);
	}

	// A code of the history, shown again
	public void launch(Config code)
	{
		showResult(code, false, false);
	}

	// The result screen: title icon, title text and actions of the result's type
	void showCode(Slot2 result)
	{
		shown = result;
		switch (result.getType().value)
		{
		case 1:
			show(new CodeScreen(result, 29, 37, new int[0]));
			break;
		case 2:
		case 12:
			show(new CodeScreen(result, 30, 31, new int[] { 39 }));
			break;
		case 3:
			show(new CodeScreen(result, 24, 33, new int[] { 41, 42 }));
			break;
		case 4:
			show(new CodeScreen(result, 22, 34, new int[] { 43 }));
			break;
		case 5:
		case 13:
			show(new CodeScreen(result, 15, 32, new int[] { 40 }));
			break;
		case 7:
			show(new CodeScreen(result, 16, 38, new int[] { 41 }));
			break;
		case 8:
			show(new CodeScreen(result, 28, 35, new int[] { 43 }));
			break;
		case 10:
			show(new CodeScreen(result, 14, 36, new int[0]));
			break;
		case 11:
			show(new CodeScreen(result, 29, 37, new int[0]));
			break;
		default:
			show(new CodeScreen(result, 17, 93, new int[0]));
			break;
		}
	}

	// A button of the result screen; the browser and the phone book ask first
	void act(int command)
	{
		action = command;
		if (command == 39)
			show(new MenuScreen(80, 30));
		else if (command == 40)
			show(new MenuScreen(shown.getType() == Code.VALUE_5 ? 79 : 80, 15));
		else
			perform(command);
	}

	void perform(int command)
	{
		switch (command)
		{
		case 39:
		case 40:
			if (shown.getType() == Code.VALUE_5)
				addContact((SceneNode) shown);
			else
				browse(link(shown));
			break;
		case 41:
			if (shown.getType() == Code.VALUE_7)
			{
				TripleImageItem mail = (TripleImageItem) shown;
				request("mailto:" + Strings.toText(mail.to) + "?subject=" + encoded(mail.subject)
					+ "&body=" + encoded(mail.body), 86, 105, 16);
			}
			else
			{
				SmsResultInfo sms = (SmsResultInfo) shown;
				boolean sent = SmsSender.sendSms(Strings.toText(sms.number), Strings.toText(sms.text));
				message(sent ? 85 : 103, 24);
			}
			break;
		case 42:
			SmsResultInfo sms = (SmsResultInfo) shown;
			request("sms:" + Strings.toText(sms.number) + "?body=" + encoded(sms.text), 0, 104, 24);
			break;
		case 43:
			request("tel:" + Strings.toText(((ModeRequest) shown).extra), 0, 106, 22);
			break;
		}
	}

	// Address of a web link or of a server code: the vCard server (contact cards) for 52… codes, the tag server for 54… codes
	Buffer link(Slot2 result)
	{
		if (result.getType() == Code.VALUE_2)
			return ((UrlResultInfo) result).url;
		Buffer url = new Buffer(readText(result.getType() == Code.VALUE_13 ? Context.VCARD_SERVER_URL : Context.TAG_SERVER_URL));
		url.append(((ConfigWidget) result).serverCode);
		return url;
	}

	// The text as a value of a URL's query: letters, digits and "-._~" as they are, other characters as %XX of their UTF-8 bytes
	static String encoded(Buffer text)
	{
		StringBuffer s = new StringBuffer();
		try
		{
			byte[] bytes = Strings.toText(text).getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++)
			{
				int b = bytes[i] & 0xff;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-._~".indexOf(b) >= 0)
					s.append((char) b);
				else
					s.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		catch (java.io.UnsupportedEncodingException e)
		{
		}
		return s.toString();
	}

	void browse(Buffer url)
	{
		request(Strings.toText(url), 81, 107, 30);
	}

	// Hands the URL to the phone; the message of the outcome, none where the text id is 0
	void request(String url, int done, int failed, int icon)
	{
		boolean ok;
		try
		{
			MainMidlet.getInstance().platformRequest(url);
			ok = true;
		}
		catch (Throwable t)
		{
			System.out.println("platformRequest " + url + ": " + t);
			ok = false;
		}
		if (ok && done == 0)
			showCode(shown);
		else
			message(ok ? done : failed, icon);
	}

	void addContact(SceneNode contact)
	{
		boolean added = ContactAdder.addContact(Strings.toText(contact.name), Strings.toText(contact.nickname),
			Strings.toText(contact.mobile), Strings.toText(contact.workPhone), Strings.toText(contact.email),
			Strings.toText(contact.workEmail), Strings.toText(contact.address), Strings.toText(contact.organization),
			"", "", contact.birthday.year, contact.birthday.month, contact.birthday.day);
		message(added ? 82 : 101, 15);
	}

	///////////////////////////////////////////////////////////////////////////
	// The camera of the scanner screen (Owner)

	public Format getFormat()
	{
		Holder format = new Holder();
		camera.getFormat(format);
		return format.item;
	}

	// Starts the preview in the given rect
	public void startPreview(Rect bounds)
	{
		suspend();
		FrameHolder source = new FrameHolder();
		camera.getFrameSize(source);
		frame = new Frame();
		frame.data = new byte[source.size.width * source.size.height];
		camera.setGreyFrame(frame);
		camera.setBounds(bounds);
		camera.open();
		previewing = true;
	}

	// The screen covers the layout its art is made for
	public boolean fitsArtLayout()
	{
		return GameCanvas.viewport.width == 240 && GameCanvas.viewport.height == 320;
	}

	// Stops the preview and any reading under way
	public void suspend()
	{
		aim.stop();
		if (decoding != null)
			decoding.cancel();
		decoding = null;
		if (previewing)
			camera.close();
		previewing = false;
	}

	public boolean isSnapshotSupported()
	{
		return App.device.snapshotSupported;
	}

	// Reading cancelled: the preview starts again
	public void cancelReading()
	{
		scanner.enableInput();
	}

	public void zoomIn()
	{
		camera.zoomIn();
	}

	public void zoomOut()
	{
		camera.zoomOut();
	}

	public void select()
	{
		takeSnapshot();
	}

	// Takes the snapshot
	public void takeSnapshot()
	{
		if (camera.takeSnapshot() != Result.OK)
			cameraFailed();
	}

	void cameraFailed()
	{
		suspend();
		scanner.pause();
		Controls.get(0).setVisible(false);
		Controls.get(0).setEnabled(false);
		Controls.get(1).setVisible(true);
		Controls.get(1).setEnabled(true);
	}

	// The code's message above the viewfinder, and the preview starts again
	void readFailed(int textId)
	{
		scanner.idleLayer.setTextResource(textId);
		scanner.onStop();
		scanner.enableInput();
	}

	// What the camera reports (Callback)
	public void onResult(ResultFactory sender, CallbackResult result)
	{
		if (current != scanner || !previewing)
			return;
		if (result == CallbackResult.READY)
		{
			scanner.onActivate();
			if (getFormat() == Format.DEFAULT)
				aim.start();
		}
		else if (result == CallbackResult.CAPTURED)
			scanner.idleLayer.setTextResource(76);
		else if (result == CallbackResult.SUCCESS)
		{
			ImageHolder image = new ImageHolder();
			if (camera.getSnapshotImage(image) == Result.OK)
				scanner.startTransition(image.sprite);
			decoding = new AsyncDownloader(frame, this);
			decoding.start();
		}
		else
			cameraFailed();
	}

	// Outcome of the reading (AsyncDownloader)
	void onDecoded(AsyncDownloader reading, int state)
	{
		if (reading != decoding)
			return;
		decoding = null;
		if (state == 1)
			showResult(new Config(reading.data, reading.data.length, reading.cursor, reading.offset), true, true);
		else if (state == 2)
			readFailed(99);
	}

	// Aimed: the snapshot
	public void onEvent(Animation sender)
	{
		if (sender == aim && current == scanner && previewing && scanner.state == 0)
			takeSnapshot();
	}

	///////////////////////////////////////////////////////////////////////////
	// Answers to the screens (ResponseFactory)

	// Id line of About
	public Result forId(Bytes target)
	{
		target.buffer = Strings.toBuffer(App.device.uid);
		return Result.OK;
	}

	// The screen area
	public Result forLayout(Selection selection)
	{
		selection.range = new Rect(GameCanvas.viewport);
		return Result.OK;
	}

	// The kind of screen: a tall one lets the content reach into the frame
	public Result forScreen(Slot slot)
	{
		slot.target = GameCanvas.viewport.height >= 320 ? StatusCode.TYPE_SIX : StatusCode.TYPE_ONE;
		return Result.OK;
	}

	// The subscriber's network (IMSI)
	public Result forImsi(Bytes target)
	{
		String imsi = App.device.imsi;
		if (imsi == null || imsi.length() < 3)
			return Result.FAILED;
		target.buffer = Strings.toBuffer(imsi);
		return Result.OK;
	}

	// The number of the network's message centre, without its '+'
	public Result forSmsCentre(Bytes target)
	{
		String number = System.getProperty("wireless.messaging.sms.smsc");
		if (number == null || number.length() == 0)
			return Result.FAILED;
		target.buffer = Strings.toBuffer(number.startsWith("+") ? number.substring(1) : number);
		return Result.OK;
	}

	// The language of the texts
	public Result forLanguage(ItemHolder holder)
	{
		holder.state = ((DataManager) DataManager.getInstance()).language;
		return Result.OK;
	}

	// A date as text: year/month/day hour:minute
	public Result forDate(DateTimeValue value, Bytes target)
	{
		Buffer text = new Buffer();
		text.appendInt(value.year);
		text.append(MessageEncoder.slash);
		text.appendInt(value.month);
		text.append(MessageEncoder.slash);
		text.appendInt(value.day);
		text.append(MessageEncoder.space);
		text.appendInt(value.hour);
		text.append(MessageEncoder.colon);
		if (value.minute < 10)
			text.append(MessageEncoder.zero);
		text.appendInt(value.minute);
		target.buffer = text;
		return Result.OK;
	}

	// Anchors of the scroll arrows: 2 the upper one, 3 the lower one
	public Result forArrowAnchor(int index, Index target)
	{
		if (index == 2)
			target.anchor = Code2.TWO;
		else if (index == 3)
			target.anchor = Code2.EIGHT;
		else
			return Result.FAILED;
		return Result.OK;
	}

	// A phone with soft keys shows Select keys
	public Result forSelectKey(KindHolder holder)
	{
		holder.kind = App.device.leftSoftKey != 0 ? Kind.ALIGN_LEFT : Kind.ALIGN_RIGHT;
		return Result.OK;
	}
}
