/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** The header read from a code file before it is installed. */
public class ProgramFileHeaderData
{
	private String _filename;
	private int _size;

	public ProgramFileHeaderData(String filename, int size)
	{
		_filename = filename;
		_size = size;
	}

	public String toString()
	{
		return _filename + " (" + _size + " bytes)";
	}
}
