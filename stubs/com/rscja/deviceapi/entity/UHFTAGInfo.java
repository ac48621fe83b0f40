// Stand-in for the rscja device API's UHFTAGInfo: a tag read by the UHF reader.
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {

    private final String epc;

    public UHFTAGInfo(String epc) { this.epc = epc; }
    public String getEPC() { return epc; }
}
