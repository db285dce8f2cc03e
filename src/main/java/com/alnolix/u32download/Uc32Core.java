/*
 * Manages one maintenance session with a terminal through a single Millennium object. The public
 * constructor checks its arguments, turns the transport protocol string into the local-mode and
 * connect flags, builds the Millennium and, if a provider is given, sets up a secure session;
 * initialise then builds the Terminal, CFS, DFS and IngeTrust helpers over that same object. Each
 * terminal operation starts the Millennium logger, makes its call, converts library exceptions
 * into Uc32CoreException subtypes and stops the logger in a finally block. User listeners are
 * adapted by EventListenerWrapper, whose before-callbacks return true if the listener throws.
 * changeProcessor stores per-processor contexts in Uc32CoreContext so that a processor visited
 * earlier can be reopened with its saved state.
 */
package com.alnolix.u32download;

import com.alnolix.millennium.Cfs;
import com.alnolix.millennium.CfsFileEntry;
import com.alnolix.millennium.CustomSecurityProvider;
import com.alnolix.millennium.Millennium;
import com.alnolix.millennium.Program;
import com.alnolix.millennium.ProgramFileHeaderData;
import com.alnolix.millennium.StateSnapshot;
import com.alnolix.millennium.events.CfsEventListener;
import com.alnolix.millennium.events.DataTxEventListener;
import com.alnolix.millennium.events.DfsEventListener;
import com.alnolix.millennium.events.FsEventListener;
import com.alnolix.millennium.events.MillenniumEventListener;
import com.alnolix.millennium.events.RetryEventListener;
import com.alnolix.naming.u32.NamingParser;
import com.alnolix.naming.u32.RevisionData;
import com.alnolix.naming.u32.SoftwareType;
import com.alnolix.naming.u32.U32File;
import com.alnolix.protocol.MessageTransmitable;
import com.alnolix.protocol.millennium.MaintenanceServiceProtocol;
import com.alnolix.protocol.millennium.apw.ConfigData;
import com.alnolix.protocol.millennium.apw.ProcessorData;
import com.alnolix.u32download.events.Uc32CoreEventListener;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.u32download.info.ProcessorInfo;
import com.alnolix.u32download.info.SoftwareItem;
import com.alnolix.u32download.info.Version;
import com.alnolix.util.ConfigProperties;
import com.alnolix.util.ProductInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Every operation below goes through _millennium, and the helper objects returned by the getters
 * are built over that same instance by initialise.
 */
public class Uc32Core implements Serializable
{

    /**
     * Replaced only by initialise, which the constructors call and changeProcessor calls again
     * after each processor switch.
     */
    private Millennium _millennium;
    /**
     * Built fresh by each initialise call, so a reference obtained before a processor switch is
     * not the object getTerminal returns afterwards.
     */
    private Terminal _terminal;
    /**
     * Left null when the Millennium reports no DFS, so a caller of getDFS has to check for null
     * before using it.
     */
    private DFS _dfs;
    private CFS _cfs;
	/**
	 * Built from the IngeTrust part of the Millennium cache manager, not from the Millennium
	 * itself.
	 */
	private IngeTrust _ingeTrust;
		
    /**
	 * <code>TERMINAL_CLOSE</code> terminal behaviour option for
	 * {@link #closeSession(byte)} method
	 */
    public final static byte TERMINAL_CLOSE = 0;

	/**
	 * <code>TERMINAL_REBOOT</code> terminal behaviour option for
	 * {@link #closeSession(byte)} method
	 */
    public final static byte TERMINAL_REBOOT = 1;
	
	/**
	 * <code>TERMINAL_DEFRAG</code> terminal behaviour option for #closeSession(byte) method
	 */
    public final static byte TERMINAL_DEFRAG = 2;

    /**
     * <code>TERMINAL_RECONNECT</code> terminal behaviour option for
     * {@link #closeSession(byte)} method
     */
    public final static byte TERMINAL_RECONNECT = 4;

    /**
	 * <code>APW</code> Extended transport protocol for maintenance sessions
	 */
	public final static String APW = "APW";

	/**
	 * <code>LDM</code> Local Download Mode
	 */
	public final static String LDM = "LDM";


	/* ----------------------------------------------------------------------*/
	/* ---------------------------- Public part -----------------------------*/
	/* ----------------------------------------------------------------------*/

	/**
	 * <code>FORMAT_UNCOMPRESSED</code> The data is not compressed
	 */
	public final static int FORMAT_UNCOMPRESSED = 0;
	/**
	 * <code>FORMAT_COMPRESSED_ZIP</code> The data is in a ZIP format
	 */
	public final static int FORMAT_COMPRESSED_ZIP = 1;
	/**
	 * <code>FORMAT_DELTA_FILE</code> The data has a DELTA script format
	 */
	public final static int FORMAT_DELTA_FILE = 2;

	/**
	 * Maps each user listener to the one wrapper made for it, so removeUc32CoreEventListener can
	 * hand the Millennium the same wrapper object it registered; the key check in
	 * addUc32CoreEventListener keeps one wrapper per listener.
	 */
	Map<Uc32CoreEventListener, EventListenerWrapper> _events = new HashMap<Uc32CoreEventListener, EventListenerWrapper>();

	/**
	 * Saved Millennium contexts keyed by processor id, filled by changeProcessor; both
	 * constructors create it before doing anything else.
	 */
	Uc32CoreContext processorContext = null;
	/**
	 * Built on the first call to getProcessorList and then reused; nothing shown here resets it,
	 * including changeProcessor.
	 */
	ArrayList<ProcessorInfo> processorList = null;

