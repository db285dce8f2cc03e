package com.alnolix.u32download.events;

import com.alnolix.u32download.Uc32Core;
import com.alnolix.u32download.info.DFSVolumeStatus;
import com.alnolix.u32download.info.FileEntry;
import com.alnolix.u32download.info.Version;

import java.util.Collection;

/**
 * <p>Listener interface for events triggered by uc32core during
 * update operations.</p>
 *
 * <p>The listener interface differentiates between test events that
 * are called <em>before</em> each operation, with the occurence of a
 * "onBefore" prefixed method, and event events invoked
 * <em>after</em> the operation, methods prefixed by "onAfter".</p>
 *
 * <p>Exceptions are thrown all the way up to the caller, so it's the
 * listener responsibility to free all its allocated ressources
 * before, if he decides to abort the operation by throwing an
 * exception.</p>
 *
 */
public interface Uc32CoreEventListener {
  /**
   * Event thrown before the client starts the authentication process.
   * @param source the terminal sending the message.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeServerAuthenticated(Uc32Core source);
  /**
   * Event thrown after the server has authenticated the client.
   * @param source the terminal sending the message.
   */
  void onAfterServerAuthenticated(Uc32Core source);

  /**
   * Event thrown before the client tries to secure the previously
   * authenticated channel.
   * @param source the terminal sending the message.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeSecureSessionSet(Uc32Core source);

  /**
   * Event thrown after the client has secured the previously
   * authenticated channel.
   * @param source the terminal sending the message.
   */
  void onAfterSecureSessionSet(Uc32Core source);

  /**
   * Event thrown before a deployment is created on terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deployment that is about to be created.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeProgramCreated(Uc32Core source, String applicationName);

  /**
   * Event thrown after a deployment has been created on terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deployment that has just been created.
   */
  void onAfterProgramCreated(Uc32Core source, String applicationName);

  /**
   * Event thrown before a deployment is updated on terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deployment that is about to be updated.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeProgramUpdated(Uc32Core source, String applicationName);

  /**
   * Event thrown after a deployment has been updated on terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deployment that has just been updated.
   */
  void onAfterProgramUpdated(Uc32Core source, String applicationName);

  /**
   * Event thrown before a deployment list is retrieved from server.
   * @param source the terminal sending the message.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeProgramListRetrieved(Uc32Core source);

  /**
   * Event thrown after a deployment list has been retrieved.
   * @param source the terminal sending the message.
   * @param result list of deployed applications on terminal.
   */
  void onAfterProgramListRetrieved(Uc32Core source, String[] result);

  /**
   * Event thrown before a deployment is deleted from terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deployment that is about to be deleted.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeProgramDeleted(Uc32Core source, String applicationName);

  /**
   * Event thrown after a deployment has been deleted from the terminal.
   * @param source the terminal sending the message.
   * @param applicationName name of the deleted deployment.
   */
  void onAfterProgramDeleted(Uc32Core source, String applicationName);

  /**
   * Event thrown before the terminal is disconnected.
   * @param source the terminal sending the message.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDisconnected(Uc32Core source);

  /**
   * Event thrown after the terminal has been disconnected.
   * @param source the terminal sending the message.
   */
  void onAfterDisconnected(Uc32Core source);

  /**
   * Event thrown before a package is installed on the terminal.
   * @param source the terminal sending the message.
   * @param version version of the package to be installed.
   * @param files list of files contained in the package.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeInstallPackage(Uc32Core source, Version version, String[] files);

  /**
   * Event thrown after a package has been installed on the terminal.
   * @param source the terminal sending the message.
   * @param version version of the installed package
   * @param files list of installed files.
   */
  void onAfterInstallPackage(Uc32Core source, Version version, String[] files);

  /**
   * Event thrown before an application is installed on the terminal.
   * @param source the terminal sending the message.
   * @param files list of files to install.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeInstallApplication(Uc32Core source, Collection<FileEntry> files);

  /**
   * Event thrown after an application has been installed on the terminal.
   * @param source the terminal sending the message.
   * @param files list of installed files.
   */
  void onAfterInstallApplication(Uc32Core source, Collection<FileEntry> files);

