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
		if ( source.createFromSize(intValue) != Result.OK)
		{
			source.createEmpty();
			return;
		}
		long count = intValue.value;
		for ( long i = 0 ; i < count; i++)
		{
			boolean currentRecord=true;
			cachedValue =new ByteData();
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 1 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSource(cachedValue, intValue.value*2) != Result.OK)
			{
				source.createEmpty();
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
				entries[1].acceptHandle( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.createFromSize(intValue) != Result.OK )
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 2 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSource(cachedValue, intValue.value*2) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[2].acceptHandle( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 3 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSource(cachedValue, intValue.value*2) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[3].acceptHandle( new Buffer(cachedValue.data, intValue.value));
			}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 4 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSource(cachedValue, intValue.value*2) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[4].acceptHandle( new Buffer(cachedValue.data,  intValue.value));
			}

			if (  source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 5 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[5].acceptInt( intValue.value );
			}


			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 6 )
			{
				source.createEmpty();
				return;
			}
				if ( source.createFromSize(intValue) != Result.OK)
				{
					source.createEmpty();
					return;
				}
			if ( currentRecord )
			{
				entries[6].acceptInt( intValue.value );
			}


			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 7 )
			{
				source.createEmpty();
				return;
			}
				if ( source.createFromSize(intValue) != Result.OK)
				{
					source.createEmpty();
					return;
				}				
			if ( currentRecord )
			{
					entries[7].acceptInt( intValue.value );
			}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 8 )
			{
				source.createEmpty();
				return;
			}
				if ( source.createFromSize(intValue) != Result.OK)
				{
					source.createEmpty();
					return;
				}				
				if ( currentRecord )
				{
					entries[8].acceptInt( intValue.value );
				}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 9 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
					entries[9].acceptInt( intValue.value );
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 10 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
					entries[10].acceptInt( intValue.value );
			}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 12 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[12].acceptInt( intValue.value );
			}

			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 13 )
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[13].acceptInt( intValue.value );
			}
	
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 14)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[14].acceptInt( intValue.value );
			}
			
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 15)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[15].acceptInt( intValue.value );
			}
			
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( intValue.value != 16)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSize(intValue) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( source.createFromSource(cachedValue, intValue.value*2) != Result.OK)
			{
				source.createEmpty();
				return;
			}
			if ( currentRecord )
			{
				entries[16].acceptHandle( new Buffer(cachedValue.data, intValue.value));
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
		source.createEmpty();
	}

	public boolean matches(ResponseFactory _channel, Buffer _networkCode,Buffer _phonePrefix)
	{
		Bytes boundKey=new Bytes();
		Bytes firstAttr = new Bytes();
		if ( _channel.forMove(firstAttr) ==Result.OK) 
		{
			if ( firstAttr != null && firstAttr.buffer != null && firstAttr.buffer.length() >=3 )
			{
				firstAttr.buffer = firstAttr.buffer.left(3);
				if ( firstAttr.buffer.indexOf( _networkCode.substring(0,3) )==0) 
				{
					return true;
				}
			}
		}
		else {
			if ( _channel.forClick(boundKey) == Result.OK )
			{
				if ( boundKey != null && boundKey.buffer != null && boundKey.buffer.length() >= _phonePrefix.length() )
				{
					boundKey.buffer = boundKey.buffer.left(_phonePrefix.length());
					if ( boundKey.buffer.indexOf(_phonePrefix) ==0)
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
		IntRef version = new IntRef();
		if ( source.createFromSize(intValue) != Result.OK)
		{
			source.createEmpty();
			return 0;
		}
		if ( intValue.value != 2 )
		{
			source.createEmpty();
			return 0;
		}
		if ( source.createFromSize(version) != Result.OK)
		{
			source.createEmpty();
			return 0;
		}
		source.createEmpty();
		return version.value;
	}

	public int readLong( Context _type, IntRef _value)
	{
		if ( entries[_type.index] == null )
		{
			return 257;
		}
		if ( entries[_type.index].readLong( _value) == false )
		{
			return 256;
		}

		return 0;
	}

	public int readBlock( Context _type, Bytes _value)
	{
		if ( entries[_type.index] == null )
		{
			return 257;
		}
		if ( entries[_type.index].readBlock( _value) == false )
		{
			return 256;
		}
		return 0;
	}
}
