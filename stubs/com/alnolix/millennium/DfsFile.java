/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** An entry of the DFS that no installed application refers to. */
public class DfsFile
{
	private String _name;
	private boolean _directory;
	private long _size;
	private long _dateTime;

	DfsFile(String name, boolean directory, long size, long dateTime)
	{
		_name = name;
		_directory = directory;
		_size = size;
		_dateTime = dateTime;
	}

	public String getName() { return _name; }
	public boolean isDirectory() { return _directory; }
	public long getSize() { return _size; }
	public long getDateTime() { return _dateTime; }
}
