/*
 * Decodes captured image bytes on a separate thread into camera.filter as a half-resolution,
 * bottom-row-first 8-bit buffer, then reports success or failure to camera.listener while holding
 * MainMidlet.lock.
 */
import javax.microedition.lcdui.Image;

final class SnapshotDecoder extends Thread
{
  public void run()
  {
    boolean flag = Strings.abort;
    try
    {
      camera.image = Image.createImage(data, 0, data.length);
      int i = camera.image.getHeight();
      int j = camera.image.getWidth();
      // Width is trimmed to a multiple of 4, so 642 becomes 640; filter.data must hold
      // (height/2)*(width/2) bytes, which is 76800 for 640 by 480.
      j -= j % 4;
      System.out.println((new StringBuffer()).append("image size is ").append(j).append("x").append(i).toString());
      int k = 2;
      int pixels[] = new int[j];
      int y = 0;
      do
      {
        if (y >= i)
          break;
        if (!camera.active)
          break;
        camera.image.getRGB(pixels, 0, j, 0, y, j, 1);
        // Rows are written upside down: with height 480 and width 640, source row 0 goes to output
        // row 239, starting at offset 239*320.
        int offset = (i - y - 1) / k * (j / k);
        int x = 0;
        do
        {
          if (x >= j)
            break;
          if (!camera.active)
            break;
          // Keeps the top 7 bits of the green byte, so each output byte is 0 to 127.
          camera.filter.data[offset] = (byte)((pixels[x] & 0x0000FF00) >> 9);
          x += k;
          offset++;
          if (flag)
            break;
        } while (true);
        y += k;
        if (flag)
          break;
      } while (true);
      camera.filter.width = j / k;
      camera.filter.height = i / k;
      camera.filter.depth = 8L;
      camera.filter.kind = TypeCode.ONE;
      synchronized(MainMidlet.lock)
      {
        if (camera.listener != null)
          camera.listener.onResult(callback, CallbackResult.SUCCESS);
      }
    }
    catch (Throwable throwable)
    {
      System.out.println((new StringBuffer()).append("CAbsCameraData.OnCameraSnapshot1: ").append(throwable.toString()).toString());
      synchronized(MainMidlet.lock)
      {
        if (camera.listener != null)
          camera.listener.onResult(callback, CallbackResult.FAILURE);
      }
    }
  }

  SnapshotDecoder(CameraSnapshotter camera, byte data[], CameraSnapshotter callback)
  {
    this.camera = camera;
    this.data = data;
    this.callback = callback;
  }

  private final CameraSnapshotter camera;
  private final byte data[];
  private final CameraSnapshotter callback;
}
