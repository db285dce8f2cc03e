/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.util;

import java.util.Properties;

/** The settings of a session, read by the simulated terminal. */
public class ConfigProperties
{
	private Properties _properties;

	public ConfigProperties(Properties properties)
	{
		_properties = properties;
	}

	public String getProperty(String key, String defaultValue)
	{
		return _properties.getProperty(key, defaultValue);
	}
}
