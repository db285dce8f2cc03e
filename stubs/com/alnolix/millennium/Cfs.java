/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngFileNotFoundException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.millennium.events.CfsEventListener;
import com.alnolix.millennium.events.DataTxEventListener;
import com.alnolix.millennium.events.MillenniumEventListener;
import com.alnolix.naming.u32.NamingParser;
import com.alnolix.naming.u32.RevisionData;
import com.alnolix.naming.u32.U32File;
import com.alnolix.packagemanager.PackageException;
import com.alnolix.protocol.millennium.apw.FirmwareInfo;
import com.alnolix.util.ConnectionDroppedException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The CFS of a processor: the software files, in the order they were written. Its programs are read
 * from the configuration files it holds, with the code files (BIN) of the same NAME.
 */
public class Cfs extends Volume
{
	private Map<String, byte[]> _files = new LinkedHashMap<String, byte[]>();
	private Map<String, byte[]> _pending = new LinkedHashMap<String, byte[]>();

	Cfs(Millennium millennium, int size)
	{
		super(millennium, "CFS", 1, size);
	}

	public static RevisionData getFileRevision(String filename)
	{
		return NamingParser.getParser(filename).getRevisionData();
	}

	public String[] getFileNames() throws ConnectionDroppedException, IngProtocolException, InterruptedByListenerException,
		DecodeException, MillenniumInternalException
	{
		_millennium.order();
		return _files.keySet().toArray(new String[0]);
	}

	public void defragment() throws ConnectionDroppedException, IngProtocolException, InterruptedByListenerException,
		DecodeException, MillenniumInternalException
	{
		_millennium.order();
		_millennium.before(CfsEventListener.class, l -> l.onBeforeDefragmentationRequested());
		cleanDirty();
		_millennium.after(CfsEventListener.class, l -> l.onAfterDefragmentationRequested());
	}

	private static boolean isConfig(String filename)
	{
		return U32File.isSharedLibrary(filename) || U32File.isPeripheral(filename) || U32File.isUserApplication(filename)
			|| U32File.isSystemApplication(filename) || U32File.isSystemBusinessApplication(filename);
	}

	private static boolean needsReboot(String filename)
	{
		return U32File.isKernel(filename) || U32File.isSharedLibrary(filename) || U32File.isPeripheral(filename);
	}

	private static String name(String filename)
	{
		return NamingParser.getParser(filename).getName();
	}

	/** @return the configuration file of the program among the files, or null */
	private static String configFile(String program, Collection<String> filenames)
	{
		for (String filename : filenames)
			if (isConfig(filename) && name(filename).equals(program))
				return filename;
		return null;
	}

	/** @return the code files of the program among the files */
	private static List<String> codeFiles(String program, Collection<String> filenames)
	{
		List<String> codeFiles = new ArrayList<String>();
		for (String filename : filenames)
			if (filename.toUpperCase().endsWith(".BIN") && name(filename).equals(program))
				codeFiles.add(filename);
		return codeFiles;
	}

	/** Reads a package: a ZIP of well named files, each code file with the configuration file of its program. */
	private static Map<String, byte[]> readPackage(InputStream is) throws PackageException
	{
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		try
		{
			ZipInputStream zip = new ZipInputStream(is);
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			{
				String filename = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
				if (!entry.isDirectory() && name(filename) != null)
					files.put(filename, zip.readAllBytes());
			}
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new PackageException(e.getMessage());
		}
		if (files.isEmpty())
			throw new PackageException("The package is not a ZIP of U32 files");
		for (String filename : files.keySet())
			if (filename.toUpperCase().endsWith(".BIN") && configFile(name(filename), files.keySet()) == null)
				throw new PackageException("No configuration file for the code file " + filename);
		return files;
	}

	/** @return the CFS file of the same NAME and EXT, or null */
	private String sameFile(String filename)
	{
		NamingParser parser = NamingParser.getParser(filename);
		for (String existing : _files.keySet())
		{
			NamingParser other = NamingParser.getParser(existing);
			if (other.getName().equals(parser.getName()) && other.getExtension().equals(parser.getExtension()))
				return existing;
		}
		return null;
	}

	private void remove(String filename)
	{
		freed(_files.remove(filename).length);
	}

	private void write(String program, String filename, byte[] data) throws IngProtocolException, InterruptedByListenerException
	{
		_millennium.sign(1, program, filename, data);
		_millennium.download(data);
		_pending.put(filename, data);
		written(data.length);
	}

	void removePending()
	{
		for (byte[] data : _pending.values())
			freed(data.length);
		_pending.clear();
	}

