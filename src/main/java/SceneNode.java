public class SceneNode extends Slot2 {

    public Buffer firstBuffer,
        secondBuffer,
        thirdBuffer,
        fourthBuffer,
        fifthBuffer,
        sixthBuffer,
        seventhBuffer,
    	eighthBuffer,
    	ninthBuffer,
    	tenthBuffer,
    	eleventhBuffer;

    public DateTimeValue state;

    public SceneNode( Buffer firstData, Buffer eleventhData ) {
        super( Code.VALUE_5, firstData );
        firstBuffer = new Buffer();
        secondBuffer = new Buffer();
        thirdBuffer = new Buffer();
        fourthBuffer = new Buffer();
        fifthBuffer = new Buffer();
        sixthBuffer = new Buffer();
        seventhBuffer = new Buffer();
        eighthBuffer = new Buffer();
        ninthBuffer = new Buffer();
        tenthBuffer = new Buffer();
        eleventhBuffer = new Buffer();
        state = new DateTimeValue();

        boolean r = count != 0;

        if( eleventhData != null )
        {
            eleventhBuffer = new Buffer( eleventhData );
        }

        if (r) {
            Settings.counter += 1;
        }
    }
}
