/*
 * Checks which listener events the core fires, and in what order, for DFS directory and file
 * orders, CFS package installs and deletes, status reads and session ends. A recording listener
 * appends "before X" and "after X" strings that carry each event's arguments. Each test runs
 * orders on a fresh APW session and compares the whole recorded list. Before-events whose text
 * starts with the recorder's veto string answer false, which the core turns into an
 * InterruptedByListenerUc32CoreException, and the veto test checks that the terminal is left as it
 * was.
 */
package com.alnolix.u32download;

import com.alnolix.u32download.events.Uc32CoreEventAdaptor;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.u32download.info.SoftwareItem;
import com.alnolix.u32download.info.Version;
import com.alnolix.naming.u32.SoftwareType;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static com.alnolix.u32download.Sessions.data;
import static com.alnolix.u32download.Sessions.zip;
import static org.junit.jupiter.api.Assertions.*;

class EventsTest
{
	/** Records the events it is given; answers false to the before-events that start with the veto. */
	private static class Recorder extends Uc32CoreEventAdaptor
	{
		/**
		 * Holds every event in arrival order; the tests compare the list whole and clear it
		 * between phases.
		 */
		List<String> _events = new ArrayList<String>();
		/**
		 * No event text starts with a dash, so by default nothing is vetoed.
		 */
		String _veto = "-";

		/**
		 * The prefix test runs on the event name plus its arguments, so a veto such as
		 * "ProgramCreated BBB" stops that one program and lets the others through.
		 */
		private boolean before(String event) { _events.add("before " + event); return !event.startsWith(_veto); }
		private void after(String event) { _events.add("after " + event); }
		/**
		 * Renders each file as its name and size, for example "PAY_100.UAP 3" for a three-byte
		 * configuration file.
		 */
		private static String files(Collection<FileEntry> files) { return files.stream().map(f -> f.getName() + " " + f.getSize()).toList().toString(); }

