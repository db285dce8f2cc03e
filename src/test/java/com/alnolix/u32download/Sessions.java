package com.alnolix.u32download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Opens sessions on the simulated terminal for the tests. */
final class Sessions
{
	/**
	 * Makes each session's name, and so its logger name, unique; log() relies on it pointing at
	 * the last session.
	 */
	private static int _count;

	/** @param settings key=value pairs of the simulated terminal's settings */
	static Uc32Core open(String transportProtocol, String... settings) throws Uc32CoreException
	{
		return open(transportProtocol, null, settings);
	}

	static Uc32Core open(String transportProtocol, SecurityProvider provider, String... settings) throws Uc32CoreException
	{
		Properties properties = new Properties();
		for (String setting : settings)
			properties.setProperty(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
		return new Uc32Core("test-" + (++_count), new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream(),
			transportProtocol, properties, provider);
	}

	/** @return the messages logged from now on by the logger of the session last opened */
	static List<String> log()
	{
		List<String> messages = new ArrayList<String>();
		// Only messages logged after this call are caught; the handler stays attached to that
		// logger.
		Logger.getLogger("test-" + _count).addHandler(new Handler()
		{
			public void publish(LogRecord record) { messages.add(record.getMessage()); }
			public void flush() { }
			public void close() { }
		});
		return messages;
	}

	/** @param files file name, then content, for each file of the ZIP */
	static InputStream zip(String... files) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the ZIP writes its central directory, so the bytes are taken only afterwards.
		try (ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			// Names and contents come in pairs; an odd count throws ArrayIndexOutOfBoundsException
			// on the last name.
			for (int i = 0; i < files.length; i += 2)
			{
				zip.putNextEntry(new ZipEntry(files[i]));
				zip.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	static InputStream data(String content)
	{
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}
}
