/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.naming.u32;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses a U32 file name NAME_CODE.EXT. */
public class NamingParser
{
	private static final List<String> EXTENSIONS = Arrays.asList("SHL", "PER", "UAP", "SAP", "SBA", "KRN", "FRM", "FNT", "CMO", "DSC", "BIN");
	private static final Pattern NAME = Pattern.compile("([A-Za-z0-9]+)_([0-9A-Za-z][0-9A-Fa-f]{1,3})\\.([A-Za-z]{3})");

	private String _name;
	private RevisionData _revision;
	private String _extension;

	private NamingParser(String name, RevisionData revision, String extension)
	{
		_name = name;
		_revision = revision;
		_extension = extension;
	}

	/**
	 * @param filename a U32 file name
	 * @return its parts
	 * @throws IllegalArgumentException if the name does not follow the U32 naming
	 */
	public static NamingParser getParser(String filename)
	{
		Matcher m = NAME.matcher(filename);
		if (!m.matches() || !EXTENSIONS.contains(m.group(3).toUpperCase()))
			throw new IllegalArgumentException("Not a U32 file name: " + filename);
		return new NamingParser(m.group(1), RevisionData.parse(m.group(2)), m.group(3).toUpperCase());
	}

	public String getName()
	{
		return _name;
	}

	public RevisionData getRevisionData()
	{
		return _revision;
	}

	/** @return the extension, in upper case */
	public String getExtension()
	{
		return _extension;
	}
}
