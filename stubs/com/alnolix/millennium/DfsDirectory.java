/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** A directory of the DFS: an application directory and a path inside it. */
public class DfsDirectory
{
	private String _applicationName;
	private String _path;
	long _size;
	long _dateTime;

	DfsDirectory(String applicationName, String path)
	{
		_applicationName = applicationName;
		_path = path == null || path.isEmpty() ? null : path;
	}

	String getApplicationName() { return _applicationName; }

	/** @return the path inside the application directory, null for the application directory */
	public String getPath() { return _path; }
	public long getSize() { return _size; }
	public long getDateTime() { return _dateTime; }

	/** @return the key of this directory in the DFS tree */
	String key()
	{
		return _path == null ? _applicationName : _applicationName + "/" + _path;
	}
}
