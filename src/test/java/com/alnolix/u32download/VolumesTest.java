/*
 * Checks the CFS and DFS volumes of a session opened through Sessions, with packages and files
 * built by the zip and data helpers. Each test opens its own session, so no state is shared
 * between tests. The CFS test follows the space figures through installs, a clean and the end of a
 * maintenance session. The DFS tests cover directory and file operations, listings, dates and
 * status. They also cover unreferenced entries and the exception type expected for each failing
 * call.
 */
package com.alnolix.u32download;

import com.alnolix.u32download.info.CFSVolumeStatus;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import static com.alnolix.u32download.Sessions.data;
import static com.alnolix.u32download.Sessions.zip;
import static org.junit.jupiter.api.Assertions.*;

class VolumesTest
{
	/**
	 * The first argument is compared with getTotalSize. Comparing the three values as one list
	 * makes a failure show all of them at once.
	 */
	private static void assertStatus(int used, int dirty, int available, com.alnolix.u32download.info.VolumeStatus status)
	{
		assertEquals(List.of(used, dirty, available), List.of(status.getTotalSize(), status.getDirtySize(), status.getAvailableSize()));
	}

	/**
	 * Turns each entry into a "TYPE name size" string and keeps the collection's order, so the
	 * assertions on the result also check the order of the entries.
	 */
	private static List<String> entries(Collection<FileEntry> entries)
	{
		List<String> names = new ArrayList<String>();
		for (FileEntry entry : entries)
			names.add(entry.getType() + " " + entry.getName() + " " + entry.getSize());
		return names;
	}

