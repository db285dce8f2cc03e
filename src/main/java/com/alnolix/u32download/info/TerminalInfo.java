package com.alnolix.u32download.info;

import java.util.Date;

/** This class is the implementation of the UC32 Resource TerminalInfo in short it is a terminal information package.
 */
public class TerminalInfo {
    /** This value indicates to the version number of the ASIC. */
    Version _AsicVersion;

    /**
     * This value indicates the version number of the Key of the Terminal.
     */
    Version _KeyVersion;

    /** This value indicates to the version number of the Rom code. */
    Version _RomCodeVersion;

    /** This value indicates to the rom creation date. */
    Date _RomCreationDate;

    /** This value indicates to the rom reference of the terminal. */
    String _RomReferenceId;

    /** This value indicates to the date of installation for the terminal. */
    Date _TerminalInstallationdate;

    /** This value indicates to the batteries list and date of installation on the Terminal. */
    Date[] _BatteryInstallationDates;

    /**
     * This value indicates to the Id of the manufacturer of the Terminal.
     */
    String _ManufacturerId;

    /** This value indicates to the Serial Number of the Terminal for the download. */
    String _SerialNumber;

    /** This value indicates to the User Terminal ID. */
    String _TerminalId;

    /** This value indicates to the date of manufacturing of the Terminal. */
    Date _ManufactureDate;

    /** Constructs a terminal information package.
     * @param AsicVersion version of the ASIC
     * @param KeyVersion version of the key
     * @param RomCodeVersion version of the ROM code
     * @param RomCreationDate creation date of the ROM
     * @param RomReferenceId id of the ROM
     * @param TerminalInstallationdate installation date of the terminal
     * @param BatteryInstallationDates list of the date of the last installation on the batteries
     * @param ManufacturerId id of the manufacturer
     * @param SerialNumber serial number of the terminal
     * @param TerminalId id of the terminal
     * @param ManufactureDate manufacturing date of the terminal
     */
    public TerminalInfo(Version AsicVersion, Version KeyVersion, Version RomCodeVersion, Date RomCreationDate,
                        String RomReferenceId, Date TerminalInstallationdate, Date[] BatteryInstallationDates,
                        String ManufacturerId, String SerialNumber, String TerminalId, Date ManufactureDate) {
        // Values are stored as given. The Dates and the battery date array are kept by reference,
        // not copied, so later changes by the caller show up here and in toString().
        _AsicVersion = AsicVersion;
        _KeyVersion = KeyVersion;
        _RomCodeVersion = RomCodeVersion;
        _RomCreationDate = RomCreationDate;
        _RomReferenceId = RomReferenceId;
        _TerminalInstallationdate = TerminalInstallationdate;
        _BatteryInstallationDates = BatteryInstallationDates;
        _ManufacturerId = ManufacturerId;
        _SerialNumber = SerialNumber;
        _TerminalId = TerminalId;
        _ManufactureDate = ManufactureDate;
    }

    /**
     * Retrieves the ASIC version number.
     * @return The ASIC version number.
     */
    public Version getAsicVersion() {
        return _AsicVersion;
    }

    /**
     * Retrieves the version number of the Key of the Terminal.
     * @return The version number of the Key of the Terminal.
     */
    public Version getKeyVersion() {
        return _KeyVersion;
    }

    /**
     * Retrieves the version number of the Rom Code.
     * @return The version number of the Rom Code.
     */
    public Version getRomCodeVersion() {
        return _RomCodeVersion;
    }

    /**
     * Retrieves the rom creation date.
     * @return The rom creation date.
     */
    public Date getRomCreationDate() {
        return _RomCreationDate;
    }

    /**
     * Retrieves the Rom Reference Id of the terminal.
     * @return The Rom Reference Id of the terminal.
     */
    public String getRomRefenceId() {
        return _RomReferenceId;
    }

    /**
     * Retrieves the date of installation of the Terminal.
     * @return The date of installation of the Terminal.
     */
    public Date getTerminalInstallationDate() {
        return _TerminalInstallationdate;
    }

    /**
     * Retrieves the batteries list and date of installation on the Terminal.
     * @return The batteries list and date of installation on the Terminal.
     */
    public Date[] getBatteryInstallationDates() {
        // Returns the stored array itself, which may be null. Each element may also be null.
        return _BatteryInstallationDates;
    }

    /**
     * The Id of the manufacturer of the Terminal.
     * @return The Id of the manufacturer of the Terminal.
     */
    public String getManufacturerId() {
        return _ManufacturerId;
    }

    /**
     * The Serial Number of the Terminal for the download.
     * @return The Serial Number of the Terminal for the download.
     */
    public String getSerialNumber() {
        return _SerialNumber;
    }

    /**
     * The User Terminal Id.
     * @return The User Terminal Id
     */
    public String getTerminalId() {
        return _TerminalId;
    }

    /**
     * Retrieves the manufacturing date of the Terminal.
     * @return The manufacturing date of the Terminal.
     */
    public Date getManufactureDate() {
        return _ManufactureDate;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Each field is written as "[Name=value]", and null fields print as "null". Versions use
        // Version.toString(), and Dates use Date.toString(), so they come out in the JVM's default
        // time zone. The key "TerminalInstallationdate" keeps the field's spelling, so anything
        // reading this text must match it.
        String mess = "[" + "AsicVersion=" + _AsicVersion + "]" +
                "[" + "KeyVersion=" + _KeyVersion + "]" +
                "[" + "RomCodeVersion=" + _RomCodeVersion + "]" +
                "[" + "RomCreationDate=" + _RomCreationDate + "]" +
                "[" + "RomReferenceId=" + _RomReferenceId + "]" +
                "[" + "TerminalInstallationdate=" + _TerminalInstallationdate + "]" ;

        // The null check sits in the loop condition, so a null array adds nothing and does not
        // throw. Each date is tagged with its index: two dates give
        // "[BatteryInstallationDates0=...][BatteryInstallationDates1=...]".
        for (int ii = 0 ; _BatteryInstallationDates != null && ii < _BatteryInstallationDates.length ; ii++) {
            mess += "[" + "BatteryInstallationDates"  + ii + "=" + _BatteryInstallationDates[ii] + "]";
        }

        // The remaining fields always follow the battery dates, in this fixed order.
        mess += "[" + "ManufacturerId=" + _ManufacturerId + "]" +
                "[" + "SerialNumber=" + _SerialNumber + "]" +
                "[" + "TerminalId=" + _TerminalId + "]" +
                "[" + "ManufactureDate=" + _ManufactureDate + "]" ;
        return mess;

    }
}
