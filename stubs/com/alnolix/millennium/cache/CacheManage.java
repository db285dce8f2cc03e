/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.cache;

import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.util.ConnectionDroppedException;

/** What the session caches of the terminal. */
public class CacheManage
{
	/** The terminal's IngeTrust state, read once a processor. */
	public abstract static class CacheIngeTrustManage
	{
		public abstract String getStatus()
			throws ConnectionDroppedException, IngProtocolException, DecodeException, MillenniumInternalException;
	}

	private CacheIngeTrustManage _ingeTrust;

	public CacheManage(CacheIngeTrustManage ingeTrust)
	{
		_ingeTrust = ingeTrust;
	}

	public CacheIngeTrustManage getCacheIngeTrustManage()
	{
		return _ingeTrust;
	}
}
