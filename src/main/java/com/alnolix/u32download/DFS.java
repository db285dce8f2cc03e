package com.alnolix.u32download;

import com.alnolix.millennium.DatafileInputStreamProvider;
import com.alnolix.millennium.DfsDirectory;
import com.alnolix.millennium.DfsFile;
import com.alnolix.millennium.DfsPath;
import com.alnolix.millennium.InterruptedByListenerException;
import com.alnolix.millennium.Millennium;
import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.millennium.VolumeStatus;
import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngFileAlreadyExistsException;
import com.alnolix.millennium.communicator.IngFileNotFoundException;
import com.alnolix.millennium.communicator.IngFileTypeException;
import com.alnolix.millennium.communicator.IngIllegalPathException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.millennium.communicator.IngVolumeFullException;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.util.ConnectionDroppedException;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The component which allows handling Datafile System (DFS) of PAYDesk
 */
public class DFS implements Serializable {
	/**
	 * The Millennium instance allowing all communication with the terminal
	 */
	Millennium _millennium;

    /**
	 * Identifier corresponding to all the unreferenced directories in DFS
	 */
	public final static byte UNREF_APP_DIR = 1;

    /**
	 * Identifier corresponding to the whole DFS volume
	 */
	public final static byte SYSTEM = 2;

    /**
     * Data file's uncompressed data format selector
     */
    public final static int UNCOMPRESSED = 0;

    /**
     * Data file's compressed data format selector
     */
    public final static int COMPRESSED_ZIP = 1;

	/**Create an instance of DFS
	 * @param millennium The communication middleware instance with terminal
	 */
	DFS(Millennium millennium) {
		// There is no null check. A null instance fails with NullPointerException on the first
		// method call, outside the wrapped exceptions.
		_millennium = millennium;
	}

