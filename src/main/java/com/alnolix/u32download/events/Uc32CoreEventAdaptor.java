/*
 * Gives every callback of the listener interface a default, so a subclass overrides only the
 * events it needs. Each onBefore method returns true, which the listener contract reads as
 * permission to go on with the operation, and each onAfter method has an empty body, so an adaptor
 * that is not extended never vetoes or reacts to anything. onOperationRepeated also returns true,
 * so a failed operation is allowed to repeat however many times it fails. The methods keep no
 * state and share none, so one instance can serve several Uc32Core sources.
 */
package com.alnolix.u32download.events;

import com.alnolix.u32download.Uc32Core;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.u32download.info.Version;

import java.util.Collection;

/**
 * <p>Convenience class for implementing Uc32CoreEventListener. By default
 * all events return true for onBefore* and do nothing for onAfter*.</p>
 *
 */
public class Uc32CoreEventAdaptor implements Uc32CoreEventListener {

  /**
   * Return false in an override to decline authentication; the default true lets it run.
   */
  public boolean onBeforeServerAuthenticated(Uc32Core uc32) { return true ; }
  public void onAfterServerAuthenticated(Uc32Core uc32) { }

  public boolean onBeforeSecureSessionSet(Uc32Core uc32) { return true ; }
  public void onAfterSecureSessionSet(Uc32Core uc32) { }

  /**
   * Creation and update of a deployment are separate events with the same name argument, so an
   * override that vetoes by name must cover both pairs.
   */
  public boolean onBeforeProgramCreated(Uc32Core uc32, String applicationName) { return true ; }
  public void onAfterProgramCreated(Uc32Core uc32, String applicationName) { }

  public boolean onBeforeProgramUpdated(Uc32Core uc32, String applicationName) { return true ; }
  public void onAfterProgramUpdated(Uc32Core uc32, String applicationName) { }

  /**
   * The result array reaches only the after callback; the before callback cannot see what will be
   * listed.
   */
  public boolean onBeforeProgramListRetrieved(Uc32Core uc32) { return true ; }
  public void onAfterProgramListRetrieved(Uc32Core uc32, String[] result) { }

  public boolean onBeforeProgramDeleted(Uc32Core uc32, String applicationName) { return true ; }
  public void onAfterProgramDeleted(Uc32Core uc32, String applicationName) { }

  /**
   * An override returning false here asks to keep the terminal connected.
   */
  public boolean onBeforeDisconnected(Uc32Core uc32) { return true ; }
  public void onAfterDisconnected(Uc32Core uc32) { }

  /**
   * The package version and file names are passed both before and after, so an override can log or
   * compare the same list at each stage.
   */
  public boolean onBeforeInstallPackage(Uc32Core uc32, Version osVersion, String[] files) { return true ; }
  public void onAfterInstallPackage(Uc32Core uc32, Version osVersion, String[] files) { }

  /**
   * Application install carries FileEntry objects rather than the plain names used by package
   * install and delete.
   */
  public boolean onBeforeInstallApplication(Uc32Core uc32, Collection<FileEntry> files) { return true ; }
  public void onAfterInstallApplication(Uc32Core uc32, Collection<FileEntry> files) { }

  public boolean onBeforeDeletePackage(Uc32Core uc32, String[] files) { return true ; }
  public void onAfterDeletePackage(Uc32Core uc32, String[] files) { }

  /**
   * For downloads both callbacks get the chunk offset and the total size, so progress is
   * currentOffset divided by dataSize, for example 4096 of 16384 is 25 percent.
   */
  public boolean onBeforeDataDownloaded(Uc32Core uc32, int currentOffset, int dataSize) { return true ; }
  public void onAfterDataDownloaded(Uc32Core uc32, int currentOffset, int dataSize) { }

  /**
   * Uploads differ: the before callback gets only the total size, while the after callback gets an
   * offset and size for each chunk.
   */
  public boolean onBeforeDataUploaded(Uc32Core uc32, int totalSize) { return true ; }
  public void onAfterDataUploaded(Uc32Core uc32, int currentOffset, int dataSize) { }

  public boolean onBeforeFileHeaderRead(Uc32Core uc32, String codefileName) { return true ; }
  public void onAfterFileHeaderRead(Uc32Core uc32, String codefileName) { }

