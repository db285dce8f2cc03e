package com.alnolix.u32download.info;

/** This class is the implementation of the UC32 Resource ProcessorInfo in short it is a Secondary processor information package.  */
public class ProcessorInfo {
    /** The id of the secondary processor. */
    int _id;

    /** The type of the secondary processor. */
    String _type;

    /** The serial number of the secondary processor. */
    String _serialNumber;

    /** The SAP Code of the secondary processor. */
    String _sapCode;

    /** The download protocol of the secondary processor. */
    String _protocolType;

    /** The version number of the download protocol of the secondary processor. */
    String _protocolVersion;

    /** Constructs a Secondary processor information package.
     * @param id the id of the secondary processor
     * @param type the type of the secondary processor
     * @param serialNumber the serial number of the secondary processor
     * @param sapCode the SAP Code of the secondary processor
     * @param protocolType the download protocol of the secondary processor
     * @param protocolVersion the version number of the download protocol of the secondary processor
     */
    public ProcessorInfo(int id, String type, String serialNumber, String sapCode, String protocolType, String protocolVersion) {
        // Values are stored as given, with no null or format check. The protocol version stays a
        // String and is not parsed into a Version. The fields have package access, so other
        // classes in this package can change them after construction.
        _id = id;
        _type = type;
        _serialNumber = serialNumber;
        _sapCode = sapCode;
        _protocolType = protocolType;
        _protocolVersion = protocolVersion;
    }

    /**
     * Retrieves the id of this processor.
     * @return The id of this processor.
     */
    public int getId() {
        return _id;
    }

    /**
     * Retrieves the type of this processor.
     * @return The type of this processor.
     */
    public String getType() {
        return _type;
    }

    /**
     * Retrieves the serial number of the processor.
     * @return The serial number of the processor.
     */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /**
     * Retrieves the SAP Code of the processor.
     * @return The SAP Code of the processor.
     */
    public String getSAPCode() {
        // Returns the stored string as given, which may be null.
        return _sapCode;
    }

    /**
     * Retrieves the download protocol of the secondary processor.
     * @return The download protocol of the secondary processor.
     */
    public String getProtocolType() {
        return _protocolType;
    }

    /**
     * Retrieves the version number of the download protocol of the secondary processor.
     * @return The version number of the download protocol of the secondary processor.
     */
    public String getProtocolVersion() {
        return _protocolVersion;
    }

}
