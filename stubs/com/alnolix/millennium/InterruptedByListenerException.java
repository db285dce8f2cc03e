/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class InterruptedByListenerException extends Exception
{
	public InterruptedByListenerException(String message)
	{
		super(message);
	}
}
