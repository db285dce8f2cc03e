/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class ForbiddenOperationException extends Exception
{
	public ForbiddenOperationException(String message)
	{
		super(message);
	}
}
