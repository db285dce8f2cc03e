/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class IngeTrustException extends Exception
{
	public IngeTrustException(String message)
	{
		super(message);
	}
}
