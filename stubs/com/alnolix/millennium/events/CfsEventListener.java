/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.events;

/** CFS events. */
public interface CfsEventListener
{
	boolean onBeforeDefragmentationRequested();
	void onAfterDefragmentationRequested();
}
