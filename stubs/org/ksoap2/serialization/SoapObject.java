package org.ksoap2.serialization;

public class SoapObject {
}
