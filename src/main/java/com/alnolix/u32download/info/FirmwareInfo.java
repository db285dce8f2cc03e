package com.alnolix.u32download.info;

/** This class is the implementation of the UC32 Resource FirmwareInfo in short it is a firmware information package.  */
public class FirmwareInfo {
    /** The name of the firmware. */
    String _name;

    /** The description of the firmware. */
    String _description;

    /** Constructs a firmware information package.
     * @param name the name of the firmware
     * @param description the description of the firmware
     */
    public FirmwareInfo(String name, String description) {
        _name = name;
        _description = description;
    }

    /**
     * Retrieves the name of the firmware.
     * @return The name of the firmware.
     */
    public String getName() {
        // For a firmware installed from a package, this is the file name, such as "FW_600.FRM".
        return _name;
    }

    /**
     * Retrieves the description of the firmware.
     * @return The description of the firmware.
     */
    public String getDescription() {
        // For a firmware file whose content is "Firmware one\nmore", this is its first line,
        // "Firmware one".
        return _description;
    }
}
