// An entry of the history (TrackList)
class Node extends Globals
{
	private final TrackList list;
	public Bundle entry;

	Node(TrackList list, Bundle entry)
	{
		this.list = list;
		this.entry = entry;
	}
}
