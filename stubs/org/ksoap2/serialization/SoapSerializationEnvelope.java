// Stand-in for ksoap2's SoapSerializationEnvelope (not served): only the members this app calls.
package org.ksoap2.serialization;

/** The envelope of a SOAP exchange: the body sent out and the body that came back. */
public class SoapSerializationEnvelope {
    public static final int VER11 = 110;

    public final int version;
    public Object bodyOut;
    public Object bodyIn;
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
