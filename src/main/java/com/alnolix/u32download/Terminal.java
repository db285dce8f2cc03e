package com.alnolix.u32download;

import com.alnolix.millennium.ManufacturingControlsData;
import com.alnolix.millennium.Millennium;
import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.millennium.TerminalInfoData;
import com.alnolix.naming.u32.RevisionData;
import com.alnolix.protocol.millennium.MaintenanceServiceProtocol;
import com.alnolix.u32download.info.FirmwareInfo;
import com.alnolix.u32download.info.TerminalInfo;
import com.alnolix.u32download.info.Version;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * This class eases the use of different terminal capability listed below.
 * Here are the available terminal capability :
 * <ul>
 *   <li> <em>Terminal date and time</em> Get the date time of the terminal.</li>
 *   <li> <em>Terminal infos</em> Get the ROM and ASIC versions of the terminal, and many other informations.</li>
 *   <li> <em>Display</em> Write a string message to be displayed on the terminal.</li>
 *   <li> <em>Printer</em> Print a string sentence or eject lines on the terminal.</li>
 * </ul>
 *
 */
public class Terminal implements Serializable {

  private Millennium _millennium;
  private Printer _printer;
  private Display _display;

  Terminal(Millennium millennium) {
    _printer = null;
    _display = null;
    _millennium = millennium;

    // display and printer are only available over the maintenance service protocol
    if (millennium.getCommunicator().getProtocol() instanceof MaintenanceServiceProtocol) {
      _printer = new Printer(_millennium.getPrinter());
      _display = new Display(_millennium.getDisplay());
    }
  }

  /**
   * Gets the Display dedicated to this terminal.
   * @return  the display dedicated to this terminal.
   */
  public Display getDisplay() {
    return _display;
  }

  /**
   * Gets the Printer dedicated to this terminal.
   * @return  the printer dedicated to this terminal.
   */
  public Printer getPrinter() {
    return _printer;
  }

  /**
   * Gets the terminal date and time.
   * @return the terminal date time
   */
  public Calendar getDateTime() throws Uc32CoreException {
    try {
      return _millennium.getTerminalDateTime();
    } catch (IOException e) {
      throw new Uc32CoreException("I/O Exception occured", e);
    } catch (MillenniumInternalException e) {
      throw new Uc32CoreException("An internal error occured", e);
    }
  }

  /**
   *
   * Sets the terminal date time.
   *
   * @param date date time to set
   * @throws Uc32CoreException
   */
  public void setDateTime(Calendar date) throws Uc32CoreException {
    try {
      _millennium.setTerminalDateTime(date);
    } catch (IOException e) {
      throw new Uc32CoreException("I/O Exception occured", e);
    } catch (MillenniumInternalException e) {
      throw new Uc32CoreException("An internal error occured", e);
    }
  }



  /**
   * Get the U32 terminal informations.
   * @return the U32 terminal informations.
   */
  public TerminalInfo getTerminalInfo() {
    TerminalInfoData terminalData = _millennium.getTerminalInfo();

    Calendar[] installationDatesCalendars = terminalData.getInstallationDates();

    Date[] installationDates = new Date[installationDatesCalendars.length - 1];
    for (int i = 0 ; i < installationDates.length ; i++) {      // the first one is passed separately
      installationDates[i] = installationDatesCalendars[i + 1].getTime();
    }

    ManufacturingControlsData manufacturingControlsData = terminalData.getManufacturingControls();

    return new TerminalInfo
        (
            getVersion(terminalData.getAsicRevision()),
            getVersion(terminalData.getRomKeysRevision()),
            getVersion(terminalData.getRomCodeRevision()),
            terminalData.getRomCodeCreation().getTime(),
            terminalData.getCodeRomRefId(),
            installationDatesCalendars[0].getTime(),
            installationDates,

            manufacturingControlsData.getManufacturerId(),
            manufacturingControlsData.getSerialNumber(),
            manufacturingControlsData.getReferenceId(),
            manufacturingControlsData.getManufacturingDate().getTime()
        );

  }

  public static Version getVersion(RevisionData revisionData) {
    int version = revisionData.getVersion();
    String strRelease = revisionData.getRelease();
    int releaseLength = strRelease == null ? 0 : strRelease.length();
    int revision=0, release=0;

    // release string holds hex digits: revision first, release last
    switch (releaseLength) {
      case 3:
        revision = Character.digit(strRelease.charAt(0), 16);
        release = Character.digit(strRelease.charAt(2), 16);
        break;
      case 2:
        revision = Character.digit(strRelease.charAt(0), 16);
        release = Character.digit(strRelease.charAt(1), 16);
        break;
      case 1:
        revision = Character.digit(strRelease.charAt(0), 16);
        break;
      default :
        break;
    }

    return new Version(version,revision,release);
  }

  /**
   * Get the firmwares information of the terminal.
   * @return the firmware information of the terminal.
   * @throws Uc32CoreException
   */
  public Collection<FirmwareInfo> getFirmwaresInfo() throws Uc32CoreException {
    Collection<FirmwareInfo> firmwareInfoList = new ArrayList<FirmwareInfo>();
    _millennium.startLoggerMillenium();
    try{
      com.alnolix.protocol.millennium.apw.FirmwareInfo[] firmwaresInfo = _millennium.getFirmwaresInfo();
      if ( firmwaresInfo != null ){
        for (com.alnolix.protocol.millennium.apw.FirmwareInfo ft : firmwaresInfo) {
          firmwareInfoList.add(new FirmwareInfo(ft.getName(), ft.getDescription()));
        }
      }
    } catch (IOException e) {
      throw new Uc32CoreException("An I/O exception occcured", e);
    } catch (InterruptedException e) {
      throw new Uc32CoreException("Operation interrupted", e);
    } catch (MillenniumInternalException e) {
      throw new Uc32CoreException("An internal error occured", e);
    } finally{
      _millennium.stopLoggerMillenium();
    }
    return firmwareInfoList;
  }

}