		public boolean onBeforeProgramCreated(Uc32Core s, String name) { return before("ProgramCreated " + name); }
		public void onAfterProgramCreated(Uc32Core s, String name) { after("ProgramCreated " + name); }
		public boolean onBeforeProgramUpdated(Uc32Core s, String name) { return before("ProgramUpdated " + name); }
		public void onAfterProgramUpdated(Uc32Core s, String name) { after("ProgramUpdated " + name); }
		public boolean onBeforeProgramListRetrieved(Uc32Core s) { return before("ProgramListRetrieved"); }
		public void onAfterProgramListRetrieved(Uc32Core s, String[] names) { after("ProgramListRetrieved " + Arrays.toString(names)); }
		public boolean onBeforeProgramDeleted(Uc32Core s, String name) { return before("ProgramDeleted " + name); }
		public void onAfterProgramDeleted(Uc32Core s, String name) { after("ProgramDeleted " + name); }
		public boolean onBeforeDisconnected(Uc32Core s) { return before("Disconnected"); }
		public void onAfterDisconnected(Uc32Core s) { after("Disconnected"); }
		public boolean onBeforeInstallPackage(Uc32Core s, Version os, String[] names) { return before("InstallPackage " + os + " " + Arrays.toString(names)); }
		public void onAfterInstallPackage(Uc32Core s, Version os, String[] names) { after("InstallPackage " + os + " " + Arrays.toString(names)); }
		public boolean onBeforeInstallApplication(Uc32Core s, Collection<FileEntry> files) { return before("InstallApplication " + files(files)); }
		public void onAfterInstallApplication(Uc32Core s, Collection<FileEntry> files) { after("InstallApplication " + files(files)); }
		public boolean onBeforeDeletePackage(Uc32Core s, String[] names) { return before("DeletePackage " + Arrays.toString(names)); }
		public void onAfterDeletePackage(Uc32Core s, String[] names) { after("DeletePackage " + Arrays.toString(names)); }
		public boolean onBeforeDataDownloaded(Uc32Core s, int size, int block) { return before("DataDownloaded " + size + " " + block); }
		public void onAfterDataDownloaded(Uc32Core s, int size, int block) { after("DataDownloaded " + size + " " + block); }
		/**
		 * The before-upload event carries only the block number; the size is recorded only by the
		 * after-event, once the block has arrived.
		 */
		public boolean onBeforeDataUploaded(Uc32Core s, int block) { return before("DataUploaded " + block); }
		public void onAfterDataUploaded(Uc32Core s, int size, int block) { after("DataUploaded " + size + " " + block); }
		public boolean onBeforeFileHeaderRead(Uc32Core s, String name) { return before("FileHeaderRead " + name); }
		public void onAfterFileHeaderRead(Uc32Core s, String name) { after("FileHeaderRead " + name); }
		public boolean onBeforeDefragmentationRequested(Uc32Core s) { return before("DefragmentationRequested"); }
		public void onAfterDefragmentationRequested(Uc32Core s) { after("DefragmentationRequested"); }
		public boolean onBeforeDirectoryCreated(Uc32Core s, String app, String dir) { return before("DirectoryCreated " + app + " " + dir); }
		public void onAfterDirectoryCreated(Uc32Core s, String app, String dir) { after("DirectoryCreated " + app + " " + dir); }
		public boolean onBeforeDirectoryRenamed(Uc32Core s, String app, String dir, String name) { return before("DirectoryRenamed " + app + " " + dir + " " + name); }
		public void onAfterDirectoryRenamed(Uc32Core s, String app, String dir, String name) { after("DirectoryRenamed " + app + " " + dir + " " + name); }
		public boolean onBeforeDirectoryDeleted(Uc32Core s, String app, String dir) { return before("DirectoryDeleted " + app + " " + dir); }
		public void onAfterDirectoryDeleted(Uc32Core s, String app, String dir) { after("DirectoryDeleted " + app + " " + dir); }
		public boolean onBeforeStatusRead(Uc32Core s, boolean cfs) { return before("StatusRead " + cfs); }
		/**
		 * Records the volume count and the first volume's total size, so these tests expect the
		 * status events to carry at least one volume.
		 */
		public void onAfterStatusRead(Uc32Core s, boolean cfs, DFSVolumeStatus[] volumes) { after("StatusRead " + cfs + " " + volumes.length + " " + volumes[0].getTotalSize()); }
		public boolean onBeforeDirectoryRead(Uc32Core s, boolean cfs, String app, String dir) { return before("DirectoryRead " + cfs + " " + app + " " + dir); }
		public void onAfterDirectoryRead(Uc32Core s, boolean cfs, String app, String dir, String[] names) { after("DirectoryRead " + cfs + " " + app + " " + dir + " " + Arrays.toString(names)); }
		public boolean onBeforeFileCreated(Uc32Core s, boolean cfs, String app, String dir, String name, int size) { return before("FileCreated " + cfs + " " + app + " " + dir + " " + name + " " + size); }
		public void onAfterFileCreated(Uc32Core s, boolean cfs, String app, String dir, String name, int size) { after("FileCreated " + cfs + " " + app + " " + dir + " " + name + " " + size); }
		/**
		 * Unlike the file-created and directory-read events, the rename, replace, delete and read
		 * strings leave out the cfs flag, which is why the expected lists show none for them.
		 */
		public boolean onBeforeFileRenamed(Uc32Core s, boolean cfs, String app, String dir, String name, String newName) { return before("FileRenamed " + app + " " + dir + " " + name + " " + newName); }
		public void onAfterFileRenamed(Uc32Core s, boolean cfs, String app, String dir, String name, String newName) { after("FileRenamed " + app + " " + dir + " " + name + " " + newName); }
		public boolean onBeforeFileReplaced(Uc32Core s, boolean cfs, String app, String dir, String name, String newName, int size) { return before("FileReplaced " + app + " " + dir + " " + name + " " + newName + " " + size); }
		public void onAfterFileReplaced(Uc32Core s, boolean cfs, String app, String dir, String name, String newName, int size) { after("FileReplaced " + app + " " + dir + " " + name + " " + newName + " " + size); }
		public boolean onBeforeFileDeleted(Uc32Core s, boolean cfs, String app, String dir, String name) { return before("FileDeleted " + app + " " + dir + " " + name); }
		public void onAfterFileDeleted(Uc32Core s, boolean cfs, String app, String dir, String name) { after("FileDeleted " + app + " " + dir + " " + name); }
		public boolean onBeforeFileRead(Uc32Core s, boolean cfs, String app, String dir, String name) { return before("FileRead " + app + " " + dir + " " + name); }
		public void onAfterFileRead(Uc32Core s, boolean cfs, String app, String dir, String name) { after("FileRead " + app + " " + dir + " " + name); }
	}

