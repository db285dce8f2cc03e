package com.alnolix.u32download.info;

import java.util.Date;

/** This class is the implementation of the UC32 Resource FileEntry in short it is a file entry package.  */
public class FileEntry {
    /** The FileType enumeration for a file in the Dfs: a directory or a common file. */
    public enum FileType {
        /** Value of the enumeration FileType for a directory. */
        DIRECTORY,
        /** Value of the enumeration FileType for a common file. */
        FILE
    }

    /** This entry's name. */
    String _name;

    /** This entry's type. */
    FileType _type;

    /** This entry's size in bytes.  */
    int _size;

    /** This entry's last modification date. */
    Date _lastModified;

    /** Constructs a file entry package.
     * @param name   name of the file/directory
     * @param type   type of the file (directory or file)
     * @param size   size of the file
     * @param lastModified  last modified date
     */
    public FileEntry(String name, FileType type, int size, Date lastModified) {
        // Values are stored as given with no checks. The Date is kept by reference, so if the
        // caller later changes it, this entry changes too.
        _name = name;
        _type = type;
        _size = size;
        _lastModified = lastModified;
    }

    /**
     * Retrieves this entry's name.
     * @return This entry's name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Retrieves this entry's type.
     * @return This entry's type.
     */
    public FileType  getType() {
        return _type;
    }

    /**
     * Retrieves this entry's size.
     * @return This entry's size.
     */
    public int getSize() {
        // The size is an int, so a size above Integer.MAX_VALUE bytes (about 2 GiB) cannot be held
        // here.
        return _size;
    }

    /**
     * Retrieves this entry's last modification date.
     * @return This entry's last modification date.
     */
    public Date getLastModified() {
        // Returns the stored Date itself, not a copy.
        return _lastModified;
    }
}
