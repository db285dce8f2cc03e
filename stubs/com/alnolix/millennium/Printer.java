/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import java.io.IOException;
import java.util.logging.Logger;

/** The printer of the simulated terminal: what it prints is logged at INFO. */
public class Printer
{
	private Millennium _millennium;
	private Logger _logger;

	Printer(Millennium millennium, Logger logger)
	{
		_millennium = millennium;
		_logger = logger;
	}

	public void print(String sentence) throws IOException, MillenniumInternalException
	{
		_millennium.order();
		_logger.info("printer: " + sentence);
	}

	public void eject(int lines) throws IOException, MillenniumInternalException
	{
		_millennium.order();
		if (lines < 0)
			throw new IOException("Cannot eject " + lines + " lines");
		for (int i = 0; i < lines; i++)
			_logger.info("printer: ");
	}
}
