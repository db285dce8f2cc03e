/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

/** DFS directory events. */
public interface DfsEventListener
{
	boolean onBeforeDirectoryCreated(String applicationName, String directoryPath);
	void onAfterDirectoryCreated(String applicationName, String directoryPath);
	boolean onBeforeDirectoryRenamed(String applicationName, String directoryPath, String newDirectoryName);
	void onAfterDirectoryRenamed(String applicationName, String directoryPath, String newDirectoryName);
	boolean onBeforeDirectoryDeleted(String applicationName, String directoryPath);
	void onAfterDirectoryDeleted(String applicationName, String directoryPath);
}
