/**
 * A Slot2 of kind Code.VALUE_5 holding eleven text Buffers and a birthday value, all created
 * empty.
 */
public class SceneNode extends Slot2 {

    public Buffer name,
        nickname,
        mobile,
        workPhone,
        email,
        workEmail,
        address,
    	organization,
    	ninthBuffer,
    	tenthBuffer,
    	original;

    public DateTimeValue birthday;

    public SceneNode( Buffer title, Buffer code ) {
        super( Code.VALUE_5, title );
        name = new Buffer();
        nickname = new Buffer();
        mobile = new Buffer();
        workPhone = new Buffer();
        email = new Buffer();
        workEmail = new Buffer();
        address = new Buffer();
        organization = new Buffer();
        ninthBuffer = new Buffer();
        tenthBuffer = new Buffer();
        original = new Buffer();
        birthday = new DateTimeValue();

        boolean r = count != 0;

        if( code != null )
        {
            // Replaces the empty original buffer when a code is given.
            original = new Buffer( code );
        }

        // Settings.counter rises only when the inherited count was nonzero at construction.
        if (r) {
            Settings.counter += 1;
        }
    }
}
