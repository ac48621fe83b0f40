// Stand-in for the rscja device API's RFIDWithUHFUART, a UHF RFID reader (a device: none here).
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;

/** No reader exists here: init fails, the reader stays disconnected and no tag is ever read. */
public class RFIDWithUHFUART {

    private static RFIDWithUHFUART instancia;

    private ConnectionStatus estado = ConnectionStatus.DISCONNECTED;

    private RFIDWithUHFUART() {
    }

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instancia == null) instancia = new RFIDWithUHFUART();
        return instancia;
    }

    /** Opens the reader: there is none, so it stays disconnected and this returns false. */
    public synchronized boolean init() { estado = ConnectionStatus.DISCONNECTED; return false; }
    public synchronized ConnectionStatus getConnectStatus() { return estado; }

    /** One inventory round: null, as no tag answers without a reader. */
    public synchronized UHFTAGInfo inventorySingleTag() { return null; }
}
