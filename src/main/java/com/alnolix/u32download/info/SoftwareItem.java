package com.alnolix.u32download.info;

import com.alnolix.naming.u32.SoftwareType;

/** This class is the implementation of the UC32 Resource SoftwareItem in short it is a software item information package.  */
public class SoftwareItem {
    /** The application name to which the parameter or code file belongs / belong. */
    private String _applicationName;

    /** The filename of the configuration file. */
    private String _configurationFilename;

     /** The file type. */
    private SoftwareType _fileType;

    /** The application's version. */
    private Version _version;

    /** The flag indicating whether the application is active or not. */
    private boolean _isActive;

    /** The filenames of the code files. */
    private String[] _codeFileNames = null;

    /** Constructs a software item information package.
     * @param name   filename of the configuration file
     * @param type   software type of the application
     * @param version   version of the application
     */
    public SoftwareItem(String name, SoftwareType type, Version version) {
        // This short form leaves the application name and code file names null and marks the item
        // active.
        this(null, name, type, version, true, null);
    }

    /** Constructs a software item information package.
     * @param applicationName the application name to which the parameter or code file belongs / belong
     * @param configurationFilename the filename of the configuration file
     * @param fileType the file type
     * @param version the application's version
     * @param isActive  the flag indicating whether the application is active or not
     * @param codeFileNames the filenames of the code files
     */
    public SoftwareItem(String applicationName, String configurationFilename, SoftwareType fileType, Version version, boolean isActive, String[] codeFileNames) {
        _applicationName = applicationName;
        _configurationFilename = configurationFilename;
        _fileType = fileType;
        _version = version;
        _isActive = isActive;
        // A null array stays null rather than becoming empty, so callers of getCodeFileNames()
        // must handle null.
        if (codeFileNames != null) {
            _codeFileNames = new String[codeFileNames.length];
            // The array is copied, so later changes to the caller's array do not reach this item.
            // The strings themselves are shared.
            System.arraycopy(codeFileNames, 0, _codeFileNames, 0, _codeFileNames.length);
        }
    }

    /**
     * This function provides the application name.
     * @return The application name.
     */
    public String getApplicationName() {
        return _applicationName;
    }

    /**
     *  Retrieves the configuration file's filename.
     * @return The configuration file's filename.
     */
    public String getConfigurationFilename() {
        return _configurationFilename;
    }

    /**
     * Retrieves the file type.
     * @return The file type.
     */
    public SoftwareType getFileType() {
        return _fileType;
    }

    /**
     * Retrieves the application's version.
     * @return The application's version.
     */
    public Version getVersion() {
        return _version;
    }

    /**
     * Retrieves the flag indicating whether the application is active or not.
     * @return <ul>
     *              <li>true : the application is active.</li>
     *              <li>false : the application is NOT active.</li>
     *          </ul>
     */
    public boolean isActive() {
        return _isActive;
    }

    /**
     * Retrieves the code files' filename.
     * @return The code files' filename.
     */
    public String[] getCodeFileNames() {
        // Returns the array held by this item, not a copy, so changing its elements changes the
        // item. It is null when no code file names were given.
        return _codeFileNames;
    }
}
