package com.alnolix.u32download;

public class IngeTrustUc32CoreException extends Uc32CoreException {

  /**
   * Init an IngeTrust exception with a user message.
   * @param msg the user friendly message.
   */
  public IngeTrustUc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init an IngeTrust exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public IngeTrustUc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
