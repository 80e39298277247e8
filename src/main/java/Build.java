import java.util.Hashtable;
import java.util.Vector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

// Reads the 2D code of a grey snapshot (SnapshotDecoder's half size image, 7 bits, rows bottom-up) with ZXing
public class Build
{
	static MultiFormatReader reader = null;

	public Params settings = new Params();
	public String result = null;
	AsyncDownloader source;

	public Build(AsyncDownloader source)
	{
		this.source = source;
	}

	// pure: the image holds nothing but the code
	public void run(Frame image, boolean pure)
	{
		int width = image.width;
		int height = image.height;
		byte[] grey = new byte[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
				grey[y * width + x] = (byte) (image.data[(height - 1 - y) * width + x] << 1);
		}
		Hashtable hints = new Hashtable();
		Vector formats = new Vector();
		if (settings.format != 1)
			formats.addElement(BarcodeFormat.QR_CODE);
		if (settings.format != 2)
			formats.addElement(BarcodeFormat.DATA_MATRIX);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		if (pure)
			hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		if (reader == null)
			reader = new MultiFormatReader();
		try
		{
			com.google.zxing.Result code = reader.decode(new BinaryBitmap(new HybridBinarizer(
				new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false))), hints);
			result = code.getText();
			settings.format = code.getBarcodeFormat() == BarcodeFormat.QR_CODE ? 2 : 1;
			settings.offset = 3;
			settings.status = 0;
		}
		catch (Exception e)
		{
			result = null;
			settings.status = 1;
		}
	}

	// Frees the decoder
	public static void release()
	{
		if (reader != null)
			reader.reset();
		reader = null;
	}
}
