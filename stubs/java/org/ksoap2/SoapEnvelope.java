// Stand-in for org.ksoap2.SoapEnvelope (no reachable registry serves ksoap2): the SOAP version constant
// and the base of SoapSerializationEnvelope. Only SOAP 1.1 is written.
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** The version the envelope was made with. */
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
