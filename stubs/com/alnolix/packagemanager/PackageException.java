/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.packagemanager;

public class PackageException extends Exception
{
	public PackageException(String message)
	{
		super(message);
	}
}
