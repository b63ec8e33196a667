package com.necer.enumeration;

public enum CheckModel {
}
