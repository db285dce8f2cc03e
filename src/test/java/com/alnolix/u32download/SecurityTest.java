/*
 * Checks sessions opened with a security provider: authentication at open, a signature request for
 * each file written to the CFS or DFS, the provider's close at session end, and the effect of
 * refused authentication or signatures. The last test builds the core over a caller-made
 * Millennium through the wrapper and checks that the settings passed in are used.
 */
package com.alnolix.u32download;

import com.alnolix.millennium.Millennium;
import com.alnolix.naming.u32.SoftwareType;
import com.alnolix.u32download.util.Uc32CoreWrapper;
import com.alnolix.util.ConfigProperties;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static com.alnolix.u32download.Sessions.data;
import static com.alnolix.u32download.Sessions.zip;
import static org.junit.jupiter.api.Assertions.*;

class SecurityTest
{
	/** Records its calls; signs every file but those whose name starts with the refusal. */
	private static class Provider implements SecurityProvider
	{
		List<String> _calls = new ArrayList<String>();
		String _refused = "-";
		boolean _authenticates = true;

		public void authenticate()
		{
			_calls.add("authenticate");
			if (!_authenticates)
				throw new SecurityException("unknown server");
		}

		public byte[] computeSignature(int order, String appName, String filename, byte[] data)
		{
			_calls.add("sign " + order + " " + appName + " " + filename + " " + new String(data, StandardCharsets.UTF_8));
			// A null signature means refusal; every other name is signed with one fixed byte.
			return filename.startsWith(_refused) ? null : new byte[] { 1 };
		}

		public void close()
		{
			_calls.add("close");
		}
	}

	@Test
	void securedSessionSignsWhatItWrites() throws Exception
	{
		Provider provider = new Provider();
		Uc32Core core = Sessions.open(Uc32Core.APW, provider);
		core.installPackage(zip("PAY_100.UAP", "cfg", "PAY_100.BIN", "code"));
		core.getDFS().createDirectory("PAY", null);
		core.getDFS().downloadFile("PAY", null, "f", data("data"), DFS.UNCOMPRESSED, null);
		byte[] order = { 1, 2, 3 };
		// With a provider, the simulated security order answers the SHA-1 digest of the bytes
		// sent.
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(order), core.executeGenericSecurityOrder(order));
		core.closeSession(Uc32Core.TERMINAL_CLOSE);
		// Order 1 tags the package files and order 2 the DFS download; creating the directory asks
		// for no signature.
		assertEquals(List.of("authenticate", "sign 1 PAY PAY_100.UAP cfg", "sign 1 PAY PAY_100.BIN code", "sign 2 PAY f data", "close"), provider._calls);
	}

	@Test
	void refusedAuthenticationAndSignatures() throws Exception
	{
		Provider stranger = new Provider();
		stranger._authenticates = false;
		// A failed authentication makes opening the session fail.
		assertThrows(IngeTrustUc32CoreException.class, () -> Sessions.open(Uc32Core.APW, stranger));
		Provider provider = new Provider();
		provider._refused = "B";
		Uc32Core core = Sessions.open(Uc32Core.APW, provider);
		// Refusing BBB's signature rolls back AAA as well.
		assertThrows(IngeTrustUc32CoreException.class, () -> core.installPackage(zip("AAA_100.UAP", "a", "BBB_100.UAP", "b")));
		assertTrue(core.listSoftware(SoftwareType.USER_APPLICATION).isEmpty());
		assertEquals(0, core.getCFS().getStatus().getTotalSize());
		core.getDFS().createDirectory("APP", null);
		// On the DFS, a refused signature surfaces as a terminal error, and the file is not
		// created.
		assertThrows(TerminalUc32CoreException.class, () -> core.getDFS().downloadFile("APP", null, "B", data("x"), DFS.UNCOMPRESSED, null));
		assertFalse(core.getDFS().isFilePresent("APP", null, "B"));
	}

	@Test
	void wrapsTheCallersMillennium() throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("terminal.serialNumber", "OWN-1");
		Uc32Core core = new Uc32CoreWrapper(new Millennium(new ConfigProperties(properties), new ByteArrayInputStream(new byte[0]),
			new ByteArrayOutputStream(), "wrapped", false, true));
		assertEquals("OWN-1", core.getTerminal().getTerminalInfo().getSerialNumber());
		core.installPackage(zip("PAY_100.UAP", "cfg"));
		assertEquals(1, core.listSoftware(SoftwareType.USER_APPLICATION).size());
	}
}
