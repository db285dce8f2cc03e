/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol.millennium.apw;

public class ProcessorData
{
	private int _id;
	private String _type;
	private String _serialNumber;
	private String _sapCode;
	private ProtocolData _protocol;

	public ProcessorData(int id, String type, String serialNumber, String sapCode, ProtocolData protocol)
	{
		_id = id;
		_type = type;
		_serialNumber = serialNumber;
		_sapCode = sapCode;
		_protocol = protocol;
	}

	public int getId()
	{
		return _id;
	}

	public String getType()
	{
		return _type;
	}

	public String getSerialNumber()
	{
		return _serialNumber;
	}

	public String getSapCode()
	{
		return _sapCode;
	}

	public ProtocolData getProtocol()
	{
		return _protocol;
	}
}
