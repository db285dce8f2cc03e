/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.millennium.communicator.IngVolumeFullException;
import com.alnolix.millennium.events.FsEventListener;
import com.alnolix.util.ConnectionDroppedException;

/** The byte accounting of a volume: used by live files, dirty once freed, free erased the rest. */
abstract class Volume
{
	Millennium _millennium;
	private String _label;
	private int _type;
	private int _size;
	private int _used;
	private int _dirty;

	Volume(Millennium millennium, String label, int type, int size)
	{
		_millennium = millennium;
		_label = label;
		_type = type;
		_size = size;
	}

	/** @throws IngVolumeFullException if the bytes to write are more than the free erased ones */
	void reserve(int bytes) throws IngVolumeFullException
	{
		if (bytes > _size - _used - _dirty)
			throw new IngVolumeFullException(_label + " volume is full: " + bytes + " bytes to write, " + (_size - _used - _dirty) + " free");
	}

	void written(int bytes)
	{
		_used += bytes;
	}

	void freed(int bytes)
	{
		_used -= bytes;
		_dirty += bytes;
	}

	void cleanDirty()
	{
		_dirty = 0;
	}

	VolumeStatus status()
	{
		return new VolumeStatus(_label, _type, _used, _dirty, _size - _used - _dirty);
	}

	VolumeStatus[] readStatus(VolumeStatus[] status) throws ConnectionDroppedException, InterruptedByListenerException
	{
		_millennium.order();
		boolean isCfs = this instanceof Cfs;
		_millennium.before(FsEventListener.class, l -> l.onBeforeStatusRead(isCfs));
		_millennium.after(FsEventListener.class, l -> l.onAfterStatusRead(isCfs, status));
		return status;
	}

	public VolumeStatus getStatus()
		throws ConnectionDroppedException, IngProtocolException, InterruptedByListenerException, DecodeException, MillenniumInternalException
	{
		return readStatus(new VolumeStatus[] { status() })[0];
	}
}
