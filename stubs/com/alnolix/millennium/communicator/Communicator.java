/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium.communicator;

import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.protocol.MessageTransmitable;
import com.alnolix.util.ConnectionDroppedException;

/** Carries orders to the terminal over the session's protocol. */
public abstract class Communicator
{
	private MessageTransmitable _protocol;

	protected Communicator(MessageTransmitable protocol)
	{
		_protocol = protocol;
	}

	public MessageTransmitable getProtocol()
	{
		return _protocol;
	}

	public abstract byte[] executeGenericOrder(byte[] data, int offset, int length)
		throws ConnectionDroppedException, IngProtocolException, DecodeException, MillenniumInternalException;

	public abstract byte[] executeGenericSecurityOrder(byte[] data, int offset, int length)
		throws ConnectionDroppedException, IngProtocolException, DecodeException, MillenniumInternalException;
}
