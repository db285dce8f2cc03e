package com.alnolix.u32download;

/**
 * Signals a lost or closed link, kept apart from terminal rejections.
 */
public class ConnectionUc32CoreException extends Uc32CoreException
{
	/**
	* 
	* @param message Exception message
	*/
	public ConnectionUc32CoreException(String message)
	{
		// Used when there is no underlying exception to chain.
		super(message);
	}
	
	/**
	* 
	* @param message Exception message
	* @param exception Java exception
	*/
	public ConnectionUc32CoreException(String message, Exception exception)
	{
		super(message, exception);
	}
	
}
