package com.alnolix.u32download;

import com.alnolix.millennium.MillenniumInternalException;

import java.io.IOException;
import java.io.Serializable;

/**
 * This class is used to handle a terminal print capabilities.
 *
 */
public class Printer implements Serializable {

  private com.alnolix.millennium.Printer _printer;

  Printer(com.alnolix.millennium.Printer printer) {
    _printer = printer;
  }

  /**
   * Ejects the given number of empty lines out of the printer.
   * @param lines number of lines to eject
   * @throws Uc32CoreException
   */
  public void eject(int lines) throws Uc32CoreException {
    try {
      _printer.eject(lines);
    } catch (IOException e) {
      throw new Uc32CoreException("I/O Exception occured", e);
    } catch (MillenniumInternalException e) {
      throw new Uc32CoreException("An internal error occured", e);
    }
  }

  /**
   * Prints the sentence given in parameter
   * @param sentence sentence to be printed.
   * @throws Uc32CoreException
   */
  public void print(String sentence) throws Uc32CoreException {
    try {
      _printer.print(sentence);
    } catch (IOException e) {
      throw new Uc32CoreException("I/O Exception occured", e);
    } catch (MillenniumInternalException e) {
      throw new Uc32CoreException("An internal error occured", e);
    }
  }

}
