/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.util.ConfigProperties;

/** The security provider of a secured session. */
public interface CustomSecurityProvider
{
	StateSnapshot getStateSnapshot();

	void initialise(ConfigProperties properties, Millennium millennium, StateSnapshot snapshot) throws SecurityException;

	void authenticate() throws SecurityException;

	byte[] computeSignature(int order, String appName, String filename, byte[] data) throws SecurityException;

	void close();
}
