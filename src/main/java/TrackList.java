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
		entries.clear();
		ResourceFactory file = Connections.openForRead(Connections.historyFile());
		if(file == null){
			return;
		}
		IntRef version = new IntRef();
		IntRef entryTotal = new IntRef();
		IntRef fieldA = new IntRef();
		IntRef fieldB = new IntRef();
		IntRef fieldC = new IntRef();
		IntRef fieldD = new IntRef();
		IntRef fieldE = new IntRef();
		IntRef fieldF = new IntRef();
		IntRef fieldG = new IntRef();
		IntRef fieldH = new IntRef();
		ByteData bytes = new ByteData();
		// Header: version and record count; each record holds eight ints followed by its bytes
		if(file.createFromSize(version) != Result.OK){
			file.createEmpty();
			return;
		}
		if(file.createFromSize(entryTotal) != Result.OK){
			file.createEmpty();
			return;
		}
		if(entryTotal.value > 200){
			file.createEmpty();
			return;
		}
		for(int i = 0; i < entryTotal.value; ++i){
			if(file.createFromSize(fieldA) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldB) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldC) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldD) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldE) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldF) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldG) != Result.OK){
				file.createEmpty();
				return;
			}
			if(file.createFromSize(fieldH) != Result.OK){
				file.createEmpty();
				return;
			}
			if(entryTotal.value > 1000){
				file.createEmpty();
				return;
			}
			if(file.createFromSource(bytes, fieldA.value) != Result.OK){
				file.createEmpty();
				return;
			}
			Placement placement;
			switch(fieldB.value){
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
			addEntry(
				new Config(
					bytes.data,
					fieldA.value,
					placement,
					fieldC.value),
				new DateTimeValue(
					fieldD.value,
					fieldE.value,
					fieldF.value,
					fieldG.value,
					fieldH.value,
					0));
			if(loopBreak){
				break;
			}
		}
		file.createEmpty();
	}
	
	public void writeAll()
	{
		boolean loopBreak = ChoiceModel.loopBreak;
		ResourceFactory file = Connections.open(Connections.historyFile());
		file.createFromId(1L);
		file.createFromId(entries.size());
		for(int i = entries.size() - 1; i >= 0; --i){
			Bundle entry = ((Node)entries.get(i)).entry;
			file.createFromId(entry.header.getLength());
			file.createFromId(entry.header.getPlacement().value);
			file.createFromId(entry.header.getPosition());
			file.createFromId(entry.body.year);
			file.createFromId(entry.body.month);
			file.createFromId(entry.body.day);
			file.createFromId(entry.body.hour);
			file.createFromId(entry.body.minute);
			file.createFromBytes(entry.header.getBytes(), entry.header.getLength());
			if(loopBreak){
				break;
			}
		}
		file.createEmpty();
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
			if(config.matches(((Node)entries.get(i)).entry.header)){
				entries.removeAt(i);
				if(!loopBreak){
					break;
				}
			}
			if(loopBreak){
				break;
			}
		}
		if(entries.size() >= maxEntries){
			entries.removeAt(maxEntries - 1);
		}
		entry.header = config;
		entry.body = body;
		entries.insert(new Node(this, entry), 0);
	}
	
	public void moveToFront(int index)
	{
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