    /**
     * Uc32Core class constructor. The DFS volume of the terminal, when present,
     * is accessible through {@link #getDFS()}.
     *
     * @param      serverName      server name or alternate identifier for the
     *                             terminal. (this name will appear in the logs)
     * @param      is              data/application Input Stream
     * @param      os              data/application Output Stream
     * @param      transportProtocol    <code>Uc32Core.APW</code>
     *								or <code>Uc32Core.LDM</code>
     * @param      properties      Configuration properties for Uc32Core class.
     *
     * @param      securityProvider Security provider.
     *                              Set to <code>null</code> if no provider is required.
     *
     * @exception  Uc32CoreException    in case of establishing a connection
     *                                  with the terminal
     * @exception IngeTrustUc32CoreException in case of Security exception
     * @exception ConnectionUc32CoreException in case of connection error
     * @exception NullPointerException If serverName is null or
     *				is, or os, or properties is null
     * @exception IllegalArgumentException If transportProtocol is neither
     *								<code>APW</code> nor <code>LDM</code>
     */
public Uc32Core(String serverName, InputStream is, OutputStream os, String transportProtocol,
		Properties properties, SecurityProvider securityProvider) throws Uc32CoreException
	{
		super();
		// Created before any argument check, so the store exists even when the checks below throw.
		processorContext = new Uc32CoreContext();
		// The checks run in this order: server name, input stream, output stream, protocol, then
		// properties. With an unknown protocol and null properties, for example, the caller gets
		// IllegalArgumentException and not NullPointerException.
		if (serverName == null)
			throw new NullPointerException("Server name cannot be null");
		if (is == null)
			throw new NullPointerException("Input Stream 'is' cannot be null");
		if (os == null)
			throw new NullPointerException("Output Stream 'os' cannot be null");
		boolean localMode, connect;
		// The match ignores case, so "ldm" or "Apw" are accepted. A null protocol fails both
		// equalsIgnoreCase tests and reaches the IllegalArgumentException, whose message then ends
		// in "null".
		if (LDM.equalsIgnoreCase(transportProtocol))
		{
			// LDM means local mode without a connect step; the APW branch below sets the opposite
			// pair.
			localMode = true;
			connect = false;
		}
		else if (APW.equalsIgnoreCase(transportProtocol))
		{
			localMode = false;
			connect = true;
		}
		else
		{
			throw new IllegalArgumentException("Unrecognised transport protocol defined :" + transportProtocol);
		}

		if (properties == null)
			throw new NullPointerException("Configuration properties cannot be null");
		try {
			// The two flags chosen above are passed straight to the Millennium together with the
			// wrapped properties and the server name.
			Millennium terminal = new Millennium(new ConfigProperties(properties), is, os, serverName, localMode, connect);
			initialise(terminal);
			// The secure session is set only when a provider is given. The try/finally makes sure
			// the logger started here is stopped even when setSecureSession throws.
			if (securityProvider != null)
			{
				_millennium.startLoggerMillenium();
				try
				{
					// The caller's provider is adapted to the CustomSecurityProvider interface
					// that Millennium expects.
					_millennium.setSecureSession(new SecurityProviderWrapper(securityProvider));
				}
				finally
				{
					_millennium.stopLoggerMillenium();
				}
			}
		}
		catch (java.security.NoSuchAlgorithmException nsae) {
			// Only the message of the NoSuchAlgorithmException is carried into the new exception;
			// the other catches pass the original exception on as the cause.
			throw new Uc32CoreException("Couldn't create a SHA message digest : " + nsae.getMessage());
		}
		catch (com.alnolix.millennium.IngeTrustException ex) {
			// Each remaining catch maps one library exception to the Uc32CoreException subtype the
			// caller sees; a dropped connection and a plain I/O error both become
			// ConnectionUc32CoreException.
			throw new IngeTrustUc32CoreException("IngeTrust exception occured", ex);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (java.io.IOException ioe) {
			throw new ConnectionUc32CoreException("A I/O exception has occured", ioe);
		}
		catch (com.alnolix.millennium.InterruptedByListenerException ibde){
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
	}

		//Constructor wrapping an already created Millennium instance
		protected Uc32Core(Millennium terminal)
		{
			super();
			processorContext = new Uc32CoreContext();
			// No argument checks or security setup run on this path; the given Millennium is used
			// as it is.
			initialise(terminal);
		}

		/**
		 * Rebuilds every helper from the given Millennium and replaces all four fields at once.
		 * changeProcessor relies on this after reopening a processor, so the helpers reflect the
		 * newly opened processor.
		 */
		private void initialise(Millennium terminal)
		{
			_millennium = terminal;
			_terminal = new Terminal(_millennium);
			_cfs = new CFS(_millennium);
			// The DFS helper depends on the terminal having a DFS; without one _dfs is reset to
			// null, which also clears a DFS helper left from a previous processor.
			if (_millennium.getDfs() != null)
			{
				_dfs = new DFS(_millennium);
			}
			else
				_dfs = null;
			_ingeTrust = new IngeTrust(_millennium.getCacheManage().getCacheIngeTrustManage());
		}

	/* ----------------------------------------------------------------------*/
	/* ------------------------ Core Services part --------------------------*/
	/* ----------------------------------------------------------------------*/

	/**
	 * Ends the maintenance session: defragments the CFS when requested,
	 * otherwise closes the session with the terminal.
	 */
	public void endMaintenanceSession(boolean defrag) throws Uc32CoreException
	{
		// The logger is started before the try so that the finally block, which stops it, runs on
		// every path after this point, including each rethrow below.
		_millennium.startLoggerMillenium();
	    try {
		// When defrag is true, only defragment runs and close is not called by this method; when
		// it is false, the session is closed without defragmenting.
		if (defrag)
			_millennium.getCfs().defragment();
		else
			_millennium.close();
	    }
	    catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
		throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
	    }
	    catch (com.alnolix.util.ConnectionDroppedException cde) {
		throw new ConnectionUc32CoreException("A connection error has occured", cde);
	    }
	    catch (com.alnolix.millennium.InterruptedByListenerException ibde){
		throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
	    }
	    catch (com.alnolix.millennium.communicator.DecodeException dex) {
		throw new Uc32CoreException("An internal frame decoding exception occured", dex);
	    }
	    catch (com.alnolix.millennium.MillenniumInternalException mie) {
		throw new Uc32CoreException("An internal error occured", mie);
	    }
	    finally {
			_millennium.stopLoggerMillenium();
	    }
	}
		
	/**
	 * Closes the opened session with terminal.
	 * @param terminalBehaviour indicates action to be taken at the terminal
	 * level once closed the dialogue with the server. Accepted values are 
	 * <code>Uc32Core.TERMINAL_CLOSE</code>,
	 * <code>Uc32Core.TERMINAL_REBOOT</code>,
	 * <code>Uc32Core.TERMINAL_RECONNECT</code> and any logical union of combination
	 * of these for instance 
	 * (<code>Uc32Core.TERMINAL_REBOOT</code> | <code>Uc32Core.TERMINAL_DEFRAG</code>).
	 */
		public void closeSession(byte terminalBehaviour) throws Uc32CoreException
		{
	        _millennium.startLoggerMillenium();
			try {
				// The flags are passed through unchanged and may be combined with a bitwise OR;
				// for example TERMINAL_REBOOT | TERMINAL_DEFRAG is 1 | 2 = 3.
				_millennium.close(terminalBehaviour);
			}
			catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
				throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
			}
			catch (com.alnolix.util.ConnectionDroppedException cde) {
				throw new ConnectionUc32CoreException("A connection error has occured", cde);
			}
			catch (com.alnolix.millennium.InterruptedByListenerException ibde){
				throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
			}
			catch (com.alnolix.millennium.communicator.DecodeException dex) {
				throw new Uc32CoreException("An internal frame decoding exception occured", dex);
			}
			catch (com.alnolix.millennium.MillenniumInternalException mie) {
				throw new Uc32CoreException("An internal error occured", mie);
			}
	        finally {
	        	_millennium.stopLoggerMillenium();
	        }
		}

