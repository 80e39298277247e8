public class ParamBlock extends Slot2
{
	public Buffer dataA = new Buffer();
	public DateTimeValue dataB = new DateTimeValue();
	public DateTimeValue dataC = new DateTimeValue();
	public Buffer dataD = new Buffer();
	public Buffer dataE = new Buffer();
	
	public ParamBlock(
		Buffer data,
		Buffer dataA,
		DateTimeValue dataB,
		DateTimeValue dataC,
		Buffer dataD,
		Buffer dataE)
	{
		super(Code.VALUE_10, data);
		int counter = Slot2.count;
		if(dataA != null){
			this.dataA = new Buffer(dataA);
		}
		if(dataB != null){
			this.dataB = new DateTimeValue(dataB);
		}
		if(dataC != null){
			this.dataC = new DateTimeValue(dataC);
		}
		if(dataD != null){
			this.dataD = new Buffer(dataD);
		}
		if(dataE != null){
			this.dataE = new Buffer(dataE);
		}
		if(Settings.counter != 0){
			counter++;
			Slot2.count = counter;
		}
	}
}
