/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** A file of the DFS. */
public class DfsPath extends DfsDirectory
{
	private String _fileName;

	public DfsPath(DfsDirectory directory, String fileName)
	{
		super(directory.getApplicationName(), directory.getPath());
		_fileName = fileName;
	}

	public String getFileName() { return _fileName; }

	String key()
	{
		return super.key() + "/" + _fileName;
	}
}
