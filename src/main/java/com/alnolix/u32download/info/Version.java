package com.alnolix.u32download.info;

/**
 * This class is the implementation of the Version package, used to represent versions of various items.
 */
public class Version {
    /** The version value. */
    private int _version = 0;
    /** The revision value. */
    private int _revision = 0;
    /** The release value. */
    private int _release = 0;

    /**
     * Constructor of a version object.
     * @param version   The version.
     * @param revision  The revision of the version.
     * @param release   The release of the revision of the version.
     */
    public Version(int version, int revision, int release) {
        _version = version;
        _revision = revision;
        _release = release;
    }

    /**
     * Retrieves the version part of a version object.
     * @return  The version part of a version object.
     */
    public int getVersion() {
       return _version;
    }

    /**
     * Retrieves the revision part of a version object.
     * @return  The revision part of a version object.
     */
    public int getRevision() {
       return _revision;
    }

    /**
     * Retrieves the release part of a version object.
     * @return  The release part of a version object.
     */
    public int getRelease() {
       return _release;
    }

    /**
     * Retrieves an "X.X.X" formatted string representing the version object.
     * @return  An "X.X.X" formatted string representing the version object.
     */
    public String toString() {
        StringBuffer sBuf = new StringBuffer();
        // The version is written as one base-36 digit, and revision and release as one hex digit
        // each: Version(10, 2, 15) prints "A.2.F". Only 0..35 for the version and 0..15 for the
        // others give a digit; Character.forDigit returns the null character for anything else.
        sBuf.append(Character.toUpperCase(Character.forDigit(_version, 36)));
        sBuf.append('.');
        sBuf.append(Character.toUpperCase(Character.forDigit(_revision, 16)));
        sBuf.append('.');
        sBuf.append(Character.toUpperCase(Character.forDigit(_release, 16)));
        return sBuf.toString();
    }

    /**
     * Retrieves an "X.XX" formatted string representing the version object.
     * @return  An "X.XX" formatted string representing the version object.
     */
    public String to2PartString() {
        StringBuffer sBuf = new StringBuffer();
        // Uses the same digits as toString(), but revision and release are joined after a single
        // dot: Version(1, 2, 3) gives "1.23". createVersion does not read this form back, since
        // "1.23" parses as revision 0x23 = 35 and release 0.
        sBuf.append(Character.toUpperCase(Character.forDigit(_version, 36)));
        sBuf.append('.');
        sBuf.append(Character.toUpperCase(Character.forDigit(_revision, 16)));
        sBuf.append(Character.toUpperCase(Character.forDigit(_release, 16)));
        return sBuf.toString();
    }

    /**
     * Construct a version object from a string.
     * @param sVersion  The string representing a version object.
     * @return  A version object build from the string.
     * @exception NumberFormatException
     */
    public static Version createVersion(String sVersion) {
        int version = 0;
        int revision = 0;
        int release = 0;

        // Parts missing from the string stay zero: "A" gives 10.0.0, "A.2" gives 10.2.0, and
        // "A.2.F" gives 10.2.15. A null string throws NullPointerException here.
        int index = sVersion.indexOf('.');
        if (index == -1) {
            version = Integer.parseInt(sVersion, 36);
        } else {
            version = Integer.parseInt(sVersion.substring(0, index), 36);
            String sRevisionRelease = sVersion.substring(index+1);
            index = sRevisionRelease.indexOf('.');
            if (index == -1) {
                revision = Integer.parseInt(sRevisionRelease, 16);
            } else {
                revision = Integer.parseInt(sRevisionRelease.substring(0, index), 16);
                release = Integer.parseInt(sRevisionRelease.substring(index+1), 16);
            }
        }

        return new Version(version, revision, release);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Version))
            return false;

        Version ver = (Version) obj;
        return ((ver._version == _version) && (ver._revision == _revision) && (ver._release == _release));
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses the same three parts as equals, so equal versions hash alike: 1.2.3 gives
        // (1*31+2)*31+3 = 1026.
        return (_version * 31 + _revision) * 31 + _release;
    }
}
