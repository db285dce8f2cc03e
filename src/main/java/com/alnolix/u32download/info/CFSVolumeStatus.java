package com.alnolix.u32download.info;

/** This class is the implementation of the UC32 Resource CFSVolumeStatus in short it is CFS volume status package. */
public class CFSVolumeStatus extends VolumeStatus {
    /** Constructs a CFS volume status package.
     * @param totalSize total size
     * @param dirtySize dirty size
     * @param availableSize available size */
    public CFSVolumeStatus(int totalSize, int dirtySize, int availableSize) {
        // All three sizes are passed on unchanged, so unlike a DFS volume this one keeps its
        // reported dirty size.
        super(totalSize, dirtySize, availableSize);
    }        
}
