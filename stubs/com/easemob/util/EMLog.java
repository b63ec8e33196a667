package com.easemob.util;

public class EMLog {
}