	@Test
	void dfsOrdersFireTheirEvents() throws Exception
	{
		// The listener is added before any order, so every event of the session is seen.
		Uc32Core core = Sessions.open(Uc32Core.APW);
		Recorder recorder = new Recorder();
		core.addUc32CoreEventListener(recorder);
		DFS dfs = core.getDFS();
		dfs.createDirectory("APP", "d");
		// The 1500 bytes go down in two blocks, 1024 in block 1 and the remaining 476 in block 2,
		// both inside the FileCreated pair.
		dfs.downloadFile("APP", "d", "f", data("x".repeat(1500)), DFS.UNCOMPRESSED, null);
		// Passing a new name turns the download into a replace: file f gives way to g holding the
		// two new bytes, sent in one block.
		dfs.downloadFile("APP", "d", "f", data("yy"), DFS.UNCOMPRESSED, "g");
		dfs.uploadFile("APP", "d", "g");
		dfs.renameFile("APP", "d", "g", "h");
		// A null directory with true as the third argument reads the whole application tree,
		// reported as [d, d/h]: the directory and the file inside it.
		dfs.retrieveDirectory("APP", null, true);
		dfs.deleteFile("APP", "d", "h");
		dfs.renameDirectory("APP", "d", "e");
		dfs.deleteDirectory("APP", "e");
		// Once every file and directory is gone, the single DFS volume reports a total size of 0.
		dfs.getStatus();
		assertEquals(List.of("before DirectoryCreated APP d", "after DirectoryCreated APP d",
			"before FileCreated false APP d f 1500", "before DataDownloaded 1024 1", "after DataDownloaded 1024 1",
			"before DataDownloaded 476 2", "after DataDownloaded 476 2", "after FileCreated false APP d f 1500",
			"before FileReplaced APP d f g 2", "before DataDownloaded 2 1", "after DataDownloaded 2 1", "after FileReplaced APP d f g 2",
			"before FileRead APP d g", "before DataUploaded 1", "after DataUploaded 2 1", "after FileRead APP d g",
			"before FileRenamed APP d g h", "after FileRenamed APP d g h",
			"before DirectoryRead false APP null", "after DirectoryRead false APP null [d, d/h]",
			"before FileDeleted APP d h", "after FileDeleted APP d h",
			"before DirectoryRenamed APP d e", "after DirectoryRenamed APP d e",
			"before DirectoryDeleted APP e", "after DirectoryDeleted APP e",
			"before StatusRead false", "after StatusRead false 1 0"), recorder._events);
	}

