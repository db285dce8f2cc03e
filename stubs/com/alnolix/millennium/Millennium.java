/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.millennium.cache.CacheManage;
import com.alnolix.millennium.communicator.Communicator;
import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngFileNotAllowedException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.millennium.events.DataTxEventListener;
import com.alnolix.millennium.events.MillenniumEventListener;
import com.alnolix.millennium.events.RetryEventListener;
import com.alnolix.naming.u32.RevisionData;
import com.alnolix.packagemanager.PackageException;
import com.alnolix.protocol.MessageTransmitable;
import com.alnolix.protocol.millennium.MaintenanceServiceProtocol;
import com.alnolix.protocol.millennium.apw.ConfigData;
import com.alnolix.protocol.millennium.apw.FirmwareInfo;
import com.alnolix.protocol.millennium.apw.ProcessorData;
import com.alnolix.protocol.millennium.apw.ProtocolData;
import com.alnolix.util.ConfigProperties;
import com.alnolix.util.ConnectionDroppedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Logger;

/**
 * A maintenance session with a simulated terminal held in memory. The session's streams are not read:
 * every order is carried out on the simulated terminal, built from the settings the caller gave.
 */
public class Millennium
{
	/** What the session keeps for a processor: its security provider once secured, its cached IngeTrust state. */
	public static class MillenniumContext
	{
		CustomSecurityProvider _security;
		String _ingeTrust;
	}

	/** A processor of the simulated terminal, with its own volumes for the whole session. */
	private class Processor
	{
		TerminalInfoData _info;
		String _type;
		Cfs _cfs;
		Dfs _dfs;

		Processor(String serialNumber, String type)
		{
			_info = new TerminalInfoData(serialNumber);
			_type = type;
			_cfs = new Cfs(Millennium.this, size("terminal.cfs.size"));
			int dfsSize = size("terminal.dfs.size");
			_dfs = dfsSize == 0 ? null : new Dfs(Millennium.this, dfsSize);
		}
	}

	private static final int BLOCK = 1024;
	private ConfigProperties _config;
	private Logger _logger;
	private MessageDigest _digest;
	private boolean _localMode;
	private Map<Integer, Processor> _processors = new TreeMap<Integer, Processor>();
	private Processor _processor;
	private MillenniumContext _context = new MillenniumContext();
	private Communicator _communicator;
	private CacheManage _cacheManage;
	private Display _display;
	private Printer _printer;
	private long _clockOffset;
	private Calendar _nextCall;
	private boolean _closed;
	private List<MillenniumEventListener> _listeners = new ArrayList<MillenniumEventListener>();
	private List<RetryEventListener> _retryListeners = new ArrayList<RetryEventListener>();

	public Millennium(ConfigProperties properties, InputStream is, OutputStream os, String serverName,
		boolean localMode, boolean connect) throws NoSuchAlgorithmException
	{
		_config = properties;
		_logger = Logger.getLogger(serverName);
		_digest = MessageDigest.getInstance("SHA-1");
		_localMode = localMode;
		String serialNumber = properties.getProperty("terminal.serialNumber", "U32-000001");
		_processors.put(0, new Processor(serialNumber, "U32"));
		MessageTransmitable protocol = new MessageTransmitable() {};
		if (!localMode)
		{
			for (String processor : properties.getProperty("terminal.processors", "").split(","))
			{
				String[] idType = processor.split(":");
				if (idType.length == 2)
				{
					int id = Integer.parseInt(idType[0].trim());
					_processors.put(id, new Processor(serialNumber + "-" + id, idType[1].trim()));
				}
			}
			List<ProcessorData> processors = new ArrayList<ProcessorData>();
			for (Map.Entry<Integer, Processor> p : _processors.entrySet())
			{
				ManufacturingControlsData data = p.getValue()._info.getManufacturingControls();
				processors.add(new ProcessorData(p.getKey(), p.getValue()._type, data.getSerialNumber(), data.getReferenceId(),
					new ProtocolData("MNT", p.getValue()._info.getMntVersion())));
			}
			protocol = new MaintenanceServiceProtocol(processors.size() > 1 ? new ConfigData(processors.toArray(new ProcessorData[0])) : null);
			_display = new Display(this, _logger);
			_printer = new Printer(this, _logger);
		}
		_processor = _processors.get(0);
		_communicator = new Communicator(protocol)
		{
			public byte[] executeGenericOrder(byte[] data, int offset, int length) throws ConnectionDroppedException
			{
				order();
				// the terminal's loopback application answers the order's bytes
				return Arrays.copyOfRange(data, offset, offset + length);
			}

			public byte[] executeGenericSecurityOrder(byte[] data, int offset, int length) throws ConnectionDroppedException, IngProtocolException
			{
				order();
				if (_context._security == null)
					throw new IngProtocolException("The session is not secured");
				_digest.reset();
				_digest.update(data, offset, length);
				return _digest.digest();
			}
		};
		_cacheManage = new CacheManage(new CacheManage.CacheIngeTrustManage()
		{
			public String getStatus() throws ConnectionDroppedException
			{
				order();
				if (_context._ingeTrust == null)
					_context._ingeTrust = _config.getProperty("terminal.ingetrust", "INACTIVE");
				return _context._ingeTrust;
			}
		});
	}

