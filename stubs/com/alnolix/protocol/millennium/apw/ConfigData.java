/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol.millennium.apw;

public class ConfigData
{
	private ProcessorData[] _processors;

	public ConfigData(ProcessorData[] processors)
	{
		_processors = processors;
	}

	public ProcessorData[] getProcessors()
	{
		return _processors;
	}
}
