/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** The bytes of a volume: used by live files, dirty (freed, not yet cleaned) and free erased. */
public class VolumeStatus
{
	private String _label;
	private int _type;
	private int _used;
	private int _dirty;
	private int _freeErased;

	public VolumeStatus(String label, int type, int used, int dirty, int freeErased)
	{
		_label = label;
		_type = type;
		_used = used;
		_dirty = dirty;
		_freeErased = freeErased;
	}

	public String getLabel() { return _label; }
	public String getVolumeName() { return _label; }
	public int getVolumeType() { return _type; }
	public int getUsedMemory() { return _used; }
	public int getFreeDirtyMemory() { return _dirty; }
	public int getFreeErasedMemory() { return _freeErased; }
}
