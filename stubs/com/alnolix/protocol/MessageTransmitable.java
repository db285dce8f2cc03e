/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.protocol;

/** The protocol a session talks to the terminal with. */
public interface MessageTransmitable
{
}
