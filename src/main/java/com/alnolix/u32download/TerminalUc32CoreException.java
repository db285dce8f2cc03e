package com.alnolix.u32download;

public class TerminalUc32CoreException extends Uc32CoreException {

  /**
   * Init a terminal exception with a user message.
   * @param msg the user friendly message.
   */
  public TerminalUc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init a terminal exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public TerminalUc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
