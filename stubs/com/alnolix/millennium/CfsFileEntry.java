/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** A file of a program about to be installed in the CFS. */
public class CfsFileEntry
{
	private String _name;
	private int _size;

	public CfsFileEntry(String name, int size)
	{
		_name = name;
		_size = size;
	}

	public String getName() { return _name; }
	public int getSize() { return _size; }
}