	private int size(String key)
	{
		return Integer.parseInt(_config.getProperty(key, "1048576").trim());
	}

	/* ------------------------ inside the stand-in ------------------------*/

	/** @throws ConnectionDroppedException once the session is closed */
	void order() throws ConnectionDroppedException
	{
		if (_closed)
			throw new ConnectionDroppedException("The session with the terminal is closed");
	}

	/** The terminal's clock. */
	long now()
	{
		return System.currentTimeMillis() + _clockOffset;
	}

	/** Fires a before-event to the listeners of the type; one that answers false stops the order. */
	<T> void before(Class<T> type, Predicate<T> event) throws InterruptedByListenerException
	{
		for (MillenniumEventListener listener : new ArrayList<MillenniumEventListener>(_listeners))
			if (type.isInstance(listener) && !event.test(type.cast(listener)))
				throw new InterruptedByListenerException("A listener has stopped the order");
	}

	<T> void after(Class<T> type, Consumer<T> event)
	{
		for (MillenniumEventListener listener : new ArrayList<MillenniumEventListener>(_listeners))
			if (type.isInstance(listener))
				event.accept(type.cast(listener));
	}

	/** Sends data to the terminal in blocks. */
	void download(byte[] data) throws InterruptedByListenerException
	{
		for (int offset = 0, block = 1; offset < data.length; offset += BLOCK, block++)
		{
			int size = Math.min(BLOCK, data.length - offset), number = block;
			before(DataTxEventListener.class, l -> l.onBeforeDataDownloaded(size, number));
			after(DataTxEventListener.class, l -> l.onAfterDataDownloaded(size, number));
		}
	}

	/** Receives data from the terminal in blocks. */
	void upload(byte[] data) throws InterruptedByListenerException
	{
		for (int offset = 0, block = 1; offset < data.length; offset += BLOCK, block++)
		{
			int size = Math.min(BLOCK, data.length - offset), number = block;
			before(DataTxEventListener.class, l -> l.onBeforeDataUploaded(number));
			after(DataTxEventListener.class, l -> l.onAfterDataUploaded(size, number));
		}
	}

	/** Once the session is secured, a file is written only with a signature from the security provider. */
	void sign(int volume, String applicationName, String filename, byte[] data) throws IngFileNotAllowedException
	{
		if (_context._security == null)
			return;
		byte[] signature = _context._security.computeSignature(volume, applicationName, filename, data);
		if (signature == null || signature.length == 0)
			throw new IngFileNotAllowedException("No signature for " + filename);
	}

	/* ------------------------ session ------------------------*/

	public void startLoggerMillenium()
	{
		_logger.fine("order started");
	}

	public void stopLoggerMillenium()
	{
		_logger.fine("order ended");
	}

