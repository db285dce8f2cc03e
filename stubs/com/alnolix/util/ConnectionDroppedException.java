/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.util;

public class ConnectionDroppedException extends java.io.IOException
{
	public ConnectionDroppedException(String message)
	{
		super(message);
	}
}
