/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

import com.alnolix.millennium.CfsFileEntry;
import com.alnolix.naming.u32.RevisionData;

import java.util.Collection;

/** Session and program events: a before-event that answers false stops the order. */
public interface MillenniumEventListener
{
	boolean onBeforeServerAuthenticated();
	void onAfterServerAuthenticated();
	boolean onBeforeSecureSessionSet();
	void onAfterSecureSessionSet();
	boolean onBeforeProgramCreated(String programName);
	void onAfterProgramCreated(String programName);
	boolean onBeforeProgramUpdated(String programName);
	void onAfterProgramUpdated(String programName);
	boolean onBeforeProgramListRetrieved();
	void onAfterProgramListRetrieved(String[] appNames);
	boolean onBeforeProgramDeleted(String programName);
	void onAfterProgramDeleted(String programName);
	boolean onBeforeDisconnected();
	void onAfterDisconnected();
	boolean onBeforeInstallPackage(RevisionData osRev, String[] appNames);
	void onAfterInstallPackage(RevisionData osRev, String[] appNames);
	boolean onBeforeInstallApplication(Collection<CfsFileEntry> files);
	void onAfterInstallApplication(Collection<CfsFileEntry> files);
	boolean onBeforeDeletePackage(String[] appNames);
	void onAfterDeletePackage(String[] appNames);
}