	public void setSecureSession(CustomSecurityProvider provider) throws IngeTrustException, IngProtocolException,
		ConnectionDroppedException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		order();
		before(MillenniumEventListener.class, l -> l.onBeforeServerAuthenticated());
		try
		{
			provider.initialise(_config, this, provider.getStateSnapshot());
			provider.authenticate();
		}
		catch (SecurityException se)
		{
			throw new IngeTrustException("Authentication failed: " + se.getMessage());
		}
		after(MillenniumEventListener.class, l -> l.onAfterServerAuthenticated());
		before(MillenniumEventListener.class, l -> l.onBeforeSecureSessionSet());
		_context._security = provider;
		after(MillenniumEventListener.class, l -> l.onAfterSecureSessionSet());
	}

	public void close() throws IngProtocolException, ConnectionDroppedException, InterruptedByListenerException,
		DecodeException, MillenniumInternalException
	{
		close((byte) 0);
	}

	/** @param behaviour 1 reboot, 2 defragment both volumes first, 4 reconnect */
	public void close(byte behaviour) throws IngProtocolException, ConnectionDroppedException, InterruptedByListenerException,
		DecodeException, MillenniumInternalException
	{
		order();
		before(MillenniumEventListener.class, l -> l.onBeforeDisconnected());
		if ((behaviour & 2) != 0)
		{
			_processor._cfs.cleanDirty();
			if (_processor._dfs != null)
				_processor._dfs.cleanDirty();
		}
		if (_context._security != null)
			_context._security.close();
		if ((behaviour & 5) != 0)
			_logger.info("terminal asked to" + ((behaviour & 1) != 0 ? " reboot" : "") + ((behaviour & 4) != 0 ? " reconnect" : ""));
		_closed = true;
		after(MillenniumEventListener.class, l -> l.onAfterDisconnected());
	}

	public Communicator getCommunicator()
	{
		return _communicator;
	}

	public CacheManage getCacheManage()
	{
		return _cacheManage;
	}

	public Display getDisplay()
	{
		return _display;
	}

	public Printer getPrinter()
	{
		return _printer;
	}

	public TerminalInfoData getTerminalInfo()
	{
		return _processor._info;
	}

	public Calendar getTerminalDateTime() throws IOException, MillenniumInternalException
	{
		order();
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(now());
		return date;
	}

	public void setTerminalDateTime(Calendar date) throws IOException, MillenniumInternalException
	{
		order();
		_clockOffset = date.getTimeInMillis() - System.currentTimeMillis();
	}

	public void setCallSchedulingDateTime(Calendar date) throws IOException, ForbiddenOperationException, MillenniumInternalException
	{
		order();
		if (_localMode)
			throw new ForbiddenOperationException("No call scheduling in local download mode");
		_nextCall = (Calendar) date.clone();
	}

	public Calendar getCallSchedulingDateTime() throws IOException, MillenniumInternalException
	{
		order();
		return _nextCall == null ? null : (Calendar) _nextCall.clone();
	}

	/* ------------------------ processors ------------------------*/

	public MillenniumContext getProcessorContext()
	{
		return _context;
	}

	public void closeProcessor(boolean keepSession) throws ConnectionDroppedException
	{
		order();
		_processor = null;
		_context = null;
	}

	/** Opens afresh the processor chosen with {@link MaintenanceServiceProtocol#setProcessorId(int)}. */
	public void openProcessor() throws ConnectionDroppedException, IngProtocolException, IngeTrustException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		openProcessor((MaintenanceServiceProtocol) _communicator.getProtocol(), new MillenniumContext());
	}

	/** Resumes the processor chosen with the context kept for it. */
	public void openProcessor(MaintenanceServiceProtocol apw, MillenniumContext context) throws ConnectionDroppedException,
		IngProtocolException, IngeTrustException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		order();
		Processor processor = _processors.get(apw.getProcessorId());
		if (processor == null)
			throw new IllegalArgumentException("Unknown processor ID " + apw.getProcessorId());
		_processor = processor;
		_context = context;
	}

	/* ------------------------ volumes and software ------------------------*/

	public Cfs getCfs()
	{
		return _processor._cfs;
	}

	public Dfs getDfs()
	{
		return _processor._dfs;
	}

	/** @param volume 1 the CFS, 2 the DFS */
	public void clean(byte volume) throws ConnectionDroppedException, IngProtocolException, InterruptedByListenerException,
		DecodeException, MillenniumInternalException
	{
		order();
		Volume cleaned = volume == 1 ? _processor._cfs : volume == 2 ? _processor._dfs : null;
		if (cleaned == null)
			throw new IngProtocolException("No volume " + volume + " to clean");
		cleaned.cleanDirty();
	}

	/** Removes the files of an install that did not complete. */
	public void clean() throws ConnectionDroppedException
	{
		order();
		_processor._cfs.removePending();
	}

	public void installPackage(InputStream is) throws PackageException, IngProtocolException, RebootRequiredException,
		ConnectionDroppedException, InterruptedByListenerException, ForbiddenOperationException, DecodeException,
		TokenManagementException, MillenniumInternalException
	{
		order();
		_processor._cfs.install(is);
	}

	public void deletePackage(InputStream is) throws PackageException, IngProtocolException, RebootRequiredException,
		ConnectionDroppedException, InterruptedByListenerException, ForbiddenOperationException, DecodeException,
		TokenManagementException, MillenniumInternalException
	{
		order();
		_processor._cfs.deletePackage(is);
	}

	public void deleteSoftware(String name) throws IngProtocolException, RebootRequiredException, ConnectionDroppedException,
		InterruptedByListenerException, ForbiddenOperationException, DecodeException, TokenManagementException,
		MillenniumInternalException
	{
		order();
		_processor._cfs.deleteSoftware(name);
	}

	public List<Program> getApplicationList() throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		return programList(false);
	}

	public List<Program> getOsProgramList() throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		return programList(true);
	}

	private List<Program> programList(boolean os) throws ConnectionDroppedException, InterruptedByListenerException
	{
		order();
		before(MillenniumEventListener.class, l -> l.onBeforeProgramListRetrieved());
		List<Program> programs = _processor._cfs.programs(os);
		String[] names = programs.stream().map(Program::getName).toArray(String[]::new);
		after(MillenniumEventListener.class, l -> l.onAfterProgramListRetrieved(names));
		return programs;
	}

	public RevisionData getOsRevision() throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		order();
		RevisionData kernel = _processor._cfs.kernelRevision();
		return kernel != null ? kernel : RevisionData.parse(_config.getProperty("terminal.os", "300"));
	}

	public FirmwareInfo[] getFirmwaresInfo() throws IOException, InterruptedException, MillenniumInternalException
	{
		order();
		return _processor._cfs.firmwares();
	}

	/** @param mode 1 the application directories of no installed application, 2 those and all below them */
	public ArrayList<DfsFile> getUnreferencedDirectories(byte mode) throws ConnectionDroppedException, IngProtocolException,
		InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		order();
		List<String> installed = new ArrayList<String>();
		for (Program program : _processor._cfs.programs(false))
			installed.add(program.getName());
		return _processor._dfs.unreferenced(mode, installed);
	}

	/* ------------------------ listeners ------------------------*/

	/** Also gives the listener the CFS, DFS, file system and data transfer events of the interfaces it implements. */
	public void addMillenniumEventListener(MillenniumEventListener listener)
	{
		_listeners.add(listener);
	}

	public void removeMillenniumEventListener(MillenniumEventListener listener)
	{
		_listeners.remove(listener);
	}

	public void removeAllMillenniumEventListeners()
	{
		_listeners.clear();
	}

	public void addRetryEventListener(RetryEventListener listener)
	{
		_retryListeners.add(listener);
	}

	public void removeRetryEventListener(RetryEventListener listener)
	{
		_retryListeners.remove(listener);
	}

	public void removeAllRetryEventListeners()
	{
		_retryListeners.clear();
	}
}