	@Test
	void cfsStatusCleanAndDefragment() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW, "terminal.cfs.size=1000");
		CFS cfs = core.getCFS();
		assertStatus(0, 0, 1000, cfs.getStatus());
		core.installPackage(zip("APP_100.UAP", "12345"));
		core.installPackage(zip("APP_200.UAP", "1234567"));
		// On a 1000-byte CFS, 5 and then 7 bytes have been written. The expected figures count the
		// earlier 5 bytes as dirty, and available is 1000 - 7 - 5 = 988.
		assertStatus(7, 5, 988, cfs.getStatus());
		cfs.clean();
		// Cleaning frees the 5 dirty bytes, so available is 1000 - 7 = 993.
		assertStatus(7, 0, 993, cfs.getStatus());
		core.installPackage(zip("APP_300.UAP", "123"));
		core.endMaintenanceSession(true);
		// The expected figures have the 3-byte package as the only content once the session ends
		// with true, with no dirty space: 1000 - 3 = 997.
		assertStatus(3, 0, 997, cfs.getStatus());
	}

	@Test
	void directories() throws Exception
	{
		DFS dfs = Sessions.open(Uc32Core.APW).getDFS();
		dfs.createDirectory("APP", "a/b");
		// A null file name asks about the directory itself. Creating "a/b" is expected to create
		// "a" as well.
		assertTrue(dfs.isFilePresent("APP", "a", null));
		dfs.downloadFile("APP", "a/b", "f.txt", data("data"), DFS.UNCOMPRESSED, null);
		assertTrue(dfs.isFilePresent("APP", "a/b", "f.txt"));
		dfs.renameDirectory("APP", "a/b", "c");
		assertFalse(dfs.isFilePresent("APP", "a/b", null));
		assertTrue(dfs.isFilePresent("APP", "a/c", "f.txt"));
		dfs.deleteDirectory("APP", "a");
		assertFalse(dfs.isFilePresent("APP", "a", null));
		assertFalse(dfs.isFilePresent("APP", "a/c", "f.txt"));
		// Deleting "a" removes everything below it, but the application's own directory (null
		// path) stays.
		assertTrue(dfs.isFilePresent("APP", null, null));
	}

	@Test
	void files() throws Exception
	{
		DFS dfs = Sessions.open(Uc32Core.APW).getDFS();
		dfs.createDirectory("APP", "d");
		dfs.downloadFile("APP", "d", "plain", data("plain data"), DFS.UNCOMPRESSED, null);
		dfs.downloadFile("APP", "d", "zipped", zip("inner.txt", "unzipped data"), DFS.COMPRESSED_ZIP, null);
		assertEquals("unzipped data", new String(dfs.uploadFile("APP", "d", "zipped"), StandardCharsets.UTF_8));
		// A non-null last argument replaces "plain" with the new data stored under "plain2", so
		// the old name must disappear.
		dfs.downloadFile("APP", "d", "plain", data("new data"), DFS.UNCOMPRESSED, "plain2");
		assertFalse(dfs.isFilePresent("APP", "d", "plain"));
		assertEquals("new data", new String(dfs.uploadFile("APP", "d", "plain2"), StandardCharsets.UTF_8));
		dfs.renameFile("APP", "d", "plain2", "renamed");
		assertEquals("new data", new String(dfs.uploadFile("APP", "d", "renamed"), StandardCharsets.UTF_8));
		dfs.deleteFile("APP", "d", "renamed");
		assertFalse(dfs.isFilePresent("APP", "d", "renamed"));
	}

	@Test
	void retrieveDirectory() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		Calendar date = Calendar.getInstance();
		// The terminal clock is set two years back, so the last-modified check below can tell the
		// terminal's time from the host's current time.
		date.add(Calendar.YEAR, -2);
		core.getTerminal().setDateTime(date);
		DFS dfs = core.getDFS();
		dfs.createDirectory("APP", "a/b");
		dfs.downloadFile("APP", null, "top", data("12"), DFS.UNCOMPRESSED, null);
		dfs.downloadFile("APP", "a/b", "deep", data("12345"), DFS.UNCOMPRESSED, null);
		// A null path with recursion lists the whole application tree. File names include their
		// directory path, and directories report size 0.
		assertEquals(List.of("DIRECTORY a 0", "DIRECTORY a/b 0", "FILE a/b/deep 5", "FILE top 2"), entries(dfs.retrieveDirectory("APP", null, true)));
		// An empty path is expected to mean the application root, as null does. Without recursion,
		// "a/b" and its file are left out.
		assertEquals(List.of("DIRECTORY a 0", "FILE top 2"), entries(dfs.retrieveDirectory("APP", "", false)));
		assertEquals(List.of("FILE a/b/deep 5"), entries(dfs.retrieveDirectory("APP", "a/b", false)));
		long lastModified = dfs.retrieveDirectory("APP", "a/b", false).iterator().next().getLastModified().getTime();
		// The 5000 ms tolerance absorbs the time that passes between setting the clock and writing
		// the file.
		assertEquals(date.getTimeInMillis(), lastModified, 5000);
	}

	@Test
	void dfsStatusFollowsTheFiles() throws Exception
	{
		DFS dfs = Sessions.open(Uc32Core.APW, "terminal.dfs.size=100").getDFS();
		dfs.createDirectory("APP", null);
		dfs.downloadFile("APP", null, "f", data("1234567890"), DFS.UNCOMPRESSED, null);
		dfs.downloadFile("APP", null, "f", data("123"), DFS.UNCOMPRESSED, "g");
		dfs.downloadFile("APP", null, "h", data("12345"), DFS.UNCOMPRESSED, null);
		dfs.deleteFile("APP", null, "h");
		DFSVolumeStatus status = dfs.getStatus();
		// Bytes written so far are 10 + 3 + 5 = 18, and the expected available space is 100 - 18 =
		// 82. The total is only the 3 bytes of "g".
		assertStatus(3, 0, 82, status);
		assertEquals(List.of("DFS", "DFS", 2), List.of(status.getDiskLabel(), status.getVolumeName(), status.getVolumeType()));
		dfs.clean();
		DFSVolumeStatus all = dfs.getAllStatus().iterator().next();
		// After clean, the space of the replaced and deleted files is expected back: 100 - 3 = 97.
		assertEquals(List.of(3, 97), List.of(all.getTotalSize(), all.getAvailableSize()));
	}

	@Test
	void unreferencedEntries() throws Exception
	{
		DFS dfs = Sessions.open(Uc32Core.APW).getDFS();
		dfs.createDirectory("APP", "sub");
		dfs.downloadFile("APP", "sub", "f", data("1234"), DFS.UNCOMPRESSED, null);
		// No installed application is named APP, so its directory counts as unreferenced. Its size
		// is the 4 bytes of the files below it.
		assertEquals(List.of("DIRECTORY APP 4"), entries(dfs.retrieveUnreferencedEntries(DFS.UNREF_APP_DIR)));
		// The SYSTEM mode is expected to list every unreferenced entry, not only the top
		// directory.
		assertEquals(List.of("DIRECTORY APP 4", "DIRECTORY APP/sub 4", "FILE APP/sub/f 4"), entries(dfs.retrieveUnreferencedEntries(DFS.SYSTEM)));
		assertThrows(TerminalUc32CoreException.class, () -> dfs.retrieveUnreferencedEntries((byte) 3));
	}

	@Test
	void errors() throws Exception
	{
		DFS dfs = Sessions.open(Uc32Core.APW, "terminal.dfs.size=10").getDFS();
		dfs.createDirectory("APP", "d");
		dfs.downloadFile("APP", "d", "f", data("1234"), DFS.UNCOMPRESSED, null);
		assertThrows(FileAlreadyExistsUc32CoreException.class, () -> dfs.createDirectory("APP", "d"));
		assertThrows(FileAlreadyExistsUc32CoreException.class, () -> dfs.downloadFile("APP", "d", "f", data("1"), DFS.UNCOMPRESSED, null));
		assertThrows(FileNotFoundUc32CoreException.class, () -> dfs.uploadFile("APP", "d", "missing"));
		assertThrows(FileNotFoundUc32CoreException.class, () -> dfs.deleteFile("APP", "d", "missing"));
		assertThrows(FileNotFoundUc32CoreException.class, () -> dfs.deleteDirectory("APP", "missing"));
		assertThrows(IllegalPathUc32CoreException.class, () -> dfs.renameDirectory("APP", "missing", "x"));
		assertThrows(IllegalPathUc32CoreException.class, () -> dfs.downloadFile("APP", "none", "f", data("1"), DFS.UNCOMPRESSED, null));
		assertThrows(IllegalPathUc32CoreException.class, () -> dfs.createDirectory("APP", "a/../b"));
		assertThrows(IllegalPathUc32CoreException.class, () -> dfs.createDirectory("APP", "bad name"));
		// 4 bytes are already used, and 4 + 7 exceeds the 10-byte volume. The two checks that
		// follow require that the failed download leaves neither a file nor used space behind.
		assertThrows(VolumeFullUc32CoreException.class, () -> dfs.downloadFile("APP", "d", "big", data("1234567"), DFS.UNCOMPRESSED, null));
		assertFalse(dfs.isFilePresent("APP", "d", "big"));
		assertEquals(4, dfs.getStatus().getTotalSize());
		assertThrows(TerminalUc32CoreException.class, () -> dfs.downloadFile("APP", "d", "z", data("not a zip"), DFS.COMPRESSED_ZIP, null));
		// A data type that is neither DFS.UNCOMPRESSED nor DFS.COMPRESSED_ZIP is expected to be
		// rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> dfs.downloadFile("APP", "d", "z", data("1"), 2, null));
		// A DFS size of 0 is expected to give a session with no DFS at all.
		assertNull(Sessions.open(Uc32Core.APW, "terminal.dfs.size=0").getDFS());
	}
}
