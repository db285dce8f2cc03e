package com.alnolix.u32download;

/**
 * This class represents a Volume is full exception.
 *
 */
public class VolumeFullUc32CoreException extends Uc32CoreException {

  /**
   * Init a Volume is full exception with a user message.
   * @param msg the user friendly message.
   */
  public VolumeFullUc32CoreException(String msg) {
    super(msg);
  }

  /**
   * Init a Volume is full exception with a user message and the root exception
   * that leads to this exception.
   * @param msg the user friendly message.
   * @param e the lower level exception.
   */
  public VolumeFullUc32CoreException(String msg, Exception e) {
    super(msg, e);
  }

}
