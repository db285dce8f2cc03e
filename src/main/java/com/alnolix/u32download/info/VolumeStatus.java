package com.alnolix.u32download.info;

/** This class is the implementation of the UC32 Resource VolumeStatus in short it is a volume status package.  */
public class VolumeStatus {
    /** The bytes used by files. */
    private int _used = 0;

    /** The not recovered bytes. */
    private int _dirty = 0;

    /** The bytes available for file creation. */
    private int _erased = 0;

    /** Constructs a volume status package.
     * @param totalSize   total size
     * @param dirtySize   dirty size
     * @param availableSize available size
     */
    public VolumeStatus(int totalSize, int dirtySize, int availableSize) {
        // The field names differ from the getters: totalSize is stored in _used and availableSize
        // in _erased. There is no check that dirty plus available fits within the total.
        _used = totalSize;
        _dirty = dirtySize;
        _erased = availableSize;
    }

    /**
     * Retrieves the number of bytes used by this volume's files.
     * @return The number of bytes used by this volume's files.
     */
    public int getTotalSize() {
        return _used;
    }

    /**
     * Retrieves the number of bytes used as dirty blocks by this volume's files.
     * @return The number of bytes used as dirty blocks by this volume's files.
     */
    public int getDirtySize() {
        return _dirty;
    }

    /**
     * Retrieves the number of bytes available on this drive for file creation.
     * @return The number of bytes available on this drive for file creation.
     */
    public int getAvailableSize() {
        return _erased;
    }
}
