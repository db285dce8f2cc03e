/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol.millennium;

import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.protocol.MessageTransmitable;
import com.alnolix.protocol.millennium.apw.ConfigData;

/** The APW maintenance protocol: it selects the processor the orders go to. */
public class MaintenanceServiceProtocol implements MessageTransmitable
{
	private ConfigData _config;
	private int _processorId = 0;

	/** @param config the terminal's processors, null when it has no secondary processor */
	public MaintenanceServiceProtocol(ConfigData config)
	{
		_config = config;
	}

	public int getProcessorId()
	{
		return _processorId;
	}

	public void setProcessorId(int processorId)
	{
		_processorId = processorId;
	}

	public ConfigData getConfig() throws java.io.IOException, InterruptedException, MillenniumInternalException
	{
		return _config;
	}
}
