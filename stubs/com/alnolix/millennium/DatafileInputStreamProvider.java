/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import java.io.InputStream;

/** The data of a file to download into the DFS. */
public class DatafileInputStreamProvider
{
	private InputStream _is;
	private int _dataType;

	/**
	 * @param path directory path of the file
	 * @param filename name of the file
	 * @param is its data
	 * @param dataType 0 uncompressed, 1 ZIP
	 */
	public DatafileInputStreamProvider(String path, String filename, InputStream is, int dataType)
	{
		_is = is;
		_dataType = dataType;
	}

	InputStream getInputStream() { return _is; }
	int getDataType() { return _dataType; }
}
