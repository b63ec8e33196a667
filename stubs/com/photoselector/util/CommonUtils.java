package com.photoselector.util;

public class CommonUtils {
}
