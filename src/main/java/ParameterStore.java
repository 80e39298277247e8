public class ParameterStore
{
	ConfigEntry[] entries;
	public ParameterStore()
	{
		boolean b=ChoiceModel.loopBreak;
		entries= new ConfigEntry[18];
		for ( int i = 0;  i < 18; i++ )
		{
			entries[i] = null;
			if ( b == true)
			{
				break;			
			}
		}
	}

	public void load(ResponseFactory _channel)
	{
		boolean b=ChoiceModel.loopBreak;
		ByteData cachedValue;
		IntRef intValue;
		ResourceFactory source;
		switch ( detectProfile(_channel) )
		{
		case 2 : 	{
				entries[17] = new IntEntry( Context.CONFIG_EMPTY, 2);
				entries[1] = new StateProxy( Context.CONFIG_ISDN, Strings.toBuffer(""));
				entries[2] = new StateProxy( Context.TAG_SERVER_URL, Strings.toBuffer("http://tags.example/service?id=") );
				entries[3] = new StateProxy( Context.VCARD_SERVER_URL, Strings.toBuffer("http://vcards.example/service?id=") );
				entries[4] = new StateProxy( Context.PORTAL_URL, Strings.toBuffer("http://portal-two.example/welcome"));
				entries[5] = new IntEntry( Context.CONFIG_ACL, 0);
				entries[6] = new IntEntry( Context.CONFIG_THUMBNAIL_PROVIDER, 1549);
				entries[7] = new IntEntry( Context.CONFIG_THUMBNAIL_ENCODING, 0);
				entries[8] = new IntEntry( Context.CONFIG_CAMERA_PROVIDER, 102 );
				entries[9] = new IntEntry( Context.CONFIG_CAMERA_ENCODING, 202);
				entries[10] = new IntEntry( Context.CONFIG_MODE, 301);
				entries[11] = new IntEntry( Context.CONFIG_SECOND_MODE, 304);
				entries[12] = new IntEntry( Context.CONFIG_MAX_RESULTS, 20);
				entries[13] = new IntEntry( Context.CONFIG_PROGRESS, 60000);
				entries[14] = new IntEntry( Context.CONFIG_PROGRESS_TIME, 600000);
				entries[15] = new IntEntry( Context.CONFIG_REDIRECT, 0);
				entries[16] = new StateProxy( Context.CONFIG_LOCK_PASS_VERSION, Strings.toBuffer("HSMAE"));
				if ( b == true )
				{
					Settings.counter++;
				} else {
					break;
				}
			}
			
		case 1 : 	{
				entries[17] = new IntEntry( Context.CONFIG_EMPTY, 1);
				entries[1] = new StateProxy( Context.CONFIG_ISDN, Strings.toBuffer(""));
				entries[2] = new StateProxy( Context.TAG_SERVER_URL, Strings.toBuffer("http://tags.example/service?id=") );
				entries[3] = new StateProxy( Context.VCARD_SERVER_URL, Strings.toBuffer("http://vcards.example/service?id=") );
				entries[4] = new StateProxy( Context.PORTAL_URL, Strings.toBuffer("http://portal-one.example/welcome"));
				entries[5] = new IntEntry( Context.CONFIG_ACL, 0);
				entries[6] = new IntEntry( Context.CONFIG_THUMBNAIL_PROVIDER, 7693);
				entries[7] = new IntEntry( Context.CONFIG_THUMBNAIL_ENCODING, 0);
				entries[8] = new IntEntry( Context.CONFIG_CAMERA_PROVIDER, 102 );
				entries[9] = new IntEntry( Context.CONFIG_CAMERA_ENCODING, 202);
				entries[10] = new IntEntry( Context.CONFIG_MODE, 301);
				entries[11] = new IntEntry( Context.CONFIG_SECOND_MODE, 303);
				entries[12] = new IntEntry( Context.CONFIG_MAX_RESULTS, 20);
				entries[13] = new IntEntry( Context.CONFIG_PROGRESS, 60000);
				entries[14] = new IntEntry( Context.CONFIG_PROGRESS_TIME, 600000);
				entries[15] = new IntEntry( Context.CONFIG_REDIRECT, 0);
				entries[16] = new StateProxy( Context.CONFIG_LOCK_PASS_VERSION, Strings.toBuffer("HSMAE"));
				if ( b == false )
				{
					break;
				}
			}
			
		default : 	{
				entries[17] = new IntEntry( Context.CONFIG_EMPTY, 0);
				entries[1] = new StateProxy( Context.CONFIG_ISDN, Strings.toBuffer("NONE"));
				entries[2] = new StateProxy( Context.TAG_SERVER_URL, Strings.toBuffer("") );
				entries[3] = new StateProxy( Context.VCARD_SERVER_URL, Strings.toBuffer("") );
				entries[4] = new StateProxy( Context.PORTAL_URL, Strings.toBuffer(""));
				entries[5] = new IntEntry( Context.CONFIG_ACL, 0);
				entries[6] = new IntEntry( Context.CONFIG_THUMBNAIL_PROVIDER, 0);
				entries[7] = new IntEntry( Context.CONFIG_THUMBNAIL_ENCODING, 0);
				entries[8] = new IntEntry( Context.CONFIG_CAMERA_PROVIDER, 102 );
				entries[9] = new IntEntry( Context.CONFIG_CAMERA_ENCODING, 202);
				entries[10] = new IntEntry( Context.CONFIG_MODE, 302);
				entries[11] = new IntEntry( Context.CONFIG_SECOND_MODE, 302);
				entries[12] = new IntEntry( Context.CONFIG_MAX_RESULTS, 20);
				entries[13] = new IntEntry( Context.CONFIG_PROGRESS, 60000);
				entries[14] = new IntEntry( Context.CONFIG_PROGRESS_TIME, 600000);
				entries[15] = new IntEntry( Context.CONFIG_REDIRECT, 0);
				entries[16] = new StateProxy( Context.CONFIG_LOCK_PASS_VERSION, Strings.toBuffer(""));
			} break;
		}
		source = Connections.openForRead( Connections.configFile());
		if ( source == null )
		{
			return;
		}
		intValue = new IntRef();
		if ( source.readInt(intValue) != Result.OK)
		{
			source.close();
			return;
		}
		long count = intValue.value;
		for ( long i = 0 ; i < count; i++)
		{
			boolean currentRecord=true;
			cachedValue =new ByteData();
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 1 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( source.readBytes(cachedValue, intValue.value*2) != Result.OK)
			{
				source.close();
				return;
			}

			if ( i > 0 )
			{
				if ( matches(_channel, new Buffer(cachedValue.data, intValue.value),new Buffer())==false )
				{
					currentRecord=false;
				}
			}
			if ( currentRecord )
			{
				entries[1].acceptText( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.readInt(intValue) != Result.OK )
			{
				source.close();
				return;
			}
			if ( intValue.value != 2 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( source.readBytes(cachedValue, intValue.value*2) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[2].acceptText( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 3 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( source.readBytes(cachedValue, intValue.value*2) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[3].acceptText( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 4 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( source.readBytes(cachedValue, intValue.value*2) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[4].acceptText( new Buffer(cachedValue.data,  intValue.value));
			}

			if (  source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 5 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[5].acceptInt( intValue.value );
			}


			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 6 )
			{
				source.close();
				return;
			}
				if ( source.readInt(intValue) != Result.OK)
				{
					source.close();
					return;
				}
			if ( currentRecord )
			{
				entries[6].acceptInt( intValue.value );
			}


			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 7 )
			{
				source.close();
				return;
			}
				if ( source.readInt(intValue) != Result.OK)
				{
					source.close();
					return;
				}				
			if ( currentRecord )
			{
					entries[7].acceptInt( intValue.value );
			}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 8 )
			{
				source.close();
				return;
			}
				if ( source.readInt(intValue) != Result.OK)
				{
					source.close();
					return;
				}				
				if ( currentRecord )
				{
					entries[8].acceptInt( intValue.value );
				}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 9 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
					entries[9].acceptInt( intValue.value );
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 10 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
					entries[10].acceptInt( intValue.value );
			}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 12 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[12].acceptInt( intValue.value );
			}

			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 13 )
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[13].acceptInt( intValue.value );
			}
	
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 14)
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[14].acceptInt( intValue.value );
			}
			
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 15)
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[15].acceptInt( intValue.value );
			}
			
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( intValue.value != 16)
			{
				source.close();
				return;
			}
			if ( source.readInt(intValue) != Result.OK)
			{
				source.close();
				return;
			}
			if ( source.readBytes(cachedValue, intValue.value*2) != Result.OK)
			{
				source.close();
				return;
			}
			if ( currentRecord )
			{
				entries[16].acceptText( new Buffer(cachedValue.data, intValue.value));
			}
			if ( i <= 1 || currentRecord == false )
			{
			} else {
				break;
			}
			if ( b == true)
			{
				break;
			}
		}
		source.close();
	}

	public boolean matches(ResponseFactory _channel, Buffer _networkCode,Buffer _phonePrefix)
	{
		Bytes smsCentre=new Bytes();
		Bytes imsi = new Bytes();
		if ( _channel.forImsi(imsi) ==Result.OK) 
		{
			if ( imsi != null && imsi.buffer != null && imsi.buffer.length() >=3 )
			{
				imsi.buffer = imsi.buffer.left(3);
				if ( imsi.buffer.indexOf( _networkCode.substring(0,3) )==0) 
				{
					return true;
				}
			}
		}
		else {
			if ( _channel.forSmsCentre(smsCentre) == Result.OK )
			{
				if ( smsCentre != null && smsCentre.buffer != null && smsCentre.buffer.length() >= _phonePrefix.length() )
				{
					smsCentre.buffer = smsCentre.buffer.left(_phonePrefix.length());
					if ( smsCentre.buffer.indexOf(_phonePrefix) ==0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	int detectProfile(ResponseFactory _channel)
	{
		Buffer networkCode = new Buffer();
		Buffer phonePrefix = new Buffer();
		networkCode.appendInt(208);
		phonePrefix.appendInt(33);
		if (matches(_channel, networkCode, phonePrefix) == true )
		{
			return 1;
		}
		networkCode.clear();
		phonePrefix.clear();
		networkCode.appendInt(268);
		phonePrefix.appendInt(351);
		if (matches(_channel, networkCode, phonePrefix) == true )
		{
			return 2;
		}
		ResourceFactory source = Connections.openForRead( Connections.settingsFile());
		if ( source == null )
		{
			return 0;
		}
		IntRef intValue = new IntRef();
		IntRef profile = new IntRef();
		if ( source.readInt(intValue) != Result.OK)
		{
			source.close();
			return 0;
		}
		if ( intValue.value != 2 )
		{
			source.close();
			return 0;
		}
		if ( source.readInt(profile) != Result.OK)
		{
			source.close();
			return 0;
		}
		source.close();
		return profile.value;
	}

	public int readInt( Context _type, IntRef _value)
	{
		if ( entries[_type.index] == null )
		{
			return 257;
		}
		if ( entries[_type.index].readInt( _value) == false )
		{
			return 256;
		}

		return 0;
	}

	public int readText( Context _type, Bytes _value)
	{
		if ( entries[_type.index] == null )
		{
			return 257;
		}
		if ( entries[_type.index].readText( _value) == false )
		{
			return 256;
		}
		return 0;
	}
}
