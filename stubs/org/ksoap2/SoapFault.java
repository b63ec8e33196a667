// Stand-in for ksoap2's SoapFault (not served): only the members this app calls.
package org.ksoap2;

import java.io.IOException;

/** A fault the SOAP server answered with. */
public class SoapFault extends IOException {
}
