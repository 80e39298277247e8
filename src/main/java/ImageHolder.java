// Holds the image that the camera hands back
public class ImageHolder
{
	public Provider sprite = null;
}
