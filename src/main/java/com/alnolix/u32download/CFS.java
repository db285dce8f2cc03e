package com.alnolix.u32download;

import com.alnolix.millennium.InterruptedByListenerException;
import com.alnolix.millennium.Millennium;
import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.millennium.VolumeStatus;
import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.u32download.info.CFSVolumeStatus;
import com.alnolix.util.ConnectionDroppedException;

import java.io.Serializable;

/**
 * The component which allows handling Configuration File System (CFS) of PAYDesk
 */
public class CFS implements Serializable {
	/**
	 * The Millennium instance allowing all communication with the terminal
	 */
	Millennium _millennium;

	/**Create an instance of CFS
	 * @param millennium The communication middleware instance with terminal
	 */
	CFS(Millennium millennium) {
		// The instance is stored without a null check. A null value only shows up as a
		// NullPointerException on the first call, and that is not wrapped because only Millennium
		// checked exceptions are caught.
		_millennium = millennium;
	}

	/**Remove all dirty blocks from CFS memory allowing to reclaim it for new data
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	public void clean() throws Uc32CoreException {
		// Every Millennium failure becomes a Uc32CoreException subtype, so callers handle one
		// exception family whatever the volume.
		try {
			// 1 selects the CFS volume
			_millennium.clean((byte) 1);
		} catch(ConnectionDroppedException ex) {
			throw new ConnectionUc32CoreException("A connection error has occured", ex);
		} catch(IngProtocolException ex) {
			// The terminal's own message is kept so callers see the reason it gave for rejecting
			// the command.
			throw new TerminalUc32CoreException(ex.getMessage(), ex);
		} catch(InterruptedByListenerException ex) {
			throw new InterruptedByListenerUc32CoreException("A listener has canceled a task execution", ex);
		} catch(DecodeException ex) {
			throw new Uc32CoreException("An internal frame decoding exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

	/**Return information about the CFS volume
	 * @return The CFS volume information
	 * @throws TerminalUc32CoreException If terminal rejects the command
	 * @throws ConnectionUc32CoreException If the connection was lost or closed
	 * @throws InterruptedByListenerUc32CoreException If the task execution was canceled by a listener
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the millennium instance is null
	 */
	public CFSVolumeStatus getStatus() throws Uc32CoreException {
		VolumeStatus vol;
		try {
			// getCfs() selects the CFS volume. The DFS class runs the same call through getDfs().
			vol = _millennium.getCfs().getStatus();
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

		// Only the three memory figures are copied. A CFS status has no label, name or type, but
		// unlike DFS it keeps the free dirty memory.
		return new CFSVolumeStatus(vol.getUsedMemory(),vol.getFreeDirtyMemory(),vol.getFreeErasedMemory());
	}
}
