public class IndirectResultInfo extends ConfigWidget {

	public IndirectResultInfo(Buffer location) {
		super(Code.VALUE_12, location);
	}

}
