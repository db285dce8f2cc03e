/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class MillenniumInternalException extends Exception
{
	public MillenniumInternalException(String message)
	{
		super(message);
	}
}
