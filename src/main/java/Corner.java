// A bar of the viewfinder corners, in percent of the viewfinder (PlayScreen)
class Corner extends Globals
{
	public Rect bounds;

	Corner(Rect bounds)
	{
		this.bounds = bounds;
	}
}
