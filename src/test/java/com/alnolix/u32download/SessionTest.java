/*
 * Checks session-level behaviour on the simulated terminal: opening in APW or LDM mode, argument
 * checks, terminal information and clock, and display and printer output as logged. It also covers
 * OS and library versions, the next call date, generic orders, processor switching, and that a
 * closed or ended session refuses further orders. Settings reach the terminal as key=value strings
 * through the test helper.
 */
package com.alnolix.u32download;

import com.alnolix.u32download.info.ProcessorInfo;
import com.alnolix.u32download.info.Version;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

class SessionTest
{
	@Test
	void opensInApwAndLdmAndRefusesBadArguments() throws Exception
	{
		// APW sessions offer a display, while LDM sessions have neither a display nor a printer.
		assertNotNull(Sessions.open(Uc32Core.APW).getTerminal().getDisplay());
		Uc32Core ldm = Sessions.open(Uc32Core.LDM);
		assertNull(ldm.getTerminal().getDisplay());
		assertNull(ldm.getTerminal().getPrinter());
		// An unknown transport protocol is refused.
		assertThrows(IllegalArgumentException.class, () -> Sessions.open("XYZ"));
		ByteArrayInputStream in = new ByteArrayInputStream(new byte[0]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A null server name, input stream or properties each fail at construction.
		assertThrows(NullPointerException.class, () -> new Uc32Core(null, in, out, Uc32Core.APW, new Properties(), null));
		assertThrows(NullPointerException.class, () -> new Uc32Core("s", null, out, Uc32Core.APW, new Properties(), null));
		assertThrows(NullPointerException.class, () -> new Uc32Core("s", in, out, Uc32Core.APW, null, null));
	}

	@Test
	void terminalInfoAndClock() throws Exception
	{
		Terminal terminal = Sessions.open(Uc32Core.APW, "terminal.serialNumber=SN-42").getTerminal();
		assertEquals("SN-42", terminal.getTerminalInfo().getSerialNumber());
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, -3);
		terminal.setDateTime(date);
		// The clock read back may differ by up to five seconds from the time set.
		assertEquals(date.getTimeInMillis(), terminal.getDateTime().getTimeInMillis(), 5000);
		// No firmware file has been installed, so the list is empty.
		assertTrue(terminal.getFirmwaresInfo().isEmpty());
	}

	@Test
	void displayAndPrinter() throws Exception
	{
		Terminal terminal = Sessions.open(Uc32Core.APW).getTerminal();
		// Only messages logged after this call are captured.
		List<String> log = Sessions.log();
		Display display = terminal.getDisplay();
		display.printLine("Hello", 0);
		display.print("AB", 0, 3);
		// With debug mode on, clearing the screen also logs all four lines.
		display.setDebugMode(true);
		display.clearScreen();
		terminal.getPrinter().print("Receipt");
		// Ejecting two lines logs two empty printer lines.
		terminal.getPrinter().eject(2);
		assertEquals(List.of("display line 0: " + String.format("%-16s", "Hello"), "display line 0: " + String.format("%-16s", "HelAB"), "display cleared",
			"screen 0 |                |", "screen 1 |                |", "screen 2 |                |", "screen 3 |                |",
			"printer: Receipt", "printer: ", "printer: "), log);
		// Lines run from 0 to 3, so 4 is out of range; a negative eject is refused too.
		assertThrows(Uc32CoreException.class, () -> display.printLine("x", 4));
		assertThrows(Uc32CoreException.class, () -> terminal.getPrinter().eject(-1));
	}

	@Test
	void versions() throws Exception
	{
		// The setting's three characters give the version's parts, so 41A becomes 4.1.A.
		Uc32Core core = Sessions.open(Uc32Core.APW, "terminal.os=41A");
		assertEquals("4.1.A", core.getOSVersion().toString());
		// Equal versions must hash alike for the set lookup to succeed.
		assertTrue(new HashSet<Version>(List.of(core.getOSVersion())).contains(Version.createVersion("4.1.A")));
		// The library version is compared with the project.version system property.
		assertEquals(System.getProperty("project.version"), core.getVersion());
	}

	@Test
	void nextCallDate() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		assertNull(core.getNextCallDate());
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, 2);
		core.setNextCallDate(date);
		assertEquals(date, core.getNextCallDate());
		// LDM sessions refuse to set the next call date.
		assertThrows(Uc32CoreException.class, () -> Sessions.open(Uc32Core.LDM).setNextCallDate(date));
	}

	@Test
	void genericOrdersAndIngeTrust() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW, "terminal.ingetrust=ACTIVE");
		// A generic order is echoed back unchanged.
		assertArrayEquals(new byte[] { 1, 2, 3 }, core.executeGenericOrder(new byte[] { 1, 2, 3 }));
		// Without a security provider, the terminal refuses the security order.
		assertThrows(TerminalUc32CoreException.class, () -> core.executeGenericSecurityOrder(new byte[] { 1 }));
		assertEquals("ACTIVE", core.getIngeTrust().getState());
	}

	@Test
	void processors() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW, "terminal.serialNumber=SN", "terminal.processors=1:PINPAD,2:CLESS");
		List<String> processors = new ArrayList<String>();
		for (ProcessorInfo processor : core.getProcessorList())
			processors.add(processor.getId() + " " + processor.getType() + " " + processor.getSerialNumber());
		// Processor 0 is the main U32 unit with the terminal's serial number; each configured
		// processor gets that serial plus its id.
		assertEquals(List.of("0 U32 SN", "1 PINPAD SN-1", "2 CLESS SN-2"), processors);
		core.changeProcessor(1);
		assertEquals(1, core.getProcessorId());
		assertEquals("SN-1", core.getTerminal().getTerminalInfo().getSerialNumber());
		// A failed change leaves the current processor and its serial in place.
		assertThrows(IllegalArgumentException.class, () -> core.changeProcessor(7));
		assertEquals(1, core.getProcessorId());
		assertEquals("SN-1", core.getTerminal().getTerminalInfo().getSerialNumber());
		core.changeProcessor(0);
		assertEquals("SN", core.getTerminal().getTerminalInfo().getSerialNumber());

		// An LDM session lists only processor 0, whatever processors are configured.
		Uc32Core ldm = Sessions.open(Uc32Core.LDM, "terminal.processors=1:PINPAD");
		assertEquals(1, ldm.getProcessorList().size());
		ldm.changeProcessor(0);
		assertThrows(IllegalArgumentException.class, () -> ldm.changeProcessor(1));
	}

	@Test
	void closedSessionRefusesOrders() throws Exception
	{
		Uc32Core core = Sessions.open(Uc32Core.APW);
		// After a close, any order fails with a connection error, even a second close; ending
		// maintenance has the same effect.
		core.closeSession(Uc32Core.TERMINAL_REBOOT);
		assertThrows(ConnectionUc32CoreException.class, () -> core.getOSVersion());
		assertThrows(ConnectionUc32CoreException.class, () -> core.closeSession(Uc32Core.TERMINAL_CLOSE));
		Uc32Core ended = Sessions.open(Uc32Core.LDM);
		ended.endMaintenanceSession(false);
		assertThrows(ConnectionUc32CoreException.class, () -> ended.executeGenericOrder(new byte[1]));
	}
}
