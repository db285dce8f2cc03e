package com.alnolix.u32download;

/**
 * It extends TerminalUc32CoreException, so a handler for terminal rejections also catches an
 * existing-name clash.
 */
public class FileAlreadyExistsUc32CoreException extends TerminalUc32CoreException
{
	/**
	* 
	* @param message Exception message
	*/
	public FileAlreadyExistsUc32CoreException(String message)
	{
		// Used when no underlying exception is available to chain.
		super(message);
	}
	
	/**
	* 
	* @param message Exception message
	* @param exception Java exception
	*/
	public FileAlreadyExistsUc32CoreException(String message, Exception exception)
	{
		super(message, exception);
	}
	
}
