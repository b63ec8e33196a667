package com.easemob.util;

public class HanziToPinyin {
}
