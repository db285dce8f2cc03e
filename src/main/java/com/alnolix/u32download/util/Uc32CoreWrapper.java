package com.alnolix.u32download.util;

import com.alnolix.millennium.Millennium;
import com.alnolix.u32download.Uc32Core;

/**
 * Adds nothing to Uc32Core; it only exposes the constructor that takes a Millennium terminal.
 */
public class Uc32CoreWrapper extends Uc32Core {

    /**
     * @param terminal	the terminal implementation configured
     * @exception Exception in case of error
     */
    public Uc32CoreWrapper(Millennium terminal) throws Exception {
        super(terminal);
    }
}
