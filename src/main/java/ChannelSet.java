/**
 * Builds three Channel entries, each wrapping a ChoiceModel that gets a text id and item pairs,
 * with the constructor's value as both its default and current value. writeState stores the number
 * 2, a profile and each channel's current value as ints in the settings file. readState reads that
 * layout back into the channels in order. bindChannel hands out a channel's ChoiceModel by a
 * 1-based number.
 */
public class ChannelSet extends BcList {
    public ChannelSet( int channel1, int channel2, int channel3 ) {
        super();
        boolean r = ChoiceModel.loopBreak;

        ChoiceModel choice0 = new ChoiceModel();
        choice0.setText( 19 );
        choice0.addItem( 29, 102 );
        choice0.addItem( 30, 101 );
        choice0.setDefaultValue( channel1 );
        choice0.setValue( channel1 );
        add( new Channel( this, new ChoiceHolder( choice0 ) ) );

        ChoiceModel choice1 = new ChoiceModel();
        choice1.setText( 20 );
        choice1.addItem( 29, 202 );
        choice1.addItem( 30, 201 );
        choice1.setDefaultValue( channel2 );
        choice1.setValue( channel2 );
        add( new Channel( this, new ChoiceHolder( choice1 ) ) );

        ChoiceModel choice2 = new ChoiceModel();
        choice2.setText( 21 );
        // Unlike the first two choices, the third offers four items.
        choice2.addItem( 22, 301 );
        choice2.addItem( 23, 302 );
        choice2.addItem( 24, 303 );
        choice2.addItem( 25, 304 );
        choice2.setDefaultValue( channel3 );
        choice2.setValue( channel3 );
        add( new Channel( this, new ChoiceHolder( choice2 ) ) );

        if (Settings.counter != 0) {
            ChoiceModel.loopBreak = !r;
        }
    }

    public void readState() {
        boolean r = ChoiceModel.loopBreak;
        ResourceFactory c = Connections.openForRead( Connections.settingsFile() );
        // Without a readable file the channels keep their current values.
        if( c == null ) return;

        IntRef version, channelCount, profile, item;

        version = new IntRef();
        profile = new IntRef();
        channelCount = new IntRef();
        item = new IntRef();

        if( c.readInt( version ) != Result.OK )
        {
            c.close();
            return;
        }

        // Only files starting with 2, the number writeState puts first, are applied.
        if( version.value != 2 )
        {
            c.close();
            return;
        }

        if( c.readInt( profile ) != Result.OK )
        {
            c.close();
            return;
        }

        if( c.readInt( channelCount ) != Result.OK )
        {
            c.close();
            return;
        }

        int i = 0;
        // Values go to channels 0, 1, 2 in order; a read failure part-way leaves the values
        // already applied in place.
        while( i < channelCount.value )
        {
            if( c.readInt( item ) != Result.OK )
            {
                c.close();
                return;
            }

            ((Channel)get( i )).choice.choice.setValue( item.value );
            i = i + 1;

            if (r) {
                break;
            }
        }

        c.close();
    }

    public void writeState( int profile ) {
        boolean r = ChoiceModel.loopBreak;
        ResourceFactory c = Connections.openForWrite( Connections.settingsFile() );
        if( c == null ) return;

        // Layout: version, profile, channel count, then one int per channel in list order.
        c.writeInt( 2L );
        c.writeInt( profile );
        c.writeInt( size() );

        int i = 0;
        while( i < size() )
        {
            int choiceValue = ((Channel)get( i )).choice.choice.getValue();
            c.writeInt( choiceValue );
            i = i + 1;

            if (r) {
                break;
            }
        }

        c.close();
    }

    public void bindChannel( int index, ChoiceHolder target ) {
        if( target == null ) return;

        // Numbers 1 to 3 select channels 0 to 2; any other number leaves target untouched.
        switch( index )
        {
            case 0x1:
            case 0x2:
            case 0x3:
                target.choice = ((Channel)get( index - 1 )).choice.choice;
                break;
        }
    }
}
