// Stand-in for the rscja device API's ConnectionStatus: whether the reader is connected.
package com.rscja.deviceapi.interfaces;

public enum ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
