/**
 * Configuration widget of kind Code.VALUE_12 that hands its code buffer to ConfigWidget.
 */
public class IndirectResultInfo extends ConfigWidget {

	public IndirectResultInfo(Buffer code) {
		super(Code.VALUE_12, code);
	}

}
