/*
 * Checks how the core installs, lists and deletes U32 packages given as ZIP streams on a fresh APW
 * session. Each entry's extension chooses the software type, and the three characters after the
 * underscore give the version, one character per part. A configuration file and the code files
 * sharing its application name make one program. The tests check the resulting software lists, CFS
 * total and dirty sizes, reboot-required and error outcomes, and that a failed install leaves
 * nothing behind.
 */
package com.alnolix.u32download;

import com.alnolix.naming.u32.SoftwareType;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.u32download.info.FirmwareInfo;
import com.alnolix.u32download.info.SoftwareItem;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alnolix.u32download.Sessions.data;
import static com.alnolix.u32download.Sessions.zip;
import static org.junit.jupiter.api.Assertions.*;

class PackagesTest
{
	/**
	 * Renders each item as name, configuration file, type, version and code files. Kernels,
	 * platform extras, common modules and download scripts show null for the name and the code
	 * files.
	 */
	private static List<String> software(Uc32Core core, SoftwareType type) throws Uc32CoreException
	{
		List<String> items = new ArrayList<String>();
		for (SoftwareItem item : core.listSoftware(type))
			items.add(item.getApplicationName() + " " + item.getConfigurationFilename() + " " + item.getFileType() + " "
				+ item.getVersion() + " " + Arrays.toString(item.getCodeFileNames()));
		return items;
	}

