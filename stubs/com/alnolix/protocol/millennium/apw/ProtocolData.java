/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol.millennium.apw;

import com.alnolix.naming.u32.RevisionData;

/** The download protocol of a processor. */
public class ProtocolData
{
	private String _type;
	private RevisionData _revision;

	public ProtocolData(String type, RevisionData revision)
	{
		_type = type;
		_revision = revision;
	}

	public String getType()
	{
		return _type;
	}

	public RevisionData getRevision()
	{
		return _revision;
	}
}
