/*
 * Reads the IngeTrust configuration state through a cache manager handed in by the package-private
 * constructor, and turns each lower-level failure into a Uc32CoreException or one of its subtypes,
 * keeping the original exception as the cause.
 */
package com.alnolix.u32download;

import com.alnolix.millennium.MillenniumInternalException;
import com.alnolix.millennium.cache.CacheManage;
import com.alnolix.millennium.communicator.DecodeException;
import com.alnolix.millennium.communicator.IngProtocolException;
import com.alnolix.util.ConnectionDroppedException;

import java.io.Serializable;

/**
 * Interface to IngeTrust.
 *
 */
public class IngeTrust implements Serializable {


    private CacheManage.CacheIngeTrustManage cacheIngeTrustManage;

    IngeTrust(CacheManage.CacheIngeTrustManage cacheIngeTrustManage) {
        this.cacheIngeTrustManage = cacheIngeTrustManage;
    }


    /**
     * Return the state of the IngeTrust configuration.
     * @throws Uc32CoreException
     *
     */
    public String getState() throws Uc32CoreException {
       try{
          return cacheIngeTrustManage.getStatus();
        } catch (ConnectionDroppedException e) {
          throw new ConnectionUc32CoreException("A connection error has occured", e);
        }  catch (IngProtocolException e) {
          // Protocol failures keep the original exception's message, while the other cases here
          // substitute a fixed message.
          throw new TerminalUc32CoreException( e.getMessage(), e);
        } catch (DecodeException e) {
          throw new Uc32CoreException("An internal frame decoding exception occured", e);
        } catch (MillenniumInternalException e) {
          throw new Uc32CoreException("An internal error occured", e);
      }
    }
}
