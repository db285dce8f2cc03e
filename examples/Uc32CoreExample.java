/*
 * Opens an APW session over an empty in-memory input and a throwaway output buffer. The settings
 * name the serial number and one extra processor. It then prints the terminal information, the OS
 * version and each processor's id, type, serial number and protocol, and closes with the
 * terminal-close mode.
 */
import com.alnolix.u32download.Uc32Core;
import com.alnolix.u32download.info.ProcessorInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

/** Opens an APW session on the simulated terminal, prints what it tells of itself, and closes the session. */
public class Uc32CoreExample
{
	public static void main(String[] args) throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("terminal.serialNumber", "12345678");
		// The value pairs a processor id with its type: processor 1 of type PINPAD.
		properties.setProperty("terminal.processors", "1:PINPAD");
		Uc32Core core = new Uc32Core("example-server", new ByteArrayInputStream(new byte[0]),
			new ByteArrayOutputStream(), Uc32Core.APW, properties, null);
		System.out.println("Terminal: " + core.getTerminal().getTerminalInfo());
		System.out.println("OS version: " + core.getOSVersion());
		for (ProcessorInfo processor : core.getProcessorList())
			System.out.println("Processor " + processor.getId() + ": " + processor.getType() + " " + processor.getSerialNumber()
				+ " " + processor.getProtocolType() + " " + processor.getProtocolVersion());
		core.closeSession(Uc32Core.TERMINAL_CLOSE);
	}
}
