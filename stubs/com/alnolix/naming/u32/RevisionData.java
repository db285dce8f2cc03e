/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.naming.u32;

/** A revision CODE: one base-36 version digit then 1 to 3 hex release digits. */
public class RevisionData
{
	private int _version;
	private String _release;

	public RevisionData(int version, String release)
	{
		_version = version;
		_release = release;
	}

	/**
	 * @param code a revision CODE, such as 12A
	 * @return its revision
	 * @throws IllegalArgumentException if code is not a revision CODE
	 */
	public static RevisionData parse(String code)
	{
		if (code == null || !code.matches("[0-9A-Za-z][0-9A-Fa-f]{1,3}"))
			throw new IllegalArgumentException("Not a revision code: " + code);
		return new RevisionData(Character.digit(code.charAt(0), 36), code.substring(1).toUpperCase());
	}

	public int getVersion()
	{
		return _version;
	}

	public String getRelease()
	{
		return _release;
	}

	public String toString()
	{
		return Character.toUpperCase(Character.forDigit(_version, 36)) + "." + _release;
	}
}
