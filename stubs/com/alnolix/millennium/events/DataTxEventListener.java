/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

import com.alnolix.millennium.ProgramFileHeaderData;

/** Data transfer events, one per 1024-byte block. */
public interface DataTxEventListener
{
	boolean onBeforeDataDownloaded(int blockSize, int blockNumber);
	void onAfterDataDownloaded(int bytesSent, int blockNumber);
	boolean onBeforeDataUploaded(int blockNumber);
	void onAfterDataUploaded(int bytesReceived, int blockNumber);
	boolean onBeforeFileHeaderRead(String filename);
	void onAfterFileHeaderRead(String filename, ProgramFileHeaderData header);
}
