package com.alnolix.u32download;

/**
 * <p>Interface specification for a security provider.</p>
 *
 * <p>A security provider contains all the cryptographic material and
 * tools required for authenticating against the u32
 * certificate server, sending encrypted data to the terminal,
 * and signing updates that will be verified by the terminal when
 * loaded.</p>
 *
 */
public interface SecurityProvider {
   /**
    * <p>Authenticate against the u32 certificate server.</p>
    *
    * @throws SecurityException
    */
   public void authenticate() throws SecurityException;


   /**
    * <p>Compute the signature of a block of data.</p>
    *
    * <p>Computes the signature for <em>data</em> using the
    * private key associated with (<em>keyId</em>, <em>keyName</em>),
    * hashing it with <em>digestId</em> and signing the hash.</p>
    *
    * <p>Parameter content depend on the security provider.</p>
    *
    * @param keyId       type of the private key
    * @param keyName     name of the private key
    * @param digestId    the algorithm that should be used to compute
    *                    the hash
    * @param data        the data which hash will be signed.
    *
    * @return a byte array with the signature of <em>data</em>.
    *
    * @throws SecurityException
    */
   public byte[] computeSignature(int keyId, String keyName,
                                  String digestId, byte[] data)
      throws SecurityException;

   public void close();
}
