/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The product's version, from the resource the build fills with the project's version. */
public class ProductInfo
{
	public static String getVersion()
	{
		Properties properties = new Properties();
		try (InputStream is = ProductInfo.class.getResourceAsStream("/uc32core.properties"))
		{
			if (is != null)
				properties.load(is);
		}
		catch (IOException ioe)
		{
			return null;
		}
		return properties.getProperty("version");
	}
}
