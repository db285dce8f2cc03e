/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.naming.u32.RevisionData;

/** A program of the terminal: its configuration file and its code files. */
public class Program
{
	private String _name;
	private String _configfileName;
	private RevisionData _revision;
	private String[] _codefileNames;

	public Program(String name, String configfileName, RevisionData revision, String[] codefileNames)
	{
		_name = name;
		_configfileName = configfileName;
		_revision = revision;
		_codefileNames = codefileNames;
	}

	public String getName() { return _name; }
	public String getConfigfileName() { return _configfileName; }
	public RevisionData getRevision() { return _revision; }
	public String[] getCodefileNames() { return _codefileNames; }

	/** @return false: the simulated terminal protects no program */
	public boolean isProtected() { return false; }
}