  /**
   * Event thrown before a package is deleted from the terminal.
   * @param source the terminal sending the message.
   * @param files list of files that will be deleted.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDeletePackage(Uc32Core source, String[] files);

  /**
   * Event thrown after a package has been deleted from the terminal.
   * @param source the terminal sending the message.
   * @param files list of deleted files.
   */
  void onAfterDeletePackage(Uc32Core source, String[] files);

  /**
   * Event thrown before a block of data is downloaded from the terminal.
   * @param source the terminal sending the message.
   * @param currentOffset position of the chunk in the whole file.
   * @param dataSize total size of the data.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDataDownloaded(Uc32Core source, int currentOffset, int dataSize);

  /**
   * Event thrown after a block of data has been downloaded from the terminal.
   * @param source the terminal sending the message.
   * @param currentOffset position of the chunk in the whole file.
   * @param dataSize total size of the data.
   */
  void onAfterDataDownloaded(Uc32Core source, int currentOffset, int dataSize);

  /**
   * Event thrown before a block of data is uploaded to the terminal.
   * @param source the terminal sending the message.
   * @param totalSize total size of data to upload.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDataUploaded(Uc32Core source, int totalSize);

  /**
   * Event thrown after a block of data has been uploaded to the terminal.
   * @param source the terminal sending the message.
   * @param currentOffset  position of the chunk in the whole file.
   * @param dataSize  total size of the data.
   */
  void onAfterDataUploaded(Uc32Core source, int currentOffset, int dataSize);

  /**
   * Event thrown before a file header is read from the terminal.
   * @param source the terminal sending the message.
   * @param codefileName name of the read file.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileHeaderRead(Uc32Core source, String codefileName);

  /**
   * Event thrown after a file header is read from the terminal.
   * @param source the terminal sending the message.
   * @param codefileName name of the read file.
   */
  void onAfterFileHeaderRead(Uc32Core source, String codefileName);

  /**
   * Event thrown before a defragmentation is called on terminal.
   * @param source the terminal sending the message.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDefragmentationRequested(Uc32Core source);

  /**
   * Event thrown after a defragmentation has been called on terminal.
   * @param source the terminal sending the message.
   */
  void onAfterDefragmentationRequested(Uc32Core source);

  /**
   * Event thrown before a directory is created on terminal.
   * @param source the terminal sending the message.
   * @param managerName DFSDataGroup data group name.
   * @param directoryName name of the directory to be created.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDirectoryCreated(Uc32Core source, String managerName, String directoryName);

  /**
   * Event thrown after a directory has been created on terminal.
   * @param source the terminal sending the message.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that has been created.
   */
  void onAfterDirectoryCreated(Uc32Core source, String managerName, String directoryName);

  /**
   * Event thrown before a directory is renamed on terminal.
   * @param source the terminal sending the message.
   * @param managerName DFS DataGroup name
   * @param directoryName old name of the renamed directory.
   * @param newDirectoryName new name of the renamed directory.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDirectoryRenamed(Uc32Core source,
                                   String managerName,
                                   String directoryName,
                                   String newDirectoryName);

  /**
   * Event thrown after a directory has been renamed on terminal.
   * @param source the terminal sending the message.
   * @param managerName DFS DataGroup name
   * @param directoryName old name of the renamed directory.
   * @param newDirectoryName new name of the renamed directory.
   */
  void onAfterDirectoryRenamed(Uc32Core source,
                               String managerName,
                               String directoryName,
                               String newDirectoryName);

  /**
   * Event thrown before a directory is deleted from terminal.
   * @param source the terminal sending the message.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory to be deleted.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDirectoryDeleted(Uc32Core source,
                                   String managerName,
                                   String directoryName);

  /**
   * Event thrown after a directory has been deleted from terminal.
   * @param source the terminal sending the message.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the deleted directory.
   */
  void onAfterDirectoryDeleted(Uc32Core source,
                               String managerName,
                               String directoryName);

