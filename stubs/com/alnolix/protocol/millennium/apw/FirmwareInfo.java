/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol.millennium.apw;

public class FirmwareInfo
{
	private String _name;
	private String _description;

	public FirmwareInfo(String name, String description)
	{
		_name = name;
		_description = description;
	}

	public String getName()
	{
		return _name;
	}

	public String getDescription()
	{
		return _description;
	}
}
