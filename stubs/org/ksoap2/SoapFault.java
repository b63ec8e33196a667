package org.ksoap2;

public class SoapFault {
}
