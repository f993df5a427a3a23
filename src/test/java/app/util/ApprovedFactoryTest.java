/*
 * Checks the tests that the ApprovedFactory constructor runs, through a subclass whose other
 * methods return null or false. One test shows that with ApprovedMode on, mode 1 is refused with
 * ApprovalModeException while modes 3 and 0 are accepted; the other shows that a ServicesRegistry
 * failure blocks modes 1 and 3 with IllegalStateException but not mode 2.
 */
package app.util;

import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Test;

public class ApprovedFactoryTest
{
	static class Factory extends ApprovedFactory
	{
		Factory(int mode)
		{
			super(mode);
		}

		public Engine createParser()
		{
			return null;
		}

		public boolean accepts(byte[] bytes)
		{
			return false;
		}

		public String getName()
		{
			return null;
		}

		public String getDescription()
		{
			return null;
		}

		public String getMimeType()
		{
			return null;
		}

		public String getExtension()
		{
			return null;
		}

		public String getVersion()
		{
			return null;
		}

		public String getCategory()
		{
			return null;
		}
	}

	/**
	 * Both switches are static, so they are reset after each test to keep one test's settings out
	 * of the next.
	 */
	@After
	public void clear()
	{
		ApprovedMode.enabled = false;
		ServicesRegistry.failure = null;
	}

	@Test
	public void refusesUnapprovedFactoriesInApprovedOnlyMode()
	{
		// Mode 1 is accepted while approved-only mode is still off.
		new Factory(1);
		ApprovedMode.enabled = true;
		assertThrows(ApprovalModeException.class, () -> new Factory(1));
		new Factory(3);
		new Factory(0);
	}

	@Test
	public void checksTheRegistryInModesOneAndThree()
	{
		ServicesRegistry.failure = "self test failed";
		assertThrows(IllegalStateException.class, () -> new Factory(1));
		assertThrows(IllegalStateException.class, () -> new Factory(3));
		new Factory(2);
	}
}