  /**
   * Event thrown before a status volume is read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeStatusRead(Uc32Core source, boolean cfs);

  /**
   * Event thrown after a status volume has been read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param status list of status volume.
   */
  void onAfterStatusRead(Uc32Core source,
                         boolean cfs,
                         DFSVolumeStatus[] status);

  /**
   * Event thrown before a directory is read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the read directory.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeDirectoryRead
      (Uc32Core source, boolean cfs,
       String managerName,
       String directoryName);

  /**
   * Event thrown after a directory has been read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the read directory.
   * @param result list of files in the read directory.
   */
  void onAfterDirectoryRead(Uc32Core source,
                            boolean cfs,
                            String managerName,
                            String directoryName,
                            String[] result);

  /**
   * Event thrown before a file is created on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that will host the file.
   * @param fileName name of the created file.
   * @param fileSize size of the created file.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileCreated(Uc32Core source,
                              boolean cfs,
                              String managerName,
                              String directoryName,
                              String fileName,
                              int fileSize);

  /**
   * Event thrown after a file is created on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that hosts to the file.
   * @param fileName name of the created file.
   * @param fileSize size of the created file.
   */
  void onAfterFileCreated(Uc32Core source,
                          boolean cfs,
                          String managerName,
                          String directoryName,
                          String fileName,
                          int fileSize);

  /**
   * Event thrown before a file is renamed on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the file.
   * @param fileName old name of the file that will be renamed.
   * @param newFileName new name of the file that will be renamed.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileRenamed(Uc32Core source,
                              boolean cfs,
                              String managerName,
                              String directoryName,
                              String fileName,
                              String newFileName);

  /**
   * Event thrown after a file is renamed on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the file.
   * @param fileName old name of the file that will be renamed.
   * @param newFileName new name of the file that has been renamed.
   */
  void onAfterFileRenamed(Uc32Core source,
                          boolean cfs,
                          String managerName,
                          String directoryName,
                          String fileName,
                          String newFileName);

  /**
   * Event thrown before a file is replaced on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the file.
   * @param fileName old name of the file that will be replaced.
   * @param newFileName new name of the replaced file.
   * @param newFileSize new size of the file that will be replaced.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileReplaced(Uc32Core source,
                               boolean cfs,
                               String managerName,
                               String directoryName,
                               String fileName,
                               String newFileName,
                               int newFileSize);

  /**
   * Event thrown after a file is replaced on terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the file.
   * @param fileName old name of the file that will be replaced.
   * @param newFileName new name of the replaced file.
   * @param newFileSize new size of the file that has been replaced.
   */
  void onAfterFileReplaced(Uc32Core source,
                           boolean cfs,
                           String managerName,
                           String directoryName,
                           String fileName,
                           String newFileName,
                           int newFileSize);

  /**
   * Event thrown before a file is deleted from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the deleted file.
   * @param fileName name of the deleted file.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileDeleted(Uc32Core source,
                              boolean cfs,
                              String managerName,
                              String directoryName,
                              String fileName);

  /**
   * Event thrown after a file has been deleted from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the deleted file.
   * @param fileName name of the deleted file.
   */
  void onAfterFileDeleted(Uc32Core source,
                          boolean cfs,
                          String managerName,
                          String directoryName,
                          String fileName);

  /**
   * Event thrown before a file is read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the readed file.
   * @param fileName name of the readed file.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onBeforeFileRead(Uc32Core source,
                           boolean cfs,
                           String managerName,
                           String directoryName,
                           String fileName);

  /**
   * Event thrown after a file has been read from terminal.
   * @param source the terminal sending the message.
   * @param cfs is this entry for the confidential file storage.
   * @param managerName DFS DataGroup name
   * @param directoryName name of the directory that holds to the readed file.
   * @param fileName name of the readed file.
   */
  void onAfterFileRead(Uc32Core source,
                       boolean cfs,
                       String managerName,
                       String directoryName,
                       String fileName);

  /**
   * Event thrown when a operation failed and is repeating.
   * @param source the terminal sending the message.
   * @param repeatCount Number of times this operation already failed.
   * @return true if your application wants to continue, false otherwise
   */
  boolean onOperationRepeated(Uc32Core source, int repeatCount);
}