	/**Remove all dirty blocks from DFS memory allowing to reclaim it for new data
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	public void clean() throws Uc32CoreException {
		// The failure mapping is the same as CFS.clean, so both volumes can be handled by the same
		// caller code.
		try {
			// 2 selects the DFS volume
			_millennium.clean((byte) 2);
		} catch(ConnectionDroppedException ex) {
			throw new ConnectionUc32CoreException("A connection error has occured", ex);
		} catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
    }

    /**
     * Creates a directory on the DFS volume
     * @param applicationName User friendly application name
     * @param path The directory path
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileAlreadyExistsUc32CoreException If the directory already exists
     * @throws VolumeFullUc32CoreException If there is not enough room in the volume for the new directory
     * @throws IllegalPathUc32CoreException If the path provided is invalid
     * @see DFS#deleteDirectory(String, String)
     */
    public void createDirectory(String applicationName, String path) throws Uc32CoreException, FileAlreadyExistsUc32CoreException, VolumeFullUc32CoreException, IllegalPathUc32CoreException {
        try {
            // The directory is scoped by application name before the terminal is asked to create
            // it. The same applicationName and path pair must be used later to find it again.
            DfsDirectory dir = _millennium.getDfs().buildDirectory(applicationName,path);
            _millennium.getDfs().createDirectory(dir,true);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileAlreadyExistsException ex) {
                // The specific terminal errors must stay ahead of the IngProtocolException catch.
                // Java rejects a catch for a subtype placed after its supertype.
                throw new FileAlreadyExistsUc32CoreException("Directory already exists!", ex);
        } catch(IngVolumeFullException ex) {
                throw new VolumeFullUc32CoreException("DFS volume is full! Directory cannot be created", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Invalid Path provided!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
    }

    /**
     * Deletes a directory on the DFS volume
     * @param applicationName User friendly application name
     * @param path The directory path
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileNotFoundUc32CoreException If the directory does not exist
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#createDirectory(String, String)
     */
	public void deleteDirectory(String applicationName, String path) throws Uc32CoreException, FileNotFoundUc32CoreException, IllegalPathUc32CoreException {
        try {
            // The directory is rebuilt from the same name and path pair, so it only matches one
            // made with identical arguments.
            DfsDirectory dir = _millennium.getDfs().buildDirectory(applicationName,path);
            _millennium.getDfs().deleteDirectory(dir);            
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileNotFoundException ex) {
                // This arrives as a FileNotFoundUc32CoreException, which is still a
                // TerminalUc32CoreException for broad handlers.
                throw new FileNotFoundUc32CoreException("Directory does not exist!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!",ex);
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
     * Renames a directory on the DFS volume
     * @param applicationName User friendly application name
     * @param path The directory path
     * @param newName New directory name
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileAlreadyExistsUc32CoreException If there is already a directory with the new name provided
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#createDirectory(String, String)
     */
	public void renameDirectory(String applicationName, String path, String newName) throws Uc32CoreException, FileAlreadyExistsUc32CoreException, IllegalPathUc32CoreException {
        try {
            // Only the last component changes. newName is passed as a bare name, not as a path.
            DfsDirectory dir = _millennium.getDfs().buildDirectory(applicationName,path);
            _millennium.getDfs().renameDirectory(dir,newName);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileAlreadyExistsException ex) {
                // A clash with an existing name is reported as FileAlreadyExists, the same as in
                // createDirectory.
                throw new FileAlreadyExistsUc32CoreException("Directory already exists!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
     * Downloads a file in the DFS volume
     * @param applicationName User friendly application name
     * @param path The file path
     * @param filename The file filename
     * @param is The input stream corresponding to the data file to download
     * @param dataType The data format for the Data file (can be compressed or uncompressed)
     * @param newFilename New file name
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance or the input stream is null
     * @throws FileAlreadyExistsUc32CoreException If the file already exists
     * @throws VolumeFullUc32CoreException If there is not enough room in the volume for the file
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#createDirectory(String, String)
     */
    public void downloadFile(String applicationName, String path, String filename, InputStream is, int dataType, String newFilename) throws Uc32CoreException, FileAlreadyExistsUc32CoreException, VolumeFullUc32CoreException, IllegalPathUc32CoreException {
        // The stream is checked before any terminal traffic, so a null stream never starts a
        // half-done transfer.
        if(is==null)
            throw new NullPointerException("Parameter 'is' cannot be null");

        // Only 0 (UNCOMPRESSED) and 1 (COMPRESSED_ZIP) pass; for example, -1 or 2 throw. The check
        // relies on these two being the lowest and highest formats, so a new format must widen
        // this range.
        if((dataType>COMPRESSED_ZIP)||(dataType<UNCOMPRESSED))
            throw new IllegalArgumentException("'dataType' does not have a valid value");

        try {
            // The target is built from the application-scoped directory plus filename. newFilename
            // is handed to downloadFile separately.
            DfsPath dfsPath = new DfsPath(_millennium.getDfs().buildDirectory(applicationName,path),filename);
            // The provider gets the raw path string, not the scoped DfsDirectory built above.
            DatafileInputStreamProvider provider = new DatafileInputStreamProvider(path,filename,is,dataType);
            _millennium.getDfs().downloadFile(dfsPath, provider, true , newFilename);
        } catch(ConnectionDroppedException ex) {
            throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileAlreadyExistsException ex) {
            throw new FileAlreadyExistsUc32CoreException("File already exists!", ex);
        } catch(IngIllegalPathException ex){
            throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngFileTypeException ex){
            // A format mismatch is reported as a terminal rejection, so TerminalUc32CoreException
            // handlers also see it.
            throw new TerminalUc32CoreException("The data file format does not correspond to the 'dataType' provided. Warning: the file to download does not have the compressed format!");
        } catch(IngVolumeFullException ex) {
            // A full volume can occur mid-download as well as at directory creation. Both map to
            // VolumeFullUc32CoreException.
            throw new VolumeFullUc32CoreException("DFS volume is full! Data file cannot be installed", ex);
        } catch(IngProtocolException ex) {
            throw new TerminalUc32CoreException(ex.getMessage(), ex);
        } catch(InterruptedByListenerException ex) {
            throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
        } catch(DecodeException ex) {
            throw new Uc32CoreException("An internal frame decoding exception occured", ex);
        } catch(MillenniumInternalException ex) {
            throw new Uc32CoreException("An internal error occured", ex);
        }
    }


    /**
     * Deletes a file on the DFS volume
     * @param applicationName User friendly application name
     * @param path The directory path
     * @param filename The filename to delete
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileNotFoundUc32CoreException If the file does not exist
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#createDirectory(String, String)
     */

	public void deleteFile(String applicationName, String path, String filename) throws Uc32CoreException, FileNotFoundUc32CoreException, IllegalPathUc32CoreException {
        try {
            // The file is addressed inside the application-scoped directory, so the name and path
            // pair must match the one used at download.
            DfsPath dfsPath = new DfsPath(_millennium.getDfs().buildDirectory(applicationName,path),filename);
            _millennium.getDfs().deleteFile(dfsPath);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileNotFoundException ex) {
                throw new FileNotFoundUc32CoreException("File does not exist!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
     * Renames a file on the DFS volume
     * @param applicationName User friendly application name
     * @param path The file path
     * @param filename The file filename
     * @param newName New file name
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileAlreadyExistsUc32CoreException If there is already a file with the new name provided
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#createDirectory(String, String)
     */
	public void renameFile(String applicationName,String path, String filename, String newName) throws Uc32CoreException, FileAlreadyExistsUc32CoreException, IllegalPathUc32CoreException {
        try {
            // The file keeps its directory. Only its name changes to newName.
            DfsPath dfsPath = new DfsPath(_millennium.getDfs().buildDirectory(applicationName,path),filename);
            _millennium.getDfs().renameFile(dfsPath,newName);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileAlreadyExistsException ex) {
                throw new FileAlreadyExistsUc32CoreException("File already exists!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
     * Uploads a file from the DFS volume
     * @param applicationName User friendly application name
     * @param path The file path
     * @param filename The file filename to upload
     * @return The file content
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileNotFoundUc32CoreException If the file does not exist
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see DFS#deleteFile(String, String, String)
     */

	public byte[] uploadFile(String applicationName, String path, String filename) throws Uc32CoreException, FileNotFoundUc32CoreException, IllegalPathUc32CoreException {
        try {
            // The file is addressed the same way as in downloadFile and deleteFile.
            DfsPath dfsPath = new DfsPath(_millennium.getDfs().buildDirectory(applicationName,path),filename);
            // The returned array goes straight to the caller with no copy made here.
            return _millennium.getDfs().readFile(dfsPath, 0);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileNotFoundException ex) {
                throw new FileNotFoundUc32CoreException("File does not exist!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
     * Gets information of all files and directories of a folder
     * @param applicationName User friendly application name
     * @param path The directory path
     * @param recursive If recursive is true, information of files and directories in subfolders are also extracted.
     * @return The entries found, or null if the terminal returned none
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @throws FileNotFoundUc32CoreException If the file does not exist
     * @throws IllegalPathUc32CoreException Path provided does not exist!
     * @see FileEntry
     * @see DFS#deleteFile(String, String, String)
     */

    public Collection<FileEntry> retrieveDirectory(String applicationName, String path,boolean recursive) throws Uc32CoreException, FileNotFoundUc32CoreException, IllegalPathUc32CoreException {
        DfsDirectory[] allDirs;
        try {
            DfsDirectory dir = _millennium.getDfs().buildDirectory(applicationName,path);
            // When recursive is false only the immediate children come back. When it is true,
            // entries of subfolders are in the same flat array.
            allDirs = _millennium.getDfs().getAllEntries(dir,recursive);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngFileNotFoundException ex) {
                throw new FileNotFoundUc32CoreException("File does not exist!", ex);
        } catch(IngIllegalPathException ex){
                throw new IllegalPathUc32CoreException("Path provided does not exist!");
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }

        // A null from the terminal is passed on as null, not as an empty collection, so callers
        // must test for it. An empty array gives an empty list.
        if(allDirs==null)
            return null;

        // Sized up front because each terminal entry yields exactly one FileEntry.
        ArrayList<FileEntry> paths = new ArrayList<FileEntry>(allDirs.length);

        for(DfsDirectory entry : allDirs) {
            // The size is narrowed to int. Sizes above Integer.MAX_VALUE wrap, for example
            // 2147483648 becomes -2147483648.
            int size = (int) entry.getSize();
            // The Date constructor reads the value as milliseconds since the epoch.
            Date date = new Date(entry.getDateTime());

            FileEntry.FileType type;
            String name;

            // Entries that are DfsPath are files. Everything else in the array is taken as a
            // directory.
            if(entry instanceof DfsPath) {
                type = FileEntry.FileType.FILE;
                name = entry.getPath();

                // A null path means the file sits directly in the listed directory, so the bare
                // filename is used. Otherwise the two are joined, for example "data" and "a.bin"
                // give "data/a.bin".
                if(name==null)
                    name = ((DfsPath) entry).getFileName();
                else
                    name = name+"/"+((DfsPath) entry).getFileName();
            } else {
                type = FileEntry.FileType.DIRECTORY;
                // Directory entries are named by their path alone, with no file part added.
                name = entry.getPath();
            }

            paths.add(new FileEntry(name, type, size, date));
        }

        return paths;
    }
	
	/**Return information about the DFS volume
	 * @return The DFS volume information
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	public DFSVolumeStatus getStatus() throws Uc32CoreException {
		VolumeStatus vol;
		try {
			vol = _millennium.getDfs().getStatus();
		} catch(ConnectionDroppedException ex) {
			throw new ConnectionUc32CoreException("A connection error has occured", ex);
		} catch(IngProtocolException ex) { 
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }

		// DFS status keeps only free erased memory. Free dirty memory, reported for CFS, is
		// dropped here.
		return new DFSVolumeStatus(vol.getLabel(),vol.getVolumeName(),vol.getVolumeType(),vol.getUsedMemory(),vol.getFreeErasedMemory());
	}

	/**Return information about the all the DFS volumes that are present on the terminal
	 * @return All DFS volumes information
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	public Collection<DFSVolumeStatus> getAllStatus() throws Uc32CoreException {
		VolumeStatus[] allStatus;
        try {
            // One VolumeStatus comes back for each DFS volume on the terminal, not just the
            // default one.
            allStatus = _millennium.getDfs().getAllStatus();
		} catch(ConnectionDroppedException ex) {
			throw new ConnectionUc32CoreException("A connection error has occured", ex);
		} catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }

		// One DFSVolumeStatus is made per terminal volume, in the order the terminal returned
		// them.
		ArrayList<DFSVolumeStatus> collect = new ArrayList<DFSVolumeStatus>(allStatus.length);
		for(VolumeStatus v : allStatus)
			collect.add(new DFSVolumeStatus(v.getLabel(), v.getVolumeName(), v.getVolumeType(), v.getUsedMemory(), v.getFreeErasedMemory()));
		return collect;
	}

	/**Checks if a file/directory is present on the DFS
	 * @param applicationName User friendly application name
	 * @param path The file/directory path
	 * @param filename The file filename. (null if it is a directory)
	 * @return The status of the file
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	 public boolean isFilePresent(String applicationName, String path, String filename) throws Uc32CoreException {
		try {
			// A null filename switches from a file lookup to a directory lookup for the same name
			// and path pair.
			if(filename==null) {
				DfsDirectory dfsDirectory = _millennium.getDfs().buildDirectory(applicationName,path);
				return _millennium.getDfs().containsDirectory(dfsDirectory);
			}
			else {
				// The file is looked up inside the scoped directory. A missing file gives false
				// through containsFile.
				DfsPath dfsPath = new DfsPath(_millennium.getDfs().buildDirectory(applicationName,path),filename);
				return _millennium.getDfs().containsFile(dfsPath);
			}
		} catch(ConnectionDroppedException ex) {
			throw new ConnectionUc32CoreException("A connection error has occured", ex);
		} catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

     /**
     * Gets information of the unreferenced files and directories
     * @param mode There are two modes available for obtaining the unreferenced list of directories (UNREF_APP_DIR/SYSTEM).
     * The former one represents all the unreferenced directories in DFS whereas the latter represents the whole DFS volume of the terminal
     * @return The unreferenced entries
     * @throws TerminalUc32CoreException If terminal rejects the command
     * @throws ConnectionUc32CoreException If the connection was lost or closed
     * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
     * @throws Uc32CoreException If there's an internal error
     * @throws NullPointerException If the millennium instance is null
     * @see FileEntry
     */
    public Collection<FileEntry> retrieveUnreferencedEntries(byte mode) throws Uc32CoreException {
        ArrayList<DfsFile> list;
        try{
	    // mode goes to the terminal unchecked, so values other than UNREF_APP_DIR and SYSTEM are
	    // not rejected here.
	    list = _millennium.getUnreferencedDirectories(mode);
        } catch(ConnectionDroppedException ex) {
                throw new ConnectionUc32CoreException("A connection error has occured", ex);
        } catch(IngProtocolException ex) {
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }

        ArrayList<FileEntry> unreferencedFileEntryList = new ArrayList<FileEntry>();

        // Unlike retrieveDirectory, names come straight from getName with no path joined on. Sizes
        // are narrowed to int the same way.
        for(int i=0;i<list.size();i++){
            DfsFile dfsFile = list.get(i);

            // The two branches differ only in FileType. Size and date are converted the same way
            // in both.
            if(dfsFile.isDirectory())
                unreferencedFileEntryList.add(new FileEntry(dfsFile.getName(),FileEntry.FileType.DIRECTORY,(int)dfsFile.getSize(),new Date(dfsFile.getDateTime())));
            else
                unreferencedFileEntryList.add(new FileEntry(dfsFile.getName(),FileEntry.FileType.FILE,(int)dfsFile.getSize(),new Date(dfsFile.getDateTime())));
        }

        // This is never null when the method returns. If there are no unreferenced entries it is
        // an empty list.
        return unreferencedFileEntryList;
    }
}
