/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

public class TokenManagementException extends Exception
{
	public TokenManagementException(String message)
	{
		super(message);
	}
}
