/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngFileAlreadyExistsException;
import com.alnolix.millennium.communicator.IngFileNotFoundException;
import com.alnolix.millennium.communicator.IngFileTypeException;
import com.alnolix.millennium.communicator.IngIllegalPathException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.millennium.events.DfsEventListener;
import com.alnolix.millennium.events.FsEventListener;
import com.alnolix.util.ConnectionDroppedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipInputStream;

/**
 * The DFS of a processor: a tree whose root holds one directory per application name. Each entry is
 * kept under its key, <code>application/path</code>.
 */
public class Dfs extends Volume
{
	/** A directory (no data) or a file, with the time of its last change. */
	private static class Node
	{
		byte[] _data;
		long _date;

		Node(byte[] data, long date)
		{
			_data = data;
			_date = date;
		}
	}

	private TreeMap<String, Node> _tree = new TreeMap<String, Node>();

	Dfs(Millennium millennium, int size)
	{
		super(millennium, "DFS", 2, size);
	}

	private static void checkName(String part) throws IngIllegalPathException
	{
		if (part == null || !part.matches("[A-Za-z0-9_.-]+") || part.equals(".") || part.equals(".."))
			throw new IngIllegalPathException("Illegal name in a path: " + part);
	}

	/** @param path the directory inside the application's, null or empty for the application's own */
	public DfsDirectory buildDirectory(String applicationName, String path) throws IngIllegalPathException
	{
		checkName(applicationName);
		if (path != null && !path.isEmpty())
			for (String part : path.split("/", -1))
				checkName(part);
		return new DfsDirectory(applicationName, path);
	}

	private static String parent(String key)
	{
		int slash = key.lastIndexOf('/');
		return slash < 0 ? null : key.substring(0, slash);
	}

	private boolean isDirectory(String key)
	{
		Node node = _tree.get(key);
		return node != null && node._data == null;
	}

	/** @return the entries below a directory, by key */
	private Map<String, Node> below(String key)
	{
		return _tree.subMap(key + "/", key + "0");
	}

	/** @throws IngIllegalPathException if the parent directory of the entry is missing */
	private void checkParent(String key) throws IngIllegalPathException
	{
		if (parent(key) != null && !isDirectory(parent(key)))
			throw new IngIllegalPathException("No directory " + parent(key));
	}

	private void checkDirectory(String key) throws IngIllegalPathException, IngFileNotFoundException
	{
		checkParent(key);
		if (!isDirectory(key))
			throw new IngFileNotFoundException("No directory " + key);
	}

	private Node file(DfsPath file) throws IngIllegalPathException, IngFileNotFoundException
	{
		checkParent(file.key());
		Node node = _tree.get(file.key());
		if (node == null || node._data == null)
			throw new IngFileNotFoundException("No file " + file.key());
		return node;
	}

	private void checkFree(String key) throws IngFileAlreadyExistsException
	{
		if (_tree.containsKey(key))
			throw new IngFileAlreadyExistsException(key + " already exists");
	}

	private void remove(String key)
	{
		Node node = _tree.remove(key);
		if (node._data != null)
			freed(node._data.length);
	}

	private int bytesBelow(String key)
	{
		int size = 0;
		for (Node node : below(key).values())
			size += node._data == null ? 0 : node._data.length;
		return size;
	}

