/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

/** The screen of the simulated terminal: 4 lines of 16 columns, its output logged at INFO. */
public class Display
{
	private static final int LINES = 4;
	private static final int COLUMNS = 16;
	private Millennium _millennium;
	private Logger _logger;
	private char[][] _screen = new char[LINES][COLUMNS];
	private boolean _debug;

	Display(Millennium millennium, Logger logger)
	{
		_millennium = millennium;
		_logger = logger;
		for (char[] line : _screen)
			Arrays.fill(line, ' ');
	}

	public void clearScreen() throws IOException, MillenniumInternalException
	{
		_millennium.order();
		for (char[] line : _screen)
			Arrays.fill(line, ' ');
		_logger.info("display cleared");
		changed();
	}

	public void printLine(String text, int line) throws IOException, MillenniumInternalException
	{
		print(String.format("%-" + COLUMNS + "s", text), line, 0);
	}

	public void print(String text, int line, int column) throws IOException, MillenniumInternalException
	{
		_millennium.order();
		if (line < 0 || line >= LINES || column < 0 || column >= COLUMNS)
			throw new IOException("No display position at line " + line + ", column " + column);
		for (int i = 0; i < text.length() && column + i < COLUMNS; i++)
			_screen[line][column + i] = text.charAt(i);
		_logger.info("display line " + line + ": " + new String(_screen[line]));
		changed();
	}

	public void setDebugMode(boolean on) throws IOException, MillenniumInternalException
	{
		_millennium.order();
		_debug = on;
	}

	private void changed()
	{
		if (_debug)
			for (int i = 0; i < LINES; i++)
				_logger.info("screen " + i + " |" + new String(_screen[i]) + "|");
	}
}