	void install(InputStream is) throws PackageException, IngProtocolException, InterruptedByListenerException, RebootRequiredException
	{
		Map<String, byte[]> files = readPackage(is);
		int size = 0;
		RevisionData kernel = null;
		List<String> programs = new ArrayList<String>();
		for (Map.Entry<String, byte[]> file : files.entrySet())
		{
			size += file.getValue().length;
			if (U32File.isKernel(file.getKey()))
				kernel = getFileRevision(file.getKey());
			if (isConfig(file.getKey()))
				programs.add(name(file.getKey()));
		}
		reserve(size);
		RevisionData osRevision = kernel;
		String[] names = programs.toArray(new String[0]);
		_millennium.before(MillenniumEventListener.class, l -> l.onBeforeInstallPackage(osRevision, names));
		List<String> others = new ArrayList<String>(files.keySet());
		for (String program : programs)
		{
			List<String> programFiles = codeFiles(program, files.keySet());
			programFiles.add(0, configFile(program, files.keySet()));
			others.removeAll(programFiles);
			List<CfsFileEntry> entries = new ArrayList<CfsFileEntry>();
			for (String filename : programFiles)
				entries.add(new CfsFileEntry(filename, files.get(filename).length));
			boolean update = sameFile(programFiles.get(0)) != null;
			_millennium.before(MillenniumEventListener.class, l -> l.onBeforeInstallApplication(entries));
			_millennium.before(MillenniumEventListener.class, l -> update ? l.onBeforeProgramUpdated(program) : l.onBeforeProgramCreated(program));
			for (String codeFile : programFiles.subList(1, programFiles.size()))
			{
				ProgramFileHeaderData header = new ProgramFileHeaderData(codeFile, files.get(codeFile).length);
				_millennium.before(DataTxEventListener.class, l -> l.onBeforeFileHeaderRead(codeFile));
				_millennium.after(DataTxEventListener.class, l -> l.onAfterFileHeaderRead(codeFile, header));
			}
			for (String filename : programFiles)
				write(program, filename, files.get(filename));
			_millennium.after(MillenniumEventListener.class, l -> { if (update) l.onAfterProgramUpdated(program); else l.onAfterProgramCreated(program); });
			_millennium.after(MillenniumEventListener.class, l -> l.onAfterInstallApplication(entries));
		}
		for (String filename : others)
			write(name(filename), filename, files.get(filename));
		for (String filename : _pending.keySet())
			for (String replaced = sameFile(filename); replaced != null; replaced = sameFile(filename))
				remove(replaced);
		_files.putAll(_pending);
		_pending.clear();
		_millennium.after(MillenniumEventListener.class, l -> l.onAfterInstallPackage(osRevision, names));
		for (String filename : files.keySet())
			if (needsReboot(filename))
				throw new RebootRequiredException("The terminal must reboot to run " + filename);
	}

	/**
	 * Removes programs, each with its configuration and code files, once every listener agreed.
	 * @return a removed configuration file the terminal must reboot to stop running, or null
	 */
	private String removePrograms(List<String> programs) throws InterruptedByListenerException
	{
		for (String program : programs)
			_millennium.before(MillenniumEventListener.class, l -> l.onBeforeProgramDeleted(program));
		String reboot = null;
		for (String program : programs)
		{
			String configFile = configFile(program, _files.keySet());
			if (needsReboot(configFile))
				reboot = configFile;
			remove(configFile);
			for (String codeFile : codeFiles(program, _files.keySet()))
				remove(codeFile);
			_millennium.after(MillenniumEventListener.class, l -> l.onAfterProgramDeleted(program));
		}
		return reboot;
	}

	private static void rebootFor(String filename) throws RebootRequiredException
	{
		if (filename != null)
			throw new RebootRequiredException("The terminal must reboot to stop " + filename);
	}

	void deletePackage(InputStream is) throws PackageException, IngProtocolException, InterruptedByListenerException,
		ForbiddenOperationException, RebootRequiredException
	{
		Map<String, byte[]> files = readPackage(is);
		List<String> present = new ArrayList<String>();
		List<String> programs = new ArrayList<String>();
		for (String filename : files.keySet())
		{
			if (U32File.isKernel(filename))
				throw new ForbiddenOperationException("A kernel cannot be deleted: " + filename);
			if (_files.containsKey(filename))
				present.add(filename);
			if (_files.containsKey(filename) && isConfig(filename))
				programs.add(name(filename));
		}
		if (present.isEmpty())
			throw new IngFileNotFoundException("No file of the package is on the terminal");
		String[] names = programs.toArray(new String[0]);
		_millennium.before(MillenniumEventListener.class, l -> l.onBeforeDeletePackage(names));
		String reboot = removePrograms(programs);
		for (String filename : present)
			if (_files.containsKey(filename))
				remove(filename);
		_millennium.after(MillenniumEventListener.class, l -> l.onAfterDeletePackage(names));
		rebootFor(reboot);
	}

	void deleteSoftware(String program) throws IngProtocolException, InterruptedByListenerException, RebootRequiredException
	{
		if (configFile(program, _files.keySet()) == null)
			throw new IngFileNotFoundException("No program " + program + " on the terminal");
		rebootFor(removePrograms(List.of(program)));
	}

	/** @param os true for the OS programs (SHL, PER), false for the applications (UAP, SAP, SBA) */
	List<Program> programs(boolean os)
	{
		List<Program> programs = new ArrayList<Program>();
		for (String filename : _files.keySet())
			if (isConfig(filename) && os == (U32File.isSharedLibrary(filename) || U32File.isPeripheral(filename)))
			{
				String program = name(filename);
				programs.add(new Program(program, filename, getFileRevision(filename), codeFiles(program, _files.keySet()).toArray(new String[0])));
			}
		return programs;
	}

	/** @return the revision of the last kernel installed, or null */
	RevisionData kernelRevision()
	{
		RevisionData kernel = null;
		for (String filename : _files.keySet())
			if (U32File.isKernel(filename))
				kernel = getFileRevision(filename);
		return kernel;
	}

	FirmwareInfo[] firmwares()
	{
		List<FirmwareInfo> firmwares = new ArrayList<FirmwareInfo>();
		for (Map.Entry<String, byte[]> file : _files.entrySet())
			if (U32File.isFirmware(file.getKey()))
				firmwares.add(new FirmwareInfo(file.getKey(), new String(file.getValue(), StandardCharsets.UTF_8).split("\\R", 2)[0]));
		return firmwares.toArray(new FirmwareInfo[0]);
	}
}
