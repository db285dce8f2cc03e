/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

import com.alnolix.millennium.VolumeStatus;

/** File system events of either volume. */
public interface FsEventListener
{
	boolean onBeforeStatusRead(boolean isCfs);
	void onAfterStatusRead(boolean isCfs, VolumeStatus[] vol);
	boolean onBeforeDirectoryRead(boolean isCfs, String applicationName, String directoryPath);
	void onAfterDirectoryRead(boolean isCfs, String applicationName, String directoryPath, String[] filenames);
	boolean onBeforeFileCreated(boolean isCfs, String applicationName, String directoryPath, String filename, int fileSize);
	void onAfterFileCreated(boolean isCfs, String applicationName, String directoryPath, String filename, int fileSize);
	boolean onBeforeFileRenamed(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename);
	void onAfterFileRenamed(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename);
	boolean onBeforeFileReplaced(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename, int fileSize);
	void onAfterFileReplaced(boolean isCfs, String applicationName, String directoryPath, String filename, String newFilename, int fileSize);
	boolean onBeforeFileDeleted(boolean isCfs, String applicationName, String directoryPath, String filename);
	void onAfterFileDeleted(boolean isCfs, String applicationName, String directoryPath, String filename);
	boolean onBeforeFileRead(boolean isCfs, String applicationName, String directoryPath, String filename);
	void onAfterFileRead(boolean isCfs, String applicationName, String directoryPath, String filename);
}