	@Test
	void cfsAndPackageOrdersFireTheirEvents() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		Recorder recorder = new Recorder();
		core.addUc32CoreEventListener(recorder);
		// The package holds one application (a configuration file and a code file) and a font.
		// InstallPackage reports a null OS version because there is no kernel, and it names only
		// the application PAY. Only the code file's header is read, and the font's one-byte
		// download comes after the whole InstallApplication pair.
		core.installPackage(zip("PAY_100.UAP", "cfg", "PAY_100.BIN", "code", "FONT_100.FNT", "f"));
		assertEquals(List.of("before InstallPackage null [PAY]", "before InstallApplication [PAY_100.UAP 3, PAY_100.BIN 4]",
			"before ProgramCreated PAY", "before FileHeaderRead PAY_100.BIN", "after FileHeaderRead PAY_100.BIN",
			"before DataDownloaded 3 1", "after DataDownloaded 3 1", "before DataDownloaded 4 1", "after DataDownloaded 4 1",
			"after ProgramCreated PAY", "after InstallApplication [PAY_100.UAP 3, PAY_100.BIN 4]",
			"before DataDownloaded 1 1", "after DataDownloaded 1 1", "after InstallPackage null [PAY]"), recorder._events);
		// Clears the first phase so the second list starts at the kernel install.
		recorder._events.clear();
		// The kernel OS_310.KRN makes the install end with a reboot-required exception, yet every
		// event fires first. Its name gives the reported OS version 3.1.0, and PAY, already
		// present, is updated rather than created.
		assertThrows(RebootRequiredUc32CoreException.class, () -> core.installPackage(zip("PAY_200.UAP", "c", "OS_310.KRN", "k")));
		core.listSoftware(SoftwareType.USER_APPLICATION);
		// The ZIP entries here only name what to delete; their content is empty.
		core.deletePackage(zip("PAY_200.UAP", ""));
		// What stays on the CFS is the one-byte font and the one-byte kernel, so the total is 1 +
		// 1 = 2.
		core.getCFS().getStatus();
		// Ending maintenance with true fires the defragmentation pair, and closing fires the
		// disconnect pair.
		core.endMaintenanceSession(true);
		core.closeSession(Uc32Core.TERMINAL_CLOSE);
		assertEquals(List.of("before InstallPackage 3.1.0 [PAY]", "before InstallApplication [PAY_200.UAP 1]", "before ProgramUpdated PAY",
			"before DataDownloaded 1 1", "after DataDownloaded 1 1", "after ProgramUpdated PAY", "after InstallApplication [PAY_200.UAP 1]",
			"before DataDownloaded 1 1", "after DataDownloaded 1 1", "after InstallPackage 3.1.0 [PAY]",
			"before ProgramListRetrieved", "after ProgramListRetrieved [PAY]",
			"before DeletePackage [PAY]", "before ProgramDeleted PAY", "after ProgramDeleted PAY", "after DeletePackage [PAY]",
			"before StatusRead true", "after StatusRead true 1 2",
			"before DefragmentationRequested", "after DefragmentationRequested", "before Disconnected", "after Disconnected"), recorder._events);
	}

	@Test
	void vetoedOrdersChangeNothing() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		Recorder recorder = new Recorder();
		core.addUc32CoreEventListener(recorder);
		// Vetoing the directory creation raises the listener exception, and the directory is not
		// made.
		recorder._veto = "DirectoryCreated";
		assertThrows(InterruptedByListenerUc32CoreException.class, () -> core.getDFS().createDirectory("APP", null));
		assertFalse(core.getDFS().isFilePresent("APP", null, null));
		// AAA and BBB share one package, so refusing BBB rolls back AAA too: no application and no
		// CFS byte remain.
		recorder._veto = "ProgramCreated BBB";
		assertThrows(InterruptedByListenerUc32CoreException.class, () -> core.installPackage(zip("AAA_100.UAP", "a", "BBB_100.UAP", "b")));
		assertTrue(core.listSoftware(SoftwareType.USER_APPLICATION).isEmpty());
		assertEquals(0, core.getCFS().getStatus().getTotalSize());
		// A code file's version need not match its configuration's: TILL_10B.UAP keeps
		// TILL_10A.BIN, 1 + 4 = 5 bytes on the CFS.
		core.installPackage(zip("TILL_10B.UAP", "t", "TILL_10A.BIN", "code"));
		recorder._veto = "ProgramCreated NEWAPP";
		// The update of TILL to 10C shares a package with the vetoed NEWAPP, so TILL stays at 10B
		// with its old code file, and the CFS still holds 5 bytes.
		assertThrows(InterruptedByListenerUc32CoreException.class, () -> core.installPackage(zip("TILL_10C.UAP", "u", "NEWAPP_100.UAP", "n")));
		SoftwareItem till = core.listSoftware(SoftwareType.USER_APPLICATION).iterator().next();
		assertEquals(List.of("TILL_10B.UAP", "[TILL_10A.BIN]"), List.of(till.getConfigurationFilename(), Arrays.toString(till.getCodeFileNames())));
		assertEquals(5, core.getCFS().getStatus().getTotalSize());
	}

	@Test
	void removedListenersGetNoEvents() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		// One listener is removed before any order. The other sees only the first status read,
		// because all listeners are removed before the second.
		Recorder removed = new Recorder(), cleared = new Recorder();
		core.addUc32CoreEventListener(removed);
		core.removeUc32CoreEventListener(removed);
		core.addUc32CoreEventListener(cleared);
		core.getCFS().getStatus();
		core.removeAllUc32CoreEventListener();
		core.getCFS().getStatus();
		assertEquals(List.of(), removed._events);
		// The CFS starts empty, so its one volume reports 0.
		assertEquals(List.of("before StatusRead true", "after StatusRead true 1 0"), cleared._events);
	}
}
