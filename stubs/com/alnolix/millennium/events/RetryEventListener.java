/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

/** Told when an order is repeated after a line error: the simulated terminal never repeats one. */
public interface RetryEventListener
{
	boolean onOperationRepeated(int count);
}