	/* ----------------------------------------------------------------------*/

	private class EventListenerWrapper implements MillenniumEventListener, CfsEventListener, 
				DfsEventListener, DataTxEventListener, FsEventListener, RetryEventListener
	{
		/**
		 * The user listener that every callback below forwards to, passing the enclosing Uc32Core
		 * as the source.
		 */
		private Uc32CoreEventListener _listener;

		public EventListenerWrapper(Uc32CoreEventListener listener)
		{
			super();
			_listener = listener;
		}

		/* ------------------------ MillenniumEventListener ------------------------*/
		public boolean onBeforeServerAuthenticated()
		{
			try {
				// Before-callbacks return whatever the listener decides; if the listener throws
				// anything, including an Error, the wrapper returns true instead of letting the
				// exception reach the Millennium.
				return _listener.onBeforeServerAuthenticated(Uc32Core.this);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterServerAuthenticated()
		{
			try {
				// After-callbacks discard any Throwable from the listener, so a failing listener
				// cannot interrupt the operation that raised the event.
				_listener.onAfterServerAuthenticated(Uc32Core.this);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeSecureSessionSet()
		{
			try {
				return _listener.onBeforeSecureSessionSet(Uc32Core.this);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterSecureSessionSet()
		{
			try {
				_listener.onAfterSecureSessionSet(Uc32Core.this);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeProgramCreated(String programName)
		{
			try {
				return _listener.onBeforeProgramCreated(Uc32Core.this, programName);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterProgramCreated(String programName)
		{
			try {
				_listener.onAfterProgramCreated(Uc32Core.this, programName);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeProgramUpdated(String programName)
		{
			try {
				return _listener.onBeforeProgramUpdated(Uc32Core.this, programName);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterProgramUpdated(String programName)
		{
			try {
				_listener.onAfterProgramUpdated(Uc32Core.this, programName);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeProgramListRetrieved()
		{
			try {
				return _listener.onBeforeProgramListRetrieved(Uc32Core.this);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterProgramListRetrieved(String[] appNames)
		{
			try {
				_listener.onAfterProgramListRetrieved(Uc32Core.this, appNames);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeProgramDeleted(String programName)
		{
			try {
				return _listener.onBeforeProgramDeleted(Uc32Core.this, programName);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterProgramDeleted(String programName)
		{
			try {
				_listener.onAfterProgramDeleted(Uc32Core.this, programName);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDisconnected()
		{
			try {
				return _listener.onBeforeDisconnected(Uc32Core.this);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDisconnected()
		{
			try {
				_listener.onAfterDisconnected(Uc32Core.this);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeInstallPackage(RevisionData osRev, String[] appNames)
		{
			// A null OS revision is passed to the listener as a null Version; any other revision
			// is converted with Terminal.getVersion. A conversion failure is also caught below and
			// yields true.
			try {
				Version ver;
				if(osRev==null)
					ver=null;
				else
					ver=Terminal.getVersion(osRev);
				return _listener.onBeforeInstallPackage(Uc32Core.this, ver, appNames);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterInstallPackage(RevisionData osRev, String[] appNames)
		{
			// Same null-to-null conversion as in onBeforeInstallPackage, but here any failure is
			// simply discarded.
			try {
			Version ver;
			if(osRev==null)
				ver=null;
			else
				ver=Terminal.getVersion(osRev);
				_listener.onAfterInstallPackage(Uc32Core.this, ver, appNames);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeInstallApplication(java.util.Collection<CfsFileEntry> files)
		{
			try {
				// Each CfsFileEntry is copied into a FileEntry that keeps only its name and size,
				// with the second and fourth fields set to null. An empty collection gives the
				// listener an empty Vector; a null collection throws inside the try, so the method
				// returns true.
				Vector<FileEntry> fFiles = new Vector<FileEntry>();
				for (CfsFileEntry fe :files)
				{
				fFiles.add(new FileEntry(fe.getName(), null, fe.getSize(), null));
				}
				return _listener.onBeforeInstallApplication(Uc32Core.this, fFiles);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterInstallApplication(java.util.Collection<CfsFileEntry> files)
		{
			try {
				// The same name-and-size copy as in onBeforeInstallApplication is made before the
				// listener is called.
				Vector<FileEntry> fFiles = new Vector<FileEntry>();
				for (CfsFileEntry fe :files)
				{
				fFiles.add(new FileEntry(fe.getName(), null, fe.getSize(), null));
				}
				_listener.onAfterInstallApplication(Uc32Core.this, fFiles);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDeletePackage(String[] appNames)
		{
			try {
				return _listener.onBeforeDeletePackage(Uc32Core.this, appNames);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDeletePackage(String[] appNames)
		{
			try {
				_listener.onAfterDeletePackage(Uc32Core.this, appNames);
			}
			catch (Throwable th) {
			}
		}

		/* ------------------------ DataTxEventListener ------------------------*/
		public boolean onBeforeDataDownloaded(int blockSize, int blockNumber)
		{
			try {
				// Block size and block number are forwarded unchanged to the listener.
				return _listener.onBeforeDataDownloaded(Uc32Core.this, blockSize, blockNumber);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDataDownloaded(int bytesSent, int blockNumber)
		{
			try {
				_listener.onAfterDataDownloaded(Uc32Core.this, bytesSent, blockNumber);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDataUploaded(int blockNumber)
		{
			try {
				return _listener.onBeforeDataUploaded(Uc32Core.this, blockNumber);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDataUploaded(int bytesReceived, int blockNumber)
		{
			try {
				_listener.onAfterDataUploaded(Uc32Core.this, bytesReceived, blockNumber);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeFileHeaderRead(String filename)
		{
			try {
				return _listener.onBeforeFileHeaderRead(Uc32Core.this, filename);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileHeaderRead(String filename, ProgramFileHeaderData header)
		{
			try {
				// The header read from the terminal is not passed on; the listener receives only
				// the file name.
				_listener.onAfterFileHeaderRead(Uc32Core.this, filename);
			}
			catch (Throwable th) {
			}
		}

		/* ------------------------ CfsEventListener ------------------------*/
		public boolean onBeforeDefragmentationRequested()
		{
			try {
				return _listener.onBeforeDefragmentationRequested(Uc32Core.this);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDefragmentationRequested()
		{
			try {
				_listener.onAfterDefragmentationRequested(Uc32Core.this);
			}
			catch (Throwable th) {
			}
		}

		/**
		 * isCfs is forwarded as given, so one listener method serves status reads of both the CFS
		 * and the DFS.
		 */
		public boolean onBeforeStatusRead(boolean isCfs)
		{
			try {
				return _listener.onBeforeStatusRead(Uc32Core.this, isCfs);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterStatusRead(boolean isCfs, com.alnolix.millennium.VolumeStatus[] vol)
		{
			try {
				DFSVolumeStatus[] v;
				// A null volume array becomes an empty array, so the listener never receives null
				// here.
				if(vol==null)
					v=new DFSVolumeStatus[]{};
				else{
					// Each converted entry keeps only used memory and free erased memory; the two
					// strings are empty and the third value is 0. For example, three volumes give
					// three DFSVolumeStatus objects in the same order.
					v=new DFSVolumeStatus[vol.length];
					for (int i=0; i<vol.length; i++)
						v[i]=new DFSVolumeStatus("", "", 0, vol[i].getUsedMemory(), vol[i].getFreeErasedMemory());
				}
				_listener.onAfterStatusRead(Uc32Core.this, isCfs, v);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDirectoryRead(boolean isCfs, String applicationName, String directoryPath)
		{
			try {
				return _listener.onBeforeDirectoryRead(Uc32Core.this, isCfs, applicationName, directoryPath);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDirectoryRead(boolean isCfs, String applicationName, String directoryPath, String[] filenames)
		{
			try {
				_listener.onAfterDirectoryRead(Uc32Core.this, isCfs, applicationName, directoryPath, filenames);
			}
			catch (Throwable th) {
			}
		}

		/**
		 * File-level CFS and DFS events carry the application name and directory path through
		 * unchanged; fileSize is passed as received.
		 */
		public boolean onBeforeFileCreated(boolean isCfs, String applicationName, String directoryPath, String filename, int fileSize)
		{
			try {
				return _listener.onBeforeFileCreated(Uc32Core.this, isCfs, applicationName, directoryPath, filename, fileSize);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileCreated(boolean isCfs, String applicationName, String directoryPath, String filename, int fileSize)
		{
			try {
				_listener.onAfterFileCreated(Uc32Core.this, isCfs, applicationName, directoryPath, filename, fileSize);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeFileRenamed(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename)
		{
			try {
				return _listener.onBeforeFileRenamed(Uc32Core.this, isCfs, applicationName, directoryPath, filename, newFilename);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileRenamed(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename)
		{
			try {
				_listener.onAfterFileRenamed(Uc32Core.this, isCfs, applicationName, directoryPath, filename, newFilename);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeFileReplaced(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename, int fileSize)
		{
			try {
				return _listener.onBeforeFileReplaced(Uc32Core.this, isCfs, applicationName, directoryPath, filename, newFilename, fileSize);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileReplaced(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename, int fileSize)
		{
			try {
				_listener.onAfterFileReplaced(Uc32Core.this, isCfs, applicationName, directoryPath, filename, newFilename, fileSize);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeFileDeleted(boolean isCfs, String applicationName, String directoryPath, String filename)
		{
			try {
				return _listener.onBeforeFileDeleted(Uc32Core.this, isCfs, applicationName, directoryPath, filename);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileDeleted(boolean isCfs, String applicationName, String directoryPath, String filename)
		{
			try {
				_listener.onAfterFileDeleted(Uc32Core.this, isCfs, applicationName, directoryPath, filename);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeFileRead(boolean isCfs, String applicationName, String directoryPath, String filename)
		{
			try {
				return _listener.onBeforeFileRead(Uc32Core.this, isCfs, applicationName, directoryPath, filename);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterFileRead(boolean isCfs, String applicationName, String directoryPath, String filename)
		{
			try {
				_listener.onAfterFileRead(Uc32Core.this, isCfs, applicationName, directoryPath, filename);
			}
			catch (Throwable th) {
			}
		}

		/* ------------------------ DfsEventListener ------------------------*/
		public boolean onBeforeDirectoryCreated(String applicationName, String directoryPath)
		{
			// Directory events come only from the DFS listener interface, so they carry no isCfs
			// flag.
			try {
				return _listener.onBeforeDirectoryCreated(Uc32Core.this, applicationName, directoryPath);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDirectoryCreated(String applicationName, String directoryPath)
		{
			try {
				_listener.onAfterDirectoryCreated(Uc32Core.this, applicationName, directoryPath);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDirectoryRenamed(String applicationName, String directoryPath, String newDirectoryName)
		{
			try {
				return _listener.onBeforeDirectoryRenamed(Uc32Core.this, applicationName, directoryPath, newDirectoryName);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDirectoryRenamed(String applicationName, String directoryPath, String newDirectoryName)
		{
			try {
				_listener.onAfterDirectoryRenamed(Uc32Core.this, applicationName, directoryPath, newDirectoryName);
			}
			catch (Throwable th) {
			}
		}

		public boolean onBeforeDirectoryDeleted(String applicationName, String directoryPath)
		{
			try {
				return _listener.onBeforeDirectoryDeleted(Uc32Core.this, applicationName, directoryPath);
			}
			catch (Throwable th) {
				return true;
			}
		}

		public void onAfterDirectoryDeleted(String applicationName, String directoryPath)
		{
			try {
				_listener.onAfterDirectoryDeleted(Uc32Core.this, applicationName, directoryPath);
			}
			catch (Throwable th) {
			}
		}
		
		/* ------------------------ RetryEventListener ------------------------*/

		public boolean onOperationRepeated(int count)
		{
			// The retry count is passed through; as with the other before-callbacks, a throwing
			// listener makes this return true.
			try {
				return _listener.onOperationRepeated(Uc32Core.this, count);
			}
			catch (Throwable th) {
				return true;
			}
		}
	}

	/**
	 * Adapts the caller's SecurityProvider to the CustomSecurityProvider interface used by
	 * Millennium. Authentication, signing and closing are delegated to the provider; the snapshot
	 * and initialise hooks do no work.
	 */
	private class SecurityProviderWrapper implements CustomSecurityProvider
	{
		/**
		 * Set once by the constructor and used by every delegating method below.
		 */
		private SecurityProvider _provider;

		SecurityProviderWrapper(SecurityProvider provider)
		{
			_provider = provider;
		}

		public StateSnapshot getStateSnapshot()
		{
			// No state snapshot is kept, so Millennium always receives null from this wrapper.
			return null;
		}
		
		/**
		 * The configuration, Millennium and snapshot arguments are ignored, because the wrapped
		 * provider is already set up when it is passed to the Uc32Core constructor.
		 */
		public void initialise(ConfigProperties properties, Millennium millennium, StateSnapshot snapshot) throws SecurityException
		{
			//Nothing to initialise: calls are delegated to the wrapped provider
		}
		
		public void authenticate() throws SecurityException
		{
			// Any SecurityException thrown by the provider propagates to Millennium unchanged.
			_provider.authenticate();
		}

		public byte[] computeSignature(int order, String appName, String filename, byte[] data) throws SecurityException
		{
			// Order, application name, file name and data are passed through, and the provider's
			// signature bytes are returned as they are.
			return _provider.computeSignature(order, appName, filename, data);
		}
		
		public void close()
		{
			_provider.close();
		}
	}


	/**
     * Add a Uc32Core event listener to the current Uc32Core session.
     *
     * @param      listener   the listener to add.
     *
     */
	public void addUc32CoreEventListener(Uc32CoreEventListener listener)
	{
		// Adding a listener that is already registered does nothing, so it is never wrapped or
		// registered twice.
		if (!_events.containsKey(listener))
		{
			EventListenerWrapper localListener = new EventListenerWrapper(listener);
			_events.put(listener, localListener);
			// The same wrapper object is registered for both Millennium events and retry events,
			// so removal must pass that same object, which _events keeps.
			_millennium.addMillenniumEventListener(localListener);
			_millennium.addRetryEventListener(localListener);
		}
	}


    /**
     * Remove a Uc32Core event listener from the current Uc32Core session.
     *
     * @param      listener   the listener to remove.
     *
     */
	public void removeUc32CoreEventListener(Uc32CoreEventListener listener)
	{
		// A listener that was never added finds no wrapper and the method does nothing.
		EventListenerWrapper localListener = _events.get(listener);
		if (localListener != null)
		{
			// The wrapper is removed from both Millennium registrations before its map entry is
			// dropped, mirroring the two registrations made when it was added.
			_millennium.removeMillenniumEventListener(localListener);
			_millennium.removeRetryEventListener(localListener);
			_events.remove(listener);
		}
	}

	/**
	 * Uc32Core's Event management. This clean all __all__ listeners plugged or
	 * automatically added to the current Uc32Core session.
	 */
	public void removeAllUc32CoreEventListener()
	{
		// After the map is cleared, removeAll is called on the Millennium, which also removes
		// listeners that were not added through this class.
		_events.clear();
		_millennium.removeAllRetryEventListeners();
		_millennium.removeAllMillenniumEventListeners();
	}

	/* ----------------------------------------------------------------------*/
	/* ---------------------- U32 Packages Management ------------------------*/
	/* ----------------------------------------------------------------------*/

    /**
     * Install software package(s) received in an archive (ZIP).
     *
     * @param      is              data/application Input Stream
     *
     * @exception Uc32CoreException in case of bad or incompatible package file
     * @exception IngeTrustUc32CoreException in case of Security exception
     * @exception TerminalUc32CoreException in case of internal server error
     * @exception RebootRequiredUc32CoreException in case of server requires
     * 				for a terminal reboot to complete operation
     * @exception ConnectionUc32CoreException in case of connection error with
     * 			the terminal
     * @exception InterruptedByListenerUc32CoreException if a listener has
     * 			canceled a task execution.
     */
	public void installPackage(InputStream is) throws Uc32CoreException,
		RebootRequiredUc32CoreException, VolumeFullUc32CoreException
	{
		// While this flag is true, the finally block asks the terminal to clean up after a failed
		// install; it is cleared on success and on the failures for which no clean-up is wanted.
		boolean cleanTerminalNeeded = true;
		if (is == null)
		{
			cleanTerminalNeeded = false;
			throw new NullPointerException("Parameter 'is' cannot be null");
		}
        // The null check above runs before the logger starts, so the finally block below never
        // runs for a null stream.
        _millennium.startLoggerMillenium();
		try {
			// Once this call returns normally, the flag is cleared, so a successful install never
			// triggers the clean-up.
			_millennium.installPackage(is);
			cleanTerminalNeeded = false;
		}
		catch (com.alnolix.packagemanager.PackageException pe) {
			// A package rejected as incoherent skips the clean-up and reaches the caller as
			// IllegalArgumentException, with the PackageException attached as its cause.
			cleanTerminalNeeded = false;
			throw new IllegalArgumentException("U32 Package is not coherent - " + pe.getMessage(), pe);
		}
		catch (com.alnolix.millennium.communicator.IngFileNotAllowedException fe) {
			// Failures such as a rejected file, a full volume, a protocol error, a reboot request
			// or a listener cancellation leave the flag set, so clean runs before the exception
			// propagates.
			throw new IngeTrustUc32CoreException("Package content not compatible with terminal IngeTrust state", fe);
		}
		catch (com.alnolix.millennium.communicator.IngVolumeFullException fe) {
			throw new VolumeFullUc32CoreException("Volume is full! The package cannot be installed", fe);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.RebootRequiredException rre) {
			throw new RebootRequiredUc32CoreException("A terminal reboot is required to complete operation", rre);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			// A dropped connection also skips the clean-up, and the error reaches the caller as
			// ConnectionUc32CoreException.
			cleanTerminalNeeded = false;
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (com.alnolix.millennium.InterruptedByListenerException ibde){
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
		}
		catch (com.alnolix.millennium.ForbiddenOperationException foe){
			throw new Uc32CoreException("Operation not authorized by Uc32Core", foe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.TokenManagementException tme) {
			throw new Uc32CoreException("Token Management error", tme);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	// Clean runs before the logger stops, and any exception it throws is discarded, so the
        	// exception already being thrown is the one the caller receives.
        	if(cleanTerminalNeeded)
        	{
        		try{ _millennium.clean(); }
        		catch (Exception e) {}
        	}
        	_millennium.stopLoggerMillenium();
        }
	}

	/**
	 * Delete a software package and all its contents.
     *
     * @param      is              data/application Input Stream
     *
     * @exception Uc32CoreException in case of unknown package
     * @exception TerminalUc32CoreException in case of internal server error
     * @exception InterruptedByListenerUc32CoreException if a listener has
     * 			canceled a task execution.
	 */
	public void deletePackage(InputStream is) throws Uc32CoreException,
		RebootRequiredUc32CoreException
	{
		// A null stream is rejected before the logger starts; the package is passed to Millennium
		// without being checked here.
		if (is == null)
		{
			throw new NullPointerException("Parameter 'is' cannot be null");
		}
        _millennium.startLoggerMillenium();
        try {
			// Unlike installPackage, no clean-up is attempted on failure; the exceptions are only
			// converted.
			_millennium.deletePackage(is);
		}
		catch (com.alnolix.packagemanager.PackageException pe) {
			throw new IllegalArgumentException("U32 Package is not coherent - " + pe.getMessage(), pe);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.RebootRequiredException rre) {
			throw new RebootRequiredUc32CoreException("A terminal reboot is required to complete operation", rre);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (com.alnolix.millennium.InterruptedByListenerException ibde){
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
		}
		catch (com.alnolix.millennium.ForbiddenOperationException foe){
			throw new Uc32CoreException("Operation not authorized by Uc32Core", foe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.TokenManagementException tme) {
			throw new Uc32CoreException("Token Management error", tme);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		
	}

	/**
	 * Delete a software and all its contents.
     *
     * @param      applicationId indicates the Id of the Application to delete.
     *
     * @exception Uc32CoreException in case of internal server error
     * @exception InterruptedByListenerUc32CoreException if a listener has
     * 			canceled a task execution.
	 */
	public void deleteSoftware(String applicationId) throws Uc32CoreException,
		RebootRequiredUc32CoreException
	{
		// A null id is rejected before any call to the terminal is made.
		if (applicationId == null)
		{
			throw new NullPointerException("Parameter 'is' cannot be null");
		}
        _millennium.startLoggerMillenium();
        try {
			// The id is passed through unchanged; RebootRequiredException reaches the caller as
			// RebootRequiredUc32CoreException.
			_millennium.deleteSoftware(applicationId);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.InterruptedByListenerException ibde){
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (com.alnolix.millennium.RebootRequiredException rre) {
			throw new RebootRequiredUc32CoreException("A terminal reboot is required to complete operation", rre);
		}
		catch (com.alnolix.millennium.ForbiddenOperationException foe){
			throw new Uc32CoreException("Operation not authorized by Uc32Core", foe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.TokenManagementException tme) {
			throw new Uc32CoreException("Token Management error", tme);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		
	}

	/* ----------------------------------------------------------------------*/
	/* ----------------------- APW Servers Management ------------------------*/
	/* ----------------------------------------------------------------------*/

	/**
	 * Switches the session to the given processor. Only APW sessions accept
	 * a processor ID other than 0; the context of the current processor is
	 * kept so it can be restored later.
	 */
	public synchronized void changeProcessor(int processorId) throws Uc32CoreException
	{
                _millennium.startLoggerMillenium();
                try {
			// Processor switching works only with the APW maintenance protocol; in any other
			// session only processor 0 is accepted.
			MessageTransmitable protocol = _millennium.getCommunicator().getProtocol();
			if(protocol instanceof MaintenanceServiceProtocol){
				MaintenanceServiceProtocol apw = (MaintenanceServiceProtocol) protocol;
				// The ids are boxed so they can serve as keys in processorContext.
				Integer currentProcessor = Integer.valueOf(apw.getProcessorId());
				Integer newProcessor = Integer.valueOf(processorId);
				// Asking for the processor that is already selected returns at once; nothing is
				// saved or reopened, and the finally block still stops the logger.
				if(currentProcessor.equals(newProcessor))
					return;
				// addEntry never overwrites, so any earlier context for this processor is removed
				// first and the current one is then stored.
				if(processorContext.containsEntry(currentProcessor))
					processorContext.removeEntry(currentProcessor);
				processorContext.addEntry(currentProcessor, _millennium.getProcessorContext());
			
				// The current processor is closed before the protocol's id is changed, so the
				// reopen below uses the new id.
				_millennium.closeProcessor(true);
				apw.setProcessorId(processorId);
				try{
					// A processor visited before is reopened with its saved context, otherwise it
					// is opened fresh. For example, switching 0 to 2 saves the context of 0 and
					// opens 2 fresh; switching back saves the context of 2 and reopens 0 with its
					// saved context.
					if(processorContext.containsEntry(newProcessor))
						_millennium.openProcessor(apw, processorContext.getContext(newProcessor));
					else
						_millennium.openProcessor();
					// The helpers are rebuilt so they match the processor just opened.
					initialise(_millennium);
				}
				catch(IllegalArgumentException e){
					if(apw != null){
						_millennium.closeProcessor(true);
						apw.setProcessorId(currentProcessor.intValue());
						_millennium.openProcessor(apw, processorContext.getContext(currentProcessor));
						initialise(_millennium);
					}
					throw e;
				}
			}
			else if (processorId != 0){
				throw new IllegalArgumentException("Unknown processor ID");
			}
                }
                catch (com.alnolix.util.ConnectionDroppedException cde) {
                        throw new ConnectionUc32CoreException("A connection error has occured", cde);
                }
                catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
                        throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
                }
		catch (com.alnolix.millennium.IngeTrustException ex) {
			throw new IngeTrustUc32CoreException("IngeTrust exception occured", ex);
		}
                catch (com.alnolix.millennium.InterruptedByListenerException ibde){
                        throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
                }
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
                        throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
                finally {
                      _millennium.stopLoggerMillenium();
                }
	}


	/* ----------------------------------------------------------------------*/
	/* ------------------------ Miscellaneous part --------------------------*/
	/* ----------------------------------------------------------------------*/

	private ProcessorInfo createDefaultProcessorInfo()
	{
		// Used when there is no APW configuration: one entry with id 0, type "U32" and protocol
		// "MNT", with the serial number from the Terminal helper and the reference and MNT version
		// from the Millennium terminal information.
		return new ProcessorInfo(0,
				"U32",
				_terminal.getTerminalInfo().getSerialNumber(),
				_millennium.getTerminalInfo().getManufacturingControls().getReferenceId(),
				"MNT",
				_millennium.getTerminalInfo().getMntVersion().toString());
	}

	/**
        * List the embedded processors in the terminal.
	 * @return The list of the embedded processors inside the terminal. 
 	* @throws Uc32CoreException in case of an operation error
	 */
	public Collection<ProcessorInfo> getProcessorList() throws Uc32CoreException
	{

		_millennium.startLoggerMillenium();
		try {
			// The list is built only on the first call; later calls return the same object without
			// querying the terminal again.
			if(processorList == null){
				processorList = new ArrayList<ProcessorInfo>();
				MessageTransmitable apw = _millennium.getCommunicator().getProtocol();
				if(apw instanceof MaintenanceServiceProtocol){
					ConfigData confData = ((MaintenanceServiceProtocol)apw).getConfig();
					// With an APW configuration there is one entry per processor, in the
					// configuration's order, and an empty processor array gives an empty list. A
					// missing configuration or a non-APW session gives the single default entry.
					if(confData != null){
						ProcessorData[] procList = confData.getProcessors();
						for (int ii = 0; ii < procList.length; ii++) {
							ProcessorInfo procInfo = new ProcessorInfo(
							procList[ii].getId(),
							procList[ii].getType(),
							procList[ii].getSerialNumber(),
							procList[ii].getSapCode(),
							procList[ii].getProtocol().getType(),
							procList[ii].getProtocol().getRevision().toString());
							
							processorList.add(procInfo);
						}
					}
					else
						processorList.add(createDefaultProcessorInfo());
				}
				else
					processorList.add(createDefaultProcessorInfo());
			}

			// The cached ArrayList itself is returned, so changes a caller makes to it show up in
			// every later call.
			return processorList;
		}
		catch (java.io.IOException ioe) {
			throw new Uc32CoreException("An I/O exception occcured", ioe);
		}
		catch (java.lang.InterruptedException ie) {
			throw new Uc32CoreException("Operation interrupted", ie);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
	}

	/**
	 * Returns the id of the current selected processor.
	 * @return the id of the current selected processor.
	 */
	public int getProcessorId()
	{
		// Reads the id from the APW protocol; any other session reports processor 0, which matches
		// the only id changeProcessor accepts there.
		MessageTransmitable protocol = _millennium.getCommunicator().getProtocol();
		if(protocol instanceof MaintenanceServiceProtocol){
			MaintenanceServiceProtocol apw = (MaintenanceServiceProtocol) protocol;
			return apw.getProcessorId();
		}
		return 0;
	}

	/**
	 * Returns the Terminal class instance helping to manage the terminal.
	 * @return the terminal instance helping to manage the terminal.
	 */
	public Terminal getTerminal()
    {
        return _terminal;
    }

	/**
	 * Returns the CFS instance helping to manage the CFS section of the terminal.
	 * @return the CFS instance helping to manage the CFS section of the terminal.
	 */
	public CFS getCFS()
    {
        return _cfs;
    }

	/**
	 * Returns the DFS instance helping to manage the DFS section of the terminal.
	 * @return the DFS instance helping to manage the DFS section of the terminal.
	 */
	public DFS getDFS()
    {
        // Null when the terminal reported no DFS at the last initialise.
        return _dfs;
    }

	/**
	 * Returns the IngeTrust instance helping to manage the IngeTrust informations.
	 * @return the IngeTrust instance helping to manage the IngeTrust informations.
	 */
	public IngeTrust getIngeTrust()
    {
        return _ingeTrust;
    }

	/**
	 * Reads the OS revision from the terminal inside the usual logger bracket and converts it to a
	 * Version once the logger has been stopped.
	 */
	public Version getOSVersion() throws Uc32CoreException
	{
        RevisionData osRevision = null;
        _millennium.startLoggerMillenium();
        try	{
        	osRevision = _millennium.getOsRevision();
        }
        catch (com.alnolix.util.ConnectionDroppedException cde) {
            throw new ConnectionUc32CoreException("A connection error has occured", cde);
        }
        catch (com.alnolix.millennium.InterruptedByListenerException ibde){
            throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
        }
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
            throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		// Reached only when getOsRevision returned normally, since every catch above rethrows.
		return Terminal.getVersion(osRevision);
	}

	/**
	 * Returns the Uc32Core library version.
	 * @return Uc32Core library version.
	 */
	public String getVersion()
	{
		// Reports the version of this library, not of the terminal; no terminal call is made.
		return ProductInfo.getVersion();
	}

	/**
	 * Builds a new list for the requested category. OS-program types filter the OS program list,
	 * application types filter the application list, and file-based types filter the CFS file
	 * names by their naming rules. A null or unlisted type matches no branch and causes
	 * IllegalArgumentException.
	 */
	public java.util.Collection<SoftwareItem> listSoftware(SoftwareType type) throws Uc32CoreException
	{

		ArrayList<SoftwareItem> softwareList = new ArrayList<SoftwareItem>();
        _millennium.startLoggerMillenium();
        try	{
			// Each item records name, configuration file name, type, version, whether it is
			// unprotected (the negation of isProtected), and its code file names.
			if(type == SoftwareType.SHARED_LIBRARY){
				List<Program> programs = _millennium.getOsProgramList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if (U32File.isSharedLibrary(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), type, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if(type == SoftwareType.PERIPHERAL){
				List<Program> programs = _millennium.getOsProgramList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if (U32File.isPeripheral(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), type, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if(type == SoftwareType.USER_APPLICATION){
				List<Program> programs = _millennium.getApplicationList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if (U32File.isUserApplication(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), type, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if(type == SoftwareType.SYSTEM_APPLICATION){
				List<Program> programs = _millennium.getApplicationList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if (U32File.isSystemApplication(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), type, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if(type == SoftwareType.SYSTEM_BUSINESS_APPLICATION){
				List<Program> programs = _millennium.getApplicationList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if (U32File.isSystemBusinessApplication(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), type, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if (type == (SoftwareType.OS)){
				// OS asks for both OS categories; each item is tagged SHARED_LIBRARY or
				// PERIPHERAL, never OS, and programs matching neither test are left out.
				List<Program> programs = _millennium.getOsProgramList();
				Iterator<Program> it = programs.iterator();
				while (it.hasNext()) {
					Program p = it.next();
					if(U32File.isSharedLibrary(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), SoftwareType.SHARED_LIBRARY, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
					else if(U32File.isPeripheral(p.getConfigfileName()))
						softwareList.add(new SoftwareItem(p.getName(), p.getConfigfileName(), SoftwareType.PERIPHERAL, Terminal.getVersion(p.getRevision()), !p.isProtected(), p.getCodefileNames()));
				}
			}
			else if(type == SoftwareType.KERNEL){
				// Kernel versions come from Cfs.getFileRevision; the other file-based branches
				// parse the revision from the file name with NamingParser.
				String[] cfsFilenames = _millennium.getCfs().getFileNames();
				for (String name : cfsFilenames) {
					if(U32File.isKernel(name))
						softwareList.add(new SoftwareItem(name, type, Terminal.getVersion(Cfs.getFileRevision(name))));
				}
			}
			else if (type == SoftwareType.PLATFORM_EXTRA){
				String[] cfsFilenames = _millennium.getCfs().getFileNames();
				for (String filename : cfsFilenames) {
					// A file is listed if it counts as firmware or as a font; both kinds are
					// reported as PLATFORM_EXTRA.
					if(U32File.isFirmware(filename) || U32File.isFont(filename))
						softwareList.add(new SoftwareItem(filename, type, Terminal.getVersion(NamingParser.getParser(filename).getRevisionData())));
				}
			}
			else if (type == SoftwareType.COMMON_MODULE){
				String[] cfsFilenames = _millennium.getCfs().getFileNames();
				for (String filename : cfsFilenames) {
					if(U32File.isCommonModule(filename))
						softwareList.add(new SoftwareItem(filename, type, Terminal.getVersion(NamingParser.getParser(filename).getRevisionData())));
				}
			}
			else if (type == SoftwareType.DOWNLOAD_SCRIPT){
				String[] cfsFilenames = _millennium.getCfs().getFileNames();
				for (String filename : cfsFilenames) {
					if(U32File.isDownloadScript(filename))
						softwareList.add(new SoftwareItem(filename, type, Terminal.getVersion(NamingParser.getParser(filename).getRevisionData())));
				}
			}
			else
				throw new IllegalArgumentException("Parameter type : '" + type + "' not supported");
        }
        catch (com.alnolix.util.ConnectionDroppedException cde) {
            throw new ConnectionUc32CoreException("A connection error has occured", cde);
        }
        catch (com.alnolix.millennium.InterruptedByListenerException ibde){
            throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ibde);
        }
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		// When nothing matches, an empty list is returned rather than null.
		return softwareList;
	}


	/**
	 * Store in the terminal, the date for the next call to the server
	 * @param date Date to be set at the terminal
	 * @throws Uc32CoreException in case of internal server error
	 */
	public void setNextCallDate(Calendar date) throws Uc32CoreException
	{
		// A null date is rejected before the logger starts.
		if (date == null)
			throw new NullPointerException("Parameter 'date' cannot be null");
        _millennium.startLoggerMillenium();
		try {
			_millennium.setCallSchedulingDateTime(date);
		}
		catch (java.io.IOException ioe) {
			throw new Uc32CoreException("An I/O exception occcured", ioe);
		}
		catch (com.alnolix.millennium.ForbiddenOperationException foe) {
			// A forbidden operation here is reported to the caller as the terminal not supporting
			// date setting.
			throw new Uc32CoreException("Date Setting is not supported by terminal", foe);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
	}


	/**
	 * Retrieve from the terminal, the date scheduled for the next call to the server.
	 * @return the date object that indicates the instant when the next call
	 * to the server is scheduled.
	 * @throws Uc32CoreException in case of internal server error
	 */
	public Calendar getNextCallDate() throws Uc32CoreException
	{
		Calendar calendar = null;
        _millennium.startLoggerMillenium();
		try {
			// The value read from the terminal is returned as it is; a failure never returns null,
			// because every catch rethrows.
			calendar = _millennium.getCallSchedulingDateTime();
		}
		catch (java.io.IOException ioe) {
			throw new Uc32CoreException("An I/O exception occcured", ioe);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		return calendar;
	}

	/**
	 * Sends the whole array, from offset 0 for data.length bytes, as a generic order and returns
	 * the terminal's reply bytes; an empty array is passed on, and only null is rejected.
	 */
	public byte[] executeGenericOrder(byte[] data) throws Uc32CoreException
	{
		byte[] data_ret = null;
		if (data == null)
			throw new NullPointerException("Parameter 'data' cannot be null");
        _millennium.startLoggerMillenium();
		try {
			data_ret = _millennium.getCommunicator().executeGenericOrder(data, 0, data.length);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		return data_ret;
	}

	/**
	 * Works like executeGenericOrder but uses the communicator's security order call, with the
	 * same null check, logger bracket and exception mapping.
	 */
	public byte[] executeGenericSecurityOrder(byte[] data) throws Uc32CoreException
	{
		byte[] data_ret = null;
		if (data == null)
			throw new NullPointerException("Parameter 'data' cannot be null");
        _millennium.startLoggerMillenium();
		try {
			data_ret = _millennium.getCommunicator().executeGenericSecurityOrder(data, 0, data.length);
		}
		catch (com.alnolix.util.ConnectionDroppedException cde) {
			throw new ConnectionUc32CoreException("A connection error has occured", cde);
		}
		catch (com.alnolix.millennium.communicator.IngProtocolException ipe) {
			throw new TerminalUc32CoreException(ipe.getMessage(), ipe);
		}
		catch (com.alnolix.millennium.communicator.DecodeException dex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", dex);
		}
		catch (com.alnolix.millennium.MillenniumInternalException mie) {
			throw new Uc32CoreException("An internal error occured", mie);
		}
        finally {
        	_millennium.stopLoggerMillenium();
        }
		return data_ret;
	
	}

		/* ------------------------ processor context storage ------------------------*/
		private class Uc32CoreContext implements Serializable {
			/**
			 * Each processor id maps to at most one saved context.
			 */
			private HashMap<Integer, Millennium.MillenniumContext> entryMap = new HashMap<Integer, Millennium.MillenniumContext>();

			/**
			 * Creates an empty context store.
			 */
			public Uc32CoreContext() {}

			/**
			 * Tests whether a context is stored for the given processor.
			 *
			 * @param entry processor id
			 * @return <code>true</code> if a context is stored for this processor
			 */
			public boolean containsEntry(Integer entry) {
				return entryMap.containsKey(entry);
			}

			/**
			 * Retrieve a defined processor's context
			 *
			 * @param entry processor id
			 * @return the stored <code>MillenniumContext</code>, or
			 *         <code>null</code> if none is stored or entry is null
			 */
			public Millennium.MillenniumContext getContext(Integer entry) {
				// A null id returns null without touching the map, as does an id with no stored
				// context.
				return (entry != null) ? entryMap.get(entry) : null;
			}

			/**
			 * Stores the context of a processor, unless one is already stored.
			 *
			 * @param entry processor id
			 * @param context context to store
			 * @return <code>true</code> if the context was stored,
			 *         <code>false</code> if one already existed
			 */
			public boolean addEntry(Integer entry,
					Millennium.MillenniumContext context) {
					// An existing entry is never replaced, and false is returned instead. This is
					// why changeProcessor removes the old entry before adding the current context.
					if(!containsEntry(entry)){
						entryMap.put(entry, context);
						return true;
					}
					return false;
			}

			/**
			 * Removes the stored context of a processor, if any.
			 *
			 * @param entry processor id
			 */
			public synchronized void removeEntry(Integer entry) {
				// Removing an id that has no entry leaves the map unchanged.
				if(containsEntry(entry))
					entryMap.remove(entry);
			}
	}
}
