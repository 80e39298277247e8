// How the camera image is turned to match the display
public class Flags
{
	public boolean rotate = false;
	public boolean rotateReverse = false;
}
