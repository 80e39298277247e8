// Holds the frame size that the camera hands back
public class FrameHolder
{
	public Size size = null;
}
