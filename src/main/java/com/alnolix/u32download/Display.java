package com.alnolix.u32download;

import com.alnolix.millennium.MillenniumInternalException;

import java.io.IOException;
import java.io.Serializable;

/**
 * A component which allows handling display of PAYDesk devices
 */
public class Display implements Serializable {

	/**
	 * Fully qualified because this class shares the simple name Display with the Millennium type
	 * it wraps.
	 */
	private com.alnolix.millennium.Display _display;

    /**
     * Left alignment
     */
    public static final int ALIGNMENT_LEFT = 0;
    /**
     * Center alignment
     */
    public static final int ALIGNMENT_CENTER = 1;
    /**
     * Right alignment
     */
    public static final int ALIGNMENT_RIGHT = 2;

	/**
	 * There is no null check. A null display only fails, with NullPointerException, when a method
	 * is first called.
	 */
	Display(com.alnolix.millennium.Display display)
	{
		_display = display;
	}
	
	/**
	 * Clear the screen of the PAYDesk device.
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the display instance is null
	 */
	public void clearScreen() throws Uc32CoreException
	{
		// Both I/O and Millennium failures become a plain Uc32CoreException. Display calls never
		// raise the connection or terminal subtypes.
		try {
            _display.clearScreen();
		} catch(IOException ex) {
			throw new Uc32CoreException("I/O Exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

	/**
	 * Print a line of text on the PAYDesk device screen.
	 * @param text A line of text to be displayed on the PAYDesk device screen.
	 * @param line The display line
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the display instance is null
	 */
	public void printLine(String text,int line) throws Uc32CoreException
	{
		try {
            // text and line are passed through with no range or null checks in this class.
            _display.printLine(text,line);
		} catch(IOException ex) {
			throw new Uc32CoreException("I/O Exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
	 * Print a text in the PAYDesk device screen.
	 * @param text A line of text to be displayed on the PAYDesk device screen.
	 * @param line The display line
	 * @param column The display column
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the display instance is null
	 */
	public void print(String text,int line,int column) throws Uc32CoreException
	{
		try {
            // line and column go to the device unchecked, so limits are whatever the underlying
            // display enforces.
            _display.print(text,line,column);
		} catch(IOException ex) {
			throw new Uc32CoreException("I/O Exception occured", ex);
		} catch(MillenniumInternalException ex) {
			throw new Uc32CoreException("An internal error occured", ex);
        }
	}

    /**
	 * Printing of display logging is allowed or forbidden
	 * @param on Print mode
	 * @throws Uc32CoreException If there's an internal error
	 * @throws NullPointerException If the display instance is null
	 */
	public void setDebugMode(boolean on) throws Uc32CoreException {
			try {
				// This only switches display logging on or off and does not change what appears on
				// the screen.
				_display.setDebugMode(on);
			} catch(IOException ex) {
				throw new Uc32CoreException("I/O Exception occured", ex);
			} catch(MillenniumInternalException ex) {
				throw new Uc32CoreException("An internal error occured", ex);
			}
	}
}
