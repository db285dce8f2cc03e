package com.alnolix.u32download;

public class InterruptedByListenerUc32CoreException extends Uc32CoreException {

  /**
   * Init an interrupted by listener exception with a user message.
   * @param msg the user friendly message.
   */
  public InterruptedByListenerUc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init an interrupted by listener exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public InterruptedByListenerUc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