	@Test
	void installAndListEveryType() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		// The package holds one file of every extension. Because it carries OS-level parts, the
		// install ends with RebootRequiredUc32CoreException after all the files are in place.
		assertThrows(RebootRequiredUc32CoreException.class, () -> core.installPackage(zip("PAY_12A.UAP", "cfg", "PAY_12A.BIN", "code",
			"SYS_200.SAP", "s", "BUS_300.SBA", "b", "LIB_1FF.SHL", "l", "DRV_410.PER", "p", "OS_520.KRN", "k", "FW_600.FRM", "Firmware one\nmore",
			"FONT_700.FNT", "f", "MOD_800.CMO", "m", "SCR_900.DSC", "d")));
		// The 32 bytes are cfg 3, code 4, the 17-byte firmware text, and one byte for each of the
		// other eight files.
		assertEquals(32, core.getCFS().getStatus().getTotalSize());
		assertEquals(List.of("PAY PAY_12A.UAP USER_APPLICATION 1.2.A [PAY_12A.BIN]"), software(core, SoftwareType.USER_APPLICATION));
		assertEquals(List.of("SYS SYS_200.SAP SYSTEM_APPLICATION 2.0.0 []"), software(core, SoftwareType.SYSTEM_APPLICATION));
		assertEquals(List.of("BUS BUS_300.SBA SYSTEM_BUSINESS_APPLICATION 3.0.0 []"), software(core, SoftwareType.SYSTEM_BUSINESS_APPLICATION));
		assertEquals(List.of("LIB LIB_1FF.SHL SHARED_LIBRARY 1.F.F []"), software(core, SoftwareType.SHARED_LIBRARY));
		assertEquals(List.of("DRV DRV_410.PER PERIPHERAL 4.1.0 []"), software(core, SoftwareType.PERIPHERAL));
		// The OS type gathers the shared libraries and the peripherals.
		assertEquals(List.of("LIB LIB_1FF.SHL SHARED_LIBRARY 1.F.F []", "DRV DRV_410.PER PERIPHERAL 4.1.0 []"), software(core, SoftwareType.OS));
		assertEquals(List.of("null OS_520.KRN KERNEL 5.2.0 null"), software(core, SoftwareType.KERNEL));
		assertEquals(List.of("null FW_600.FRM PLATFORM_EXTRA 6.0.0 null", "null FONT_700.FNT PLATFORM_EXTRA 7.0.0 null"), software(core, SoftwareType.PLATFORM_EXTRA));
		assertEquals(List.of("null MOD_800.CMO COMMON_MODULE 8.0.0 null"), software(core, SoftwareType.COMMON_MODULE));
		assertEquals(List.of("null SCR_900.DSC DOWNLOAD_SCRIPT 9.0.0 null"), software(core, SoftwareType.DOWNLOAD_SCRIPT));
		assertEquals("5.2.0", core.getOSVersion().toString());
		FirmwareInfo firmware = core.getTerminal().getFirmwaresInfo().iterator().next();
		// The firmware description is the first line of the file's content.
		assertEquals(List.of("FW_600.FRM", "Firmware one"), List.of(firmware.getName(), firmware.getDescription()));
	}

	@Test
	void newerPackageUpdatesTheProgram() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		core.installPackage(zip("PAY_100.UAP", "cfg1", "PAY_100.BIN", "code1"));
		core.installPackage(zip("PAY_210.UAP", "cfg22", "PAY_210.BIN", "code22"));
		assertEquals(List.of("PAY PAY_210.UAP USER_APPLICATION 2.1.0 [PAY_210.BIN]"), software(core, SoftwareType.USER_APPLICATION));
		// 11 bytes are live (cfg22 is 5, code22 is 6); the replaced cfg1 (4) and code1 (5) count
		// as 9 dirty bytes.
		assertEquals(List.of(11, 9), List.of(core.getCFS().getStatus().getTotalSize(), core.getCFS().getStatus().getDirtySize()));
	}

	@Test
	void everyCodeFileOfThePackageStays() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		// Both BIN files stay with the program, even though PAY_12B differs from the
		// configuration's version.
		core.installPackage(zip("PAY_12A.UAP", "c", "PAY_12A.BIN", "x".repeat(1500), "PAY_12B.BIN", "b"));
		assertEquals(List.of("PAY PAY_12A.UAP USER_APPLICATION 1.2.A [PAY_12A.BIN, PAY_12B.BIN]"), software(core, SoftwareType.USER_APPLICATION));
		assertEquals(0, core.getCFS().getStatus().getDirtySize());
		core.installPackage(zip("PAY_200.UAP", "c", "PAY_200.BIN", "b"));
		assertEquals(List.of("PAY PAY_200.UAP USER_APPLICATION 2.0.0 [PAY_200.BIN]"), software(core, SoftwareType.USER_APPLICATION));
		// The update leaves the old configuration and both old code files as dirty space: 1 + 1500
		// + 1 = 1502.
		assertEquals(1502, core.getCFS().getStatus().getDirtySize());
	}

	@Test
	void deletePackageAndSoftware() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		core.installPackage(zip("PAY_100.UAP", "c", "PAY_100.BIN", "b", "FONT_100.FNT", "f", "OTHER_100.UAP", "o"));
		// Removing PAY removes its code file as well, which the CFS total of 0 confirms once OTHER
		// is also gone.
		core.deletePackage(zip("PAY_100.UAP", "", "FONT_100.FNT", ""));
		assertEquals(List.of("OTHER OTHER_100.UAP USER_APPLICATION 1.0.0 []"), software(core, SoftwareType.USER_APPLICATION));
		assertTrue(core.listSoftware(SoftwareType.PLATFORM_EXTRA).isEmpty());
		core.deleteSoftware("OTHER");
		assertTrue(core.listSoftware(SoftwareType.USER_APPLICATION).isEmpty());
		assertEquals(0, core.getCFS().getStatus().getTotalSize());
		// Shared libraries and peripherals, like the kernel, need a reboot. The deletions below
		// still take place, as the empty OS list then shows.
		assertThrows(RebootRequiredUc32CoreException.class, () -> core.installPackage(zip("LIB_100.SHL", "l", "DRV_100.PER", "p", "OS_100.KRN", "k")));
		assertThrows(RebootRequiredUc32CoreException.class, () -> core.deleteSoftware("LIB"));
		assertThrows(RebootRequiredUc32CoreException.class, () -> core.deletePackage(zip("DRV_100.PER", "")));
		assertTrue(core.listSoftware(SoftwareType.OS).isEmpty());
		// Deleting a kernel fails, and the kernel stays listed.
		assertThrows(Uc32CoreException.class, () -> core.deletePackage(zip("OS_100.KRN", "")));
		assertEquals(1, core.listSoftware(SoftwareType.KERNEL).size());
		// The terminal refuses names it does not know.
		assertThrows(TerminalUc32CoreException.class, () -> core.deleteSoftware("NONE"));
		assertThrows(TerminalUc32CoreException.class, () -> core.deletePackage(zip("NONE_100.UAP", "")));
	}

	@Test
	void installedApplicationReferencesItsDirectory() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		// Of the two DFS application directories, only GONE has no installed application, so it
		// alone is reported unreferenced.
		core.getDFS().createDirectory("PAY", null);
		core.getDFS().createDirectory("GONE", null);
		core.installPackage(zip("PAY_100.UAP", "c"));
		List<String> names = new ArrayList<String>();
		for (FileEntry entry : core.getDFS().retrieveUnreferencedEntries(DFS.UNREF_APP_DIR))
			names.add(entry.getName());
		assertEquals(List.of("GONE"), names);
	}

	@Test
	void incoherentOrTooLargePackages() throws Exception
	{
		// The CFS is limited to 10 bytes for the size check below.
		Uc32Core core = Sessions.open(Uc32Core.APW, "terminal.cfs.size=10");
		// A non-ZIP stream, a name without the version part, and a code file with no configuration
		// each fail the coherence check with the same message prefix.
		for (java.io.InputStream bad : List.of(data("not a zip"), zip("bad-name.UAP", "c"), zip("PAY_100.BIN", "code")))
			assertTrue(assertThrows(IllegalArgumentException.class, () -> core.installPackage(bad)).getMessage().startsWith("U32 Package is not coherent - "));
		// 5 + 6 = 11 bytes exceed the 10-byte volume, and nothing is left behind.
		assertThrows(VolumeFullUc32CoreException.class, () -> core.installPackage(zip("PAY_100.UAP", "12345", "PAY_100.BIN", "123456")));
		assertEquals(0, core.getCFS().getStatus().getTotalSize());
		assertTrue(core.listSoftware(SoftwareType.USER_APPLICATION).isEmpty());
	}
}
