package com.alnolix.u32download.info;

/** This class is the implementation of the UC32 Resource DFSVolumeStatus in short it is Dfs volume status package. */
public class DFSVolumeStatus extends VolumeStatus {
    
    /** DFS disk label. */
    private String _diskLabel;
    /** DFS volume's name. */
    private String _volumeName;
    /** DFS volume's type. */
    private int _volumeType;
    
    /** Creates a new instance of DFSVolumeStatus
     * @param diskLabel disk label
     * @param volumeName    volume name
     * @param volumeType volume type
     * @param totalSize total size
     * @param availableSize available size */
    public DFSVolumeStatus(String diskLabel, String volumeName, int volumeType, int totalSize, int availableSize) {
        // A DFS volume carries no dirty size, so zero is passed and getDirtySize() always returns
        // 0 for this class.
        super(totalSize, 0, availableSize);
        // Label, name and type are stored as given, with no null or range check.
        _diskLabel = diskLabel;
        _volumeName = volumeName;
        _volumeType = volumeType;
    }
    
    /**
     * Retrieves the DFS disk's label.
     * @return The DFS disk's label.
     */
    public String getDiskLabel() {
        return _diskLabel;
    }
    
    /**
     * Retrieves the DFS volume's name.
     * @return The DFS volume's name.
     */
    public String getVolumeName() {
        return _volumeName;
    }
    
    /**
     * Retrieves the DFS volume's type.
     * @return The DFS volume's type.
     */
    public int getVolumeType() {
        return _volumeType;
    }
    
}
