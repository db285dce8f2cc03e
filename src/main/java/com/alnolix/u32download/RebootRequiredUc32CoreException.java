package com.alnolix.u32download;

public class RebootRequiredUc32CoreException extends Uc32CoreException {

  /**
   * Init a reboot required exception with a user message.
   * @param msg the user friendly message.
   */
  public RebootRequiredUc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init a reboot required exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public RebootRequiredUc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
