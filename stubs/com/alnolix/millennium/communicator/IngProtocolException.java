/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.communicator;

public class IngProtocolException extends Exception
{
	public IngProtocolException(String message)
	{
		super(message);
	}
}
