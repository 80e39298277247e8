/**
 * Keeps a newest-first list of Config entries with dates, capped at maxEntries and saved to the
 * history file. Each element is a Node whose entry holds a Bundle of code and date. addEntry drops
 * any entry with a matching code and inserts the new one at the front, and refresh rebuilds the
 * list through it. Because of that, writeAll stores the oldest record first, so a reload restores
 * the same order.
 */
public class TrackList
{
	BcList entries = new BcList();
	int maxEntries = 0;
	int entryCount = 0;
	int limit = 0;
	
	public TrackList(int maxEntries, int entryCount, int limit)
	{
		this.maxEntries = maxEntries;
		this.entryCount = entryCount;
		this.limit = limit;
	}
	
	public void refresh()
	{
		boolean loopBreak = ChoiceModel.loopBreak;
		// Clearing first means that a missing file or a failed read leaves the list empty, or
		// holding only the records read so far.
		entries.clear();
		ResourceFactory file = Connections.openForRead(Connections.historyFile());
		if(file == null){
			return;
		}
		IntRef version = new IntRef();
		IntRef entryTotal = new IntRef();
		IntRef length = new IntRef();
		IntRef placementValue = new IntRef();
		IntRef position = new IntRef();
		IntRef year = new IntRef();
		IntRef month = new IntRef();
		IntRef day = new IntRef();
		IntRef hour = new IntRef();
		IntRef minute = new IntRef();
		ByteData bytes = new ByteData();
		// Header: version and record count; each record holds eight ints followed by its bytes
		if(file.readInt(version) != Result.OK){
			file.close();
			return;
		}
		if(file.readInt(entryTotal) != Result.OK){
			file.close();
			return;
		}
		// A header that claims more than 200 records is rejected before any record is read.
		if(entryTotal.value > 200){
			file.close();
			return;
		}
		for(int i = 0; i < entryTotal.value; ++i){
			if(file.readInt(length) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(placementValue) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(position) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(year) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(month) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(day) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(hour) != Result.OK){
				file.close();
				return;
			}
			if(file.readInt(minute) != Result.OK){
				file.close();
				return;
			}
			if(entryTotal.value > 1000){
				file.close();
				return;
			}
			if(file.readBytes(bytes, length.value) != Result.OK){
				file.close();
				return;
			}
			Placement placement;
			// Maps the stored number to a Placement: 1 is middle, 2 is end, 3 is stretch, and any
			// other value, including 0, is start.
			switch(placementValue.value){
			case 1:
				placement = Placement.MIDDLE;
				break;
			case 2:
				placement = Placement.END;
				break;
			case 3:
				placement = Placement.STRETCH;
				break;
			default:
				placement = Placement.START;
				break;
			}
			// The file stores no seconds, so seconds are set to 0.
			addEntry(
				new Config(
					bytes.data,
					length.value,
					placement,
					position.value),
				new DateTimeValue(
					year.value,
					month.value,
					day.value,
					hour.value,
					minute.value,
					0));
			if(loopBreak){
				break;
			}
		}
		file.close();
	}
	
	public void writeAll()
	{
		boolean loopBreak = ChoiceModel.loopBreak;
		ResourceFactory file = Connections.openForWrite(Connections.historyFile());
		// Writes the layout refresh reads: version 1, then the record count, then eight ints and
		// the bytes for each record.
		file.writeInt(1L);
		file.writeInt(entries.size());
		for(int i = entries.size() - 1; i >= 0; --i){
			Bundle entry = ((Node)entries.get(i)).entry;
			file.writeInt(entry.code.getLength());
			file.writeInt(entry.code.getPlacement().value);
			file.writeInt(entry.code.getPosition());
			file.writeInt(entry.date.year);
			file.writeInt(entry.date.month);
			file.writeInt(entry.date.day);
			file.writeInt(entry.date.hour);
			file.writeInt(entry.date.minute);
			file.writeBytes(entry.code.getBytes(), entry.code.getLength());
			if(loopBreak){
				break;
			}
		}
		file.close();
	}
	
	public int count()
	{
		return entries.size();
	}
	
	public Bundle getEntry(int index)
	{
		return ((Node)entries.get(index)).entry;
	}
	
	public void addEntry(Config config, DateTimeValue body)
	{
		boolean loopBreak = ChoiceModel.loopBreak;
		Bundle entry = new Bundle();
		for(int i = 0; i < entries.size(); ++i){
			// Removes the first entry with a matching code, so the new entry replaces it instead
			// of appearing twice.
			if(config.matches(((Node)entries.get(i)).entry.code)){
				entries.removeAt(i);
				if(!loopBreak){
					break;
				}
			}
			if(loopBreak){
				break;
			}
		}
		// Drops the oldest entry to make room. With maxEntries 10 and ten entries, index 9 is
		// removed and the insert brings the size back to 10.
		if(entries.size() >= maxEntries){
			entries.removeAt(maxEntries - 1);
		}
		entry.code = config;
		entry.date = body;
		entries.insert(new Node(this, entry), 0);
	}
	
	public void moveToFront(int index)
	{
		// An index at or past size is ignored.
		if(index < entries.size()){
			Bundle entry = ((Node)entries.get(index)).entry;
			entries.removeAt(index);
			entries.insert(new Node(this, entry), 0);
		}
	}
	
	public void removeEntry(int index)
	{
		entries.removeAt(index);
	}
	
	public void clearAll()
	{
		entries.clear();
	}
}
