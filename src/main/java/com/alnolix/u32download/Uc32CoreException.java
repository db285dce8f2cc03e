package com.alnolix.u32download;

/**
 * This class represents an exception that occurs during an operation.
 * The message of this error is human laguage and can be used as it is.
 *
 */
public class Uc32CoreException extends Exception {

  /**
   * Init the exception with a user message.
   * @param msg the user friendly message.
   */
  public Uc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init the exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public Uc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
