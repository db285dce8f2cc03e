/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

/** The state a security provider saves and is initialised with. */
public interface StateSnapshot extends java.io.Serializable
{
}
