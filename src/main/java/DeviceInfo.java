/*
 * Detects the handset maker and model from system properties and fills in per-maker defaults: IMEI
 * and IMSI property keys, camera capture URL and options, soft-key codes and layout flags. The
 * constructor reads the name, model and locale, matches the upper-cased name against maker
 * prefixes in the labeled block detect, and then calls computeUid. computeUid falls back to
 * generateImei for a stored or random IMEI when none was found. firstRun comes from a field
 * initializer, so it is set before the branches read it. onEvent reacts to the ticker made in the
 * constructor, and setRunning starts or stops that ticker.
 */
import java.util.Random;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class DeviceInfo implements Callback2
{
	public String platformName = "";		// Example "NOKIA"
	public String platformModel = "";	// Example "Nokia6220"
	public String manufacturerPrefix = "";	// Example "MOTOROLA"
	public String modelSuffix = "";		// Example "C270ct"
	public String locale = "";			// Example "it-IT"

	public String captureUrl = "capture://video";
	public String captureOptions = null;
	protected String imeiKey = null;
	public String imei = null;
	protected String imsiKey = null;
	public String imsi = null;
	public String charset = "iso-8859-1";
	public boolean cameraEnabled = true;
	public boolean jpegSupported = true;
	public boolean nokiaCamera = false;
	public boolean reusePlayer = false;
	public boolean autoRefresh = true;
	public boolean snapshotSupported = true;
	public boolean soundEnabled = false;
	public boolean fullScreen = false;
	public static boolean ignoreNotify = true;
	public boolean keyRepeat = true;
	public boolean pointerEnabled = true;
	public boolean lgDevice = false;	
	public boolean landscape = false;
	public boolean sizeLocked = false;
	public boolean flashEnabled = false;
	public boolean paintLocked = false;
	public int frameRateLimit = -1;
	public int widthLimit = -1;
	public int heightLimit = -1;
	public int maxFrames = -1;
	public int frameCount = 0;
	public int errorCount = 0;
	public int retryCount = 0;
	public int dropCount = 0;

	// Keys
	public int leftSoftKey  = -6;
	public int rightSoftKey = -7;
	public int fireKey      = -11;
	public int backKey      = -8;
	public int clearKey     = 0;
	public int cursorX = -1;
	public int cursorY = -1;
	public int selectedIndex = -1;
	public int pageIndex = -1;
	public int lastKey = -1;
	public int lastEvent = -1;
	public int pendingCount = 0;

	public String uid = null;			// Unique ID derived from the IMEI
	/**
	 * Evaluated as a field initializer, so it is already known when the Sony Ericsson and Samsung
	 * branches copy it into nokiaCamera.
	 */
	public boolean firstRun = isFirstRun();

	// Strings used for various configurations
	protected final String uidKey = "UID";
	protected final String sonyEricssonName = "SONYERICSSON";
	protected final String nokiaName = "NOKIA";
	protected final String motorolaName = "MOTOROLA";
	protected final String samsungName = "SAMSUNG";
	protected final String lgName = "LG";
	protected final String j2meName = "J2ME";
	protected final String firstRunKey = "FIRSTRUN";
	protected final String trueValue = "TRUE";
	protected final String falseValue = "FALSE";
	protected final String nullValue = "NULL";
	protected final String sonyEricssonAlias = sonyEricssonName;
	private final String unusedNull = null;
	private final String previewCutsKey = "PREVIEW_CUTS_REAL_IMAGE"; 
	protected final String previewCutsKeyCopy = previewCutsKey;

	/**
	 * Returns true only the first time per MIDlet-Version. It opens a record store named FirstRun
	 * plus that version without creating it, and success means an earlier run made it. On failure
	 * it creates the store so later runs return false, and it still returns true if creation
	 * fails.
	 */
	private boolean isFirstRun()
	{
		boolean result = false;
		String id = "FirstRun" + getPlatformProperty("MIDlet-Version");
		try
		{
			RecordStore.openRecordStore(id, false).closeRecordStore();
			return false;
		}
		catch(Throwable t)
		{
			try
			{
				result = true;
				RecordStore rs = RecordStore.openRecordStore(id, true);
				rs.closeRecordStore();
			}
			catch(Throwable t2)
			{
				System.out.println("BarCodeDecoder.CheckFirstRun: " + t2);
			}
			System.out.println("Firstrun!!!!!!!!!!!!!!!");
		}
		return result;
	}

	private void logUnknownDevice(String type)
	{
		System.out.println("*********************UNKNOWN DEVICE OF MANUFACTURER " + type + "****************************");
	}

	/**
	 * Digits are gathered three at a time, skipping non-digit characters. Each group's value, 0 to
	 * 999, is split into its high and low five bits, and each half indexes the 32-letter alphabet.
	 * Example: 356 gives (356 & 0x3E0) >> 5 = 11, L, and 356 & 31 = 4, E, so LE; a 15-digit IMEI
	 * yields ten characters.
	 */
	private void computeUid()
	{
		System.out.println("imei=" + imei);
		if(imei == null || imei.length() == 0)
		{
			generateImei();
		}
		String base32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345";
		int pos = 0;
		int max = 3;
		uid = "";
		// Each group of up to three digits becomes two base-32 characters
		while(pos < imei.length())
		{
			String textDigits = "";
			while(pos < imei.length() && textDigits.length() < max)
			{
				char c = imei.charAt(pos++);
				if(c >= '0' && c <= '9')
					textDigits += c;
				if(Strings.shortCircuit)
					break;
			}
			// Stops once the tail holds no digits. A short final group still gives two characters:
			// 7 becomes AH.
			if(textDigits.length() == 0)
				break;
			int digits = Integer.valueOf(textDigits);
			int value1 = (digits & 0x3E0) >> 5;
			int value2 = digits & 31;
			uid += base32.charAt(value1);
			uid += base32.charAt(value2);
			if(Strings.shortCircuit)
				break;
		}
		System.out.println("uid=" + uid);
	}

	/**
	 * Reuses the IMEI saved in the UID record store, so the uid stays the same across runs. Only
	 * when that read leaves imei null is one made from a random long and saved as the store's
	 * first record, which is record id 1, the id read back next time.
	 */
	private void generateImei()
	{
		System.out.println("GenerateIMEI");
		imei = null;
		try
		{
			try
			{
				RecordStore rs = RecordStore.openRecordStore(uidKey, false);
				try
				{
					byte[] data = rs.getRecord(1);
					imei = new String(data);
				}
				finally
				{
					rs.closeRecordStore();
				}
			}
			catch(Throwable t)
			{
				System.out.println("MyDevice.GenerateIMEI1: " + t);
			}
			if(imei == null)
			{
				try
				{
					long value = new Random(System.currentTimeMillis()).nextLong();
					value = Math.abs(value);
					imei = "" + value;
					// Text longer than 15 characters is cut to its first 15, and shorter text is
					// left-padded with zeros, so 12345 becomes 000000000012345.
					if(imei.length() > 15)
					{
						imei = imei.substring(0, 15);
					}
					else
					{
						while(imei.length() < 15)
						{
							imei = "0" + imei;
							if(Strings.shortCircuit)
								break;
						}
					}
					RecordStore rs = RecordStore.openRecordStore(uidKey, true);
					try
					{
						rs.addRecord(imei.getBytes(), 0, imei.length());
					}
					finally
					{
						rs.closeRecordStore();
					}
				}
				catch(Throwable t)
				{
					System.out.println("MyDevice.GenerateIMEI2: " + t);
				}
			}
		}
		catch(Throwable t)
		{
			System.out.println("MyDevice.GenerateIMEI3: " + t);
		}
		System.out.println("imei=" + imei);
	}

	//
	//	Constructor
	//
	public DeviceInfo()
	{
		try
		{
			// onEvent handles only ticks from this object, found by comparing against listener.
			listener = Ticker.create(1000, true, this);
			String model = "";
			// readProperty answers platform with the fixed name SONYERICSSON, so that is the name
			// until a device property replaces it.
			platformName = model = getPlatformProperty("platform");

			platformModel = model = System.getProperty("microedition.platform");
			// Falls back from microedition.platform to device.model and then to that fixed name
			// whenever a value is null, empty or just J2ME.
			if(model == null || model.length() == 0 || model.trim().toUpperCase().equals(j2meName))
			{
				platformModel = model = System.getProperty("device.model");
				if(model == null || model.length() == 0 || model.trim().toUpperCase().equals(j2meName))
				{
					platformModel = model = platformName;
					if(Strings.shortCircuit)
					{
						platformName = model = model.trim();
					}
				}
			}
			else
			{
				platformName = model = model.trim();
			}
			platformModel = model = model.trim();

			// Use the model when the name is missing or is a prefix of it
			if(platformName == null || platformName.length() == 0  || model.startsWith(platformName))
				platformName = platformModel;
			System.out.println("Running on " + platformModel + " (" + platformName + ")");

			// Get locale
			this.locale = getPlatformProperty("locale");
			if(this.locale == null || this.locale.length() == 0)
			{
				this.locale = System.getProperty("microedition.locale");
				if(this.locale == null || this.locale.length() == 0)
				{
					this.locale = "";
					if(Strings.shortCircuit)
					{
						this.locale = this.locale.trim();
					}
				}
				else
				{
					this.locale = this.locale.trim();
				}
			}
			System.out.println("Locale is " + this.locale);

			String upperName = platformName.toUpperCase();

			// Each maker branch leaves the block after it runs unless Strings.shortCircuit is set,
			// in which case control falls through to the later tests and the unknown-device code.
			detect:
			{
				// We have a Sony Ericsson
				if(upperName.startsWith(				sonyEricssonName))
				{
					manufacturerPrefix	= sonyEricssonName;
					modelSuffix			= platformName.substring(manufacturerPrefix.length(),
						platformName.length());
					// IMEI and IMSI are filled only when still empty, trying the maker's key
					// first. IMSI then falls back to other keys, and the literal text null also
					// counts as missing.
					if(imei == null || imei.length() == 0)
					{
						imeiKey		= "com.sonyericsson.imei";
						imei		= System.getProperty(imeiKey);
					}
					if(imsi == null || imsi.length() == 0)
					{
						imsiKey		= "com.sonyericsson.imsi";
						imsi		= System.getProperty(imsiKey);
						if(imsi == null || imsi.length() == 0 || imsi.equals("null"))
						{
							imsi = System.getProperty("com.sonyericsson.sim.imsi");
						}
						if(imsi == null || imsi.length() == 0 || imsi.equals("null"))
						{
							imsi = System.getProperty("IMSI");
						}
					}
					if(captureOptions == null || captureOptions.length() == 0)
					{
						captureOptions = "encoding=jpeg&width=640&height=480";
					}
					nokiaCamera		= firstRun;
					jpegSupported	= false;
					sizeLocked		= true;
					if(!Strings.shortCircuit)
					{
						break detect;
					}
				}

				// We have a Nokia
				if(upperName.startsWith(				nokiaName))
				{
					manufacturerPrefix	= nokiaName;
					// For Nokia6220, which is upper-cased to NOKIA6220 for matching, the suffix is
					// 6220.
					modelSuffix			= platformName.substring(manufacturerPrefix.length(),
						platformName.length());
					if(imei == null || imei.length() == 0)
					{
						imeiKey		= "com.nokia.mid.imei";
						imei		= System.getProperty(imeiKey);
					}
					if(imsi == null || imsi.length() == 0)
					{
						imsiKey		= "com.nokia.mid.imsi";
						imsi		= System.getProperty(imsiKey);
						if(imsi == null || imsi.length() == 0)
						{
							imsi = System.getProperty("IMSI");
						}
					}
					if(captureOptions == null || captureOptions.length() == 0)
					{
						captureOptions = "width=240&height=320";
					}
					nokiaCamera	= true;
					captureUrl = "capture://image";
					// Check whether capture://image is supported
					try
					{
						Player p = Manager.createPlayer(captureUrl);
						if(p == null)
							throw new Throwable();
						p.close();
						p = null;
					}
					catch(Throwable e)
					{
						captureUrl = "capture://devcam0";
					}
					fireKey = 0;
					if(!Strings.shortCircuit)
					{
						break detect;
					}
				}

				// We have a Motorola
				if(upperName.startsWith(				motorolaName))
				{
					manufacturerPrefix	= motorolaName;
					modelSuffix			= platformName.substring(manufacturerPrefix.length(),
						platformName.length());
					if(imei == null || imei.length() == 0)
					{
						imeiKey		= "phone.imei";
						imei		= System.getProperty(imeiKey);
						if(imei == null || imei.length() == 0)
						{
							imei = System.getProperty("IMEI");
						}
						if(imei == null || imei.length() == 0)
						{
							imei = System.getProperty("device.imei");
						}						
					}
					if(imsi == null || imsi.length() == 0)
					{
						imsiKey		= "phone.imsi";
						imsi		= System.getProperty(imsiKey);
						if(imsi == null || imsi.length() == 0)
						{
							imsi = System.getProperty("IMSI");
						}
					}
					if(captureOptions == null || captureOptions.length() == 0)
					{
						captureOptions = "encoding=jpeg&width=240&height=320";
					}
					// Motorola uses its own soft-key codes and moves code -8 from backKey to
					// clearKey.
					leftSoftKey		= -21;
					rightSoftKey	= -22;
					fireKey			= 0;
					backKey			= 0;
					clearKey		= -8;
					sizeLocked	= true;
					if(!Strings.shortCircuit)
					{
						break detect;
					}
				}

				// We have a Samsung
				if(upperName.startsWith(				samsungName))
				{
					manufacturerPrefix	= samsungName;
					modelSuffix			= platformName.substring(manufacturerPrefix.length(),
						platformName.length());
					if(imei == null || imei.length() == 0)
					{
						imeiKey		= "com.samsung.imei";
						imei		= System.getProperty(imeiKey);
					}
					if(imsi == null || imsi.length() == 0)
					{
						imsiKey		= "com.samsung.imsi";
						imsi		= System.getProperty(imsiKey);
						if(imsi == null || imsi.length() == 0)
						{
							imsi = System.getProperty("IMSI");
						}
					}
					nokiaCamera	= firstRun;
					sizeLocked = true;
					// An already set captureOptions leaves the block at once, whatever
					// Strings.shortCircuit holds.
					if(captureOptions != null && captureOptions.length() != 0)
					{
						break detect;
					}
					captureOptions = "encoding=jpeg";
					if(!Strings.shortCircuit)
					{
						break detect;
					}
				}

				// We have an LG
				if(upperName.startsWith(lgName))
				{
					manufacturerPrefix	= lgName;
					modelSuffix			= platformName.substring(manufacturerPrefix.length(),
						platformName.length());
					// Unlike the other branches, this one reads IMSI from the generic key even
					// when imsi is already set, and it sets no IMEI key.
					imsiKey		= "IMSI";
					imsi		= System.getProperty(imsiKey);
					nokiaCamera = true;
					fireKey = 0;
					backKey = -16;
					lgDevice = true;
					if(!Strings.shortCircuit)
					{
						break detect;
					}
				}
				// We have an unknown device
				if(System.getProperty("video.snapshot.encodings") == null)
				{
					snapshotSupported = false;
				}
				logUnknownDevice("");
			}
		}
		// Exception on initialization
		catch(Throwable t)
		{
			System.out.println("MyDevice: " + t);
			logUnknownDevice("");
		}

		// compute uid
		computeUid();
	}

	//
	// Get a platform-related property
	//
	protected String getPlatformProperty(String key)
	{
		// Unknown keys give null, and the empty string is returned only when the lookup throws, so
		// callers check both.
		String value = "";
		try
		{
			value = readProperty(key);
		}
		catch(Throwable t)
		{
			value = "";
		}
		return value;
	}

	// Get a property
	private String readProperty(String key)
	{
		// Answers three keys: platform gives SONYERICSSON, MIDlet-Version comes from the MIDlet's
		// application properties and trimmethod gives PREVIEW_CUTS_REAL_IMAGE; any other key gives
		// null.
		String value = null;
		if(key.equals("platform"))
		{
			value = sonyEricssonAlias;
		}
		else if(key.equals("MIDlet-Version"))
		{
			value = MainMidlet.getInstance().getAppProperty(key);
		}
		else if(key.equals("trimmethod"))
		{
			value = previewCutsKeyCopy;
		}
		return value;
	}

	Animation listener = null;
	public boolean enabledFlag = true;
	public boolean readyFlag = true;
	
	public void setRunning(boolean running)
	{
		// Passing true starts the ticker and returns, but if Strings.shortCircuit is set the
		// ticker is stopped right after; passing false just stops it.
		if(running)
		{
			listener.start();
			if(!Strings.shortCircuit)
			{
				return;
			}
		}
		listener.stop();
	}

	//
	//	Handle events or ticks.
	//
	public void onEvent(Animation ticker)
	{
		// On each tick, tries to load the Nokia DeviceControl class and, if it loads, turns the
		// lights on through DeviceLights. Where the class is absent, Class.forName throws and the
		// error is ignored.
		if(ticker == listener)
		{
			try
			{
				// Lights test.
				{
					Class.forName("com.nokia.mid.ui.DeviceControl");
					DeviceLights.setLights(true);
				}
			}
			catch(Throwable t)
			{
			}
		}
	}

	protected final int defaultDepth = 2;
	protected final int defaultColorDepth = 4;
}