	public void createDirectory(DfsDirectory directory, boolean createParents) throws ConnectionDroppedException,
		IngProtocolException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		String key = directory.key();
		checkFree(key);
		if (!createParents)
			checkParent(key);
		_millennium.before(DfsEventListener.class, l -> l.onBeforeDirectoryCreated(directory.getApplicationName(), directory.getPath()));
		for (String missing = key; missing != null && !_tree.containsKey(missing); missing = parent(missing))
			_tree.put(missing, new Node(null, _millennium.now()));
		_millennium.after(DfsEventListener.class, l -> l.onAfterDirectoryCreated(directory.getApplicationName(), directory.getPath()));
	}

	public void deleteDirectory(DfsDirectory directory) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		String key = directory.key();
		checkDirectory(key);
		_millennium.before(DfsEventListener.class, l -> l.onBeforeDirectoryDeleted(directory.getApplicationName(), directory.getPath()));
		for (String below : new ArrayList<String>(below(key).keySet()))
			remove(below);
		remove(key);
		_millennium.after(DfsEventListener.class, l -> l.onAfterDirectoryDeleted(directory.getApplicationName(), directory.getPath()));
	}

	/** Renames the last part of the directory's path. */
	public void renameDirectory(DfsDirectory directory, String newName) throws ConnectionDroppedException,
		IngProtocolException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		String key = directory.key();
		if (!isDirectory(key))
			throw new IngIllegalPathException("No directory " + key);
		String newKey = parent(key) == null ? newName : parent(key) + "/" + newName;
		checkFree(newKey);
		_millennium.before(DfsEventListener.class, l -> l.onBeforeDirectoryRenamed(directory.getApplicationName(), directory.getPath(), newName));
		Map<String, Node> moved = new TreeMap<String, Node>(below(key));
		moved.keySet().forEach(_tree::remove);
		moved.forEach((below, node) -> _tree.put(newKey + below.substring(key.length()), node));
		Node node = _tree.remove(key);
		node._date = _millennium.now();
		_tree.put(newKey, node);
		_millennium.after(DfsEventListener.class, l -> l.onAfterDirectoryRenamed(directory.getApplicationName(), directory.getPath(), newName));
	}

	private static byte[] read(DatafileInputStreamProvider provider) throws IngFileTypeException, MillenniumInternalException
	{
		try
		{
			if (provider.getDataType() != 1)
				return provider.getInputStream().readAllBytes();
			ZipInputStream zip = new ZipInputStream(provider.getInputStream());
			if (zip.getNextEntry() == null)
				throw new IngFileTypeException("The data is not a ZIP");
			return zip.readAllBytes();
		}
		catch (java.util.zip.ZipException ze)
		{
			throw new IngFileTypeException("The data is not a ZIP: " + ze.getMessage());
		}
		catch (IOException ioe)
		{
			throw new MillenniumInternalException("The data could not be read: " + ioe.getMessage());
		}
	}

	/**
	 * Creates the file, or with a new file name, replaces it with the data stored under the new name.
	 */
	public void downloadFile(DfsPath file, DatafileInputStreamProvider provider, boolean check, String newFilename)
		throws ConnectionDroppedException, IngProtocolException, InterruptedByListenerException, DecodeException,
		MillenniumInternalException
	{
		_millennium.order();
		byte[] data = read(provider);
		String key = file.key();
		String app = file.getApplicationName(), path = file.getPath(), filename = file.getFileName();
		String newKey = key;
		checkParent(key);
		if (newFilename == null)
			checkFree(key);
		else
		{
			file(file);
			newKey = parent(key) + "/" + newFilename;
			if (!newKey.equals(key))
				checkFree(newKey);
		}
		reserve(data.length);
		_millennium.sign(2, app, newFilename == null ? filename : newFilename, data);
		if (newFilename == null)
			_millennium.before(FsEventListener.class, l -> l.onBeforeFileCreated(false, app, path, filename, data.length));
		else
			_millennium.before(FsEventListener.class, l -> l.onBeforeFileReplaced(false, app, path, filename, newFilename, data.length));
		_millennium.download(data);
		if (newFilename != null)
			remove(key);
		_tree.put(newKey, new Node(data, _millennium.now()));
		written(data.length);
		if (newFilename == null)
			_millennium.after(FsEventListener.class, l -> l.onAfterFileCreated(false, app, path, filename, data.length));
		else
			_millennium.after(FsEventListener.class, l -> l.onAfterFileReplaced(false, app, path, filename, newFilename, data.length));
	}

	public byte[] readFile(DfsPath file, int offset) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		Node node = file(file);
		_millennium.before(FsEventListener.class, l -> l.onBeforeFileRead(false, file.getApplicationName(), file.getPath(), file.getFileName()));
		byte[] data = Arrays.copyOfRange(node._data, offset, node._data.length);
		_millennium.upload(data);
		_millennium.after(FsEventListener.class, l -> l.onAfterFileRead(false, file.getApplicationName(), file.getPath(), file.getFileName()));
		return data;
	}

	public void renameFile(DfsPath file, String newName) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		Node node = file(file);
		String newKey = parent(file.key()) + "/" + newName;
		checkFree(newKey);
		_millennium.before(FsEventListener.class, l -> l.onBeforeFileRenamed(false, file.getApplicationName(), file.getPath(), file.getFileName(), newName));
		_tree.remove(file.key());
		node._date = _millennium.now();
		_tree.put(newKey, node);
		_millennium.after(FsEventListener.class, l -> l.onAfterFileRenamed(false, file.getApplicationName(), file.getPath(), file.getFileName(), newName));
	}

	public void deleteFile(DfsPath file) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		file(file);
		_millennium.before(FsEventListener.class, l -> l.onBeforeFileDeleted(false, file.getApplicationName(), file.getPath(), file.getFileName()));
		remove(file.key());
		_millennium.after(FsEventListener.class, l -> l.onAfterFileDeleted(false, file.getApplicationName(), file.getPath(), file.getFileName()));
	}

	/**
	 * @return the directories (their path inside the application) and files (their directory's path and name)
	 * below the directory, or only in it
	 */
	public DfsDirectory[] getAllEntries(DfsDirectory directory, boolean recursive) throws ConnectionDroppedException,
		IngProtocolException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		String key = directory.key(), app = directory.getApplicationName();
		checkDirectory(key);
		_millennium.before(FsEventListener.class, l -> l.onBeforeDirectoryRead(false, app, directory.getPath()));
		List<DfsDirectory> entries = new ArrayList<DfsDirectory>();
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, Node> below : below(key).entrySet())
		{
			String name = below.getKey().substring(key.length() + 1);
			if (!recursive && name.contains("/"))
				continue;
			String inApplication = below.getKey().substring(app.length() + 1);
			Node node = below.getValue();
			DfsDirectory entry = node._data == null ? new DfsDirectory(app, inApplication)
				: new DfsPath(new DfsDirectory(app, parent(inApplication)), inApplication.substring(inApplication.lastIndexOf('/') + 1));
			entry._size = node._data == null ? 0 : node._data.length;
			entry._dateTime = node._date;
			entries.add(entry);
			names.add(name);
		}
		_millennium.after(FsEventListener.class, l -> l.onAfterDirectoryRead(false, app, directory.getPath(), names.toArray(new String[0])));
		return entries.toArray(new DfsDirectory[0]);
	}

	public boolean containsDirectory(DfsDirectory directory) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		return isDirectory(directory.key());
	}

	public boolean containsFile(DfsPath file) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		_millennium.order();
		Node node = _tree.get(file.key());
		return node != null && node._data != null;
	}

	/** @return every DFS volume of the terminal: the simulated one has one */
	public VolumeStatus[] getAllStatus() throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		return readStatus(new VolumeStatus[] { status() });
	}

	/** @param installed the names of the installed applications */
	ArrayList<DfsFile> unreferenced(byte mode, Collection<String> installed) throws IngProtocolException
	{
		if (mode != 1 && mode != 2)
			throw new IngProtocolException("Unknown mode " + mode);
		ArrayList<DfsFile> unreferenced = new ArrayList<DfsFile>();
		for (Map.Entry<String, Node> entry : _tree.entrySet())
		{
			String key = entry.getKey();
			Node node = entry.getValue();
			if (!installed.contains(key.split("/")[0]) && (mode == 2 || !key.contains("/")))
				unreferenced.add(new DfsFile(key, node._data == null, node._data == null ? bytesBelow(key) : node._data.length, node._date));
		}
		return unreferenced;
	}
}
