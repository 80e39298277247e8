import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class VideoDisplay
{
	private VideoControl videoControl = null;
	protected int displayX = 0;
	protected int displayY = 0;
	protected int displayWidth = 0;
	protected int displayHeight = 0;
	protected boolean useDisplaySize = false;
	protected String snapshotType = null;

	/**
	 * Constructor
	 * 
	 * @param _player
	 *            player with video control object 
	 * @param _offsetX
	 *            x offset of location of the video on the screen 
	 * @param _offsetY
	 *            y offset of location of the video on the screen 
	 * @param _screenWidth
	 *            screen width the video is allowed to take 
	 * @param _screenHeight
	 *            screen height the video is allowed to take
	 * @param _useDisplaySize
	 *            use the screen size and offset directly for the video
	 * @param _isLandscape
	 *            switches width/height around
	 * @param _snapshotType
	 *            snapshot encoding, null for the default one
	 * @param _itemCanvas
	 *            canvas to display video on
	 */
	public VideoDisplay(Player _player, int _offsetX, int _offsetY,
			int _screenWidth, int _screenHeight, boolean _useDisplaySize,
			boolean _isLandscape, String _snapshotType, Canvas _itemCanvas)
	{
		System.out.println("Screen settings are "+_screenWidth+"x"+_screenHeight+" offset "+_offsetX+"x"+_offsetY);
		useDisplaySize = _useDisplaySize;
		snapshotType = _snapshotType;
		try
		{
			videoControl = (VideoControl)_player.getControl("VideoControl");
			videoControl.initDisplayMode( VideoControl.USE_DIRECT_VIDEO, _itemCanvas );
			int imageWidth = videoControl.getSourceWidth();
			int imageHeight = videoControl.getSourceHeight();
			if ( _useDisplaySize == true )
			{
				try
				{
					displayWidth = _screenWidth;
					displayHeight = _screenHeight;
					videoControl.setDisplaySize(displayWidth, displayHeight);
				} catch (Throwable ex) {}
				try
				{
					displayX = _offsetX;
					displayY = _offsetY;
					videoControl.setDisplayLocation(displayX, displayY);
				} catch (Throwable ex) {}
				System.out.println("video size "+imageWidth+"x"+imageHeight);
				System.out.println("video offset "+_offsetX+"x"+_offsetY);
				if ( Strings.debug == false)
				{
					return;
				}
			}

			System.out.println("screen proportion is now "+imageWidth+"x"+imageHeight);

			if ( _isLandscape == true)
			{
				int w = imageWidth;
				imageWidth = imageHeight;
				imageHeight = w;
				System.out.println("rotate! screen proportion is now "+imageWidth+"x"+imageHeight);
			}

			FixedPoint factor;
			factor = FixedPoint.min(new FixedPoint(_screenWidth).divide(imageWidth), new FixedPoint(_screenHeight).divide(imageHeight));

			System.out.println("WOWOWOWOWOW screen "+_screenWidth+"x"+_screenHeight);
			System.out.println("image "+imageWidth+"x"+imageHeight);
			System.out.println("factor "+factor.intValue());
			imageHeight = new FixedPoint(imageHeight).multiply(factor).intValue();
			imageWidth = new FixedPoint(imageWidth).multiply(factor).intValue();


			FixedPoint dummy = new FixedPoint(imageWidth);
			dummy = dummy.multiply(factor); // result is not used

			System.out.println("video size "+imageWidth+"x"+imageHeight);
			try
			{
				displayWidth = imageWidth;
				displayHeight = imageHeight;
				videoControl.setDisplaySize(imageWidth,imageHeight);
			} catch (Throwable ex) {}

			int offsetX = (_screenWidth- videoControl.getDisplayWidth())>> 1;
			offsetX += _offsetX;
			displayX = offsetX;
			int offsetY = (_screenHeight - videoControl.getDisplayHeight())>> 1;
			offsetY += _offsetY;
			displayY = offsetY;
			System.out.println("width=" + _screenWidth + " height=" + _screenHeight + " vidc width=" + videoControl.getSourceWidth() + " vidc height=" + videoControl.getSourceHeight()	);

			System.out.println("video offset "+offsetX+"x"+offsetY);

			try
			{
				videoControl.setDisplayLocation(offsetX, offsetY);
			} catch (Throwable ex) {}
		} catch (Throwable ex)
		{
			System.out.println("MyVideoControl2: " + ex);
			videoControl = null;
		}
	}

	/**
	 * Take a snapshot of the current video on the screen
	 * 
	 * @param _rotate
	 *            use the snapshot type given to the constructor instead of the default one
	 * @return snapshot data, or null if none could be taken
	 */
	public byte[] snapshot(boolean _rotate)
	{
		byte[] snap = null;
		try
		{
			System.gc();
			if ( videoControl != null )
			{
				snap = videoControl.getSnapshot( _rotate ? snapshotType : null );
			}
		} catch (SecurityException ex)
		{
			System.out.println("MyVideoControl.Snapshot.SecurityException: " + ex);
		} catch (Throwable ex)
		{
			System.out.println("MyVideoControl.Snapshot: " + ex);
		}
		return snap;
	}

	/**
	 * Set video  visible/invisible
	 * 
	 * @param _visible
	 *            true to show the video, false to hide it
	 */
	public void setVisible(boolean _visible)
	{
		try
		{
			if ( videoControl != null )
			{
				videoControl.setVisible(_visible);
			}
		} catch (Throwable ex)
		{
			System.out.println("MyVideoControl.SetVisible: " + ex);
		}
	}
}
