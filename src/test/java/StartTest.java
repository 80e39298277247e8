import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startsOnTheScanner()
	{
		Phone.start(null);
		assertTrue(Phone.screen() instanceof PlayScreen);
	}
}
