/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class RebootRequiredException extends Exception
{
	public RebootRequiredException(String message)
	{
		super(message);
	}
}