  public boolean onBeforeDefragmentationRequested(Uc32Core uc32) { return true ; }
  public void onAfterDefragmentationRequested(Uc32Core uc32) { }

  /**
   * managerName names the DFS data group and directoryName the directory inside it; the same pair
   * appears in the rename and delete events below.
   */
  public boolean onBeforeDirectoryCreated(Uc32Core uc32, String managerName,
                                          String directoryName) { return true ; }
  public void onAfterDirectoryCreated(Uc32Core uc32, String managerName,
                                      String directoryName) { }

  public boolean onBeforeDirectoryRenamed(Uc32Core uc32, String managerName,
                                          String directoryName,
  String newDirectoryName) { return true ; }
  public void onAfterDirectoryRenamed(Uc32Core uc32, String managerName,
                                      String directoryName,
  String newDirectoryName) { }

  public boolean onBeforeDirectoryDeleted(Uc32Core uc32, String managerName,
                                          String directoryName) { return true ; }
  public void onAfterDirectoryDeleted(Uc32Core uc32, String managerName,
                                      String directoryName) { }

  /**
   * cfs is true when the call concerns the confidential file storage; the status array arrives
   * only in the after callback.
   */
  public boolean onBeforeStatusRead(Uc32Core uc32, boolean cfs) { return true ; }
  public void onAfterStatusRead(Uc32Core uc32, boolean cfs, DFSVolumeStatus[] result) { }

  public boolean onBeforeDirectoryRead(Uc32Core uc32, boolean cfs,
                                       String managerName,
  String directoryName) { return true ; }
  public void onAfterDirectoryRead(Uc32Core uc32, boolean cfs,
                                   String managerName,
  String directoryName,
  String[] result) { }

  /**
   * File creation passes the intended size, so an override can refuse a file by its size.
   */
  public boolean onBeforeFileCreated(Uc32Core uc32,
                                     boolean cfs,
                                     String managerName,
                                     String directoryName,
                                     String fileName,
  int fileSize) { return true ; }
  public void onAfterFileCreated(Uc32Core uc32,
                                 boolean cfs,
                                 String managerName,
                                 String directoryName,
                                 String fileName,
  int fileSize) { }

  public boolean onBeforeFileRenamed(Uc32Core uc32,
                                     boolean cfs,
                                     String managerName,
                                     String directoryName,
                                     String fileName,
                                     String newFileName) { return true ; }
  public void onAfterFileRenamed(Uc32Core uc32,
                                 boolean cfs,
                                 String managerName,
                                 String directoryName,
                                 String fileName,
                                 String newFileName) { }

  /**
   * Replace carries the old name, the new name and the new size, so a rename and a resize are
   * reported in one event.
   */
  public boolean onBeforeFileReplaced(Uc32Core uc32,
                                      boolean cfs,
                                      String managerName,
                                      String directoryName,
                                      String fileName,
                                      String newFileName,
  int newFileSize) { return true ; }
  public void onAfterFileReplaced(Uc32Core uc32,
                                  boolean cfs,
                                  String managerName,
                                  String directoryName,
                                  String fileName,
                                  String newFileName,
  int newFileSize) { }

  /**
   * Delete and read callbacks carry no size; only the storage flag and path parts identify the
   * file.
   */
  public boolean onBeforeFileDeleted(Uc32Core uc32,
                                     boolean cfs,
                                     String managerName,
                                     String directoryName,
                                     String fileName) { return true ; }
  public void onAfterFileDeleted(Uc32Core uc32,
                                 boolean cfs,
                                 String managerName,
                                 String directoryName,
                                 String fileName) { }

  public boolean onBeforeFileRead(Uc32Core uc32,
                                  boolean cfs,
                                  String managerName,
                                  String directoryName,
                                  String fileName) { return true ; }
  public void onAfterFileRead(Uc32Core uc32,
                              boolean cfs,
                              String managerName,
                              String directoryName,
                              String fileName) { }

  /**
   * Every repeat is allowed by default; to cap retries, override and compare repeatCount with a
   * limit, for example returning repeatCount < 3 stops on the third failure.
   */
  @Override
  public boolean onOperationRepeated(Uc32Core uc32, int repeatCount) {
    return true;
  }

}
