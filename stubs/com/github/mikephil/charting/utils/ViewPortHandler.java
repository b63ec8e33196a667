// Stand-in for MPAndroidChart's ViewPortHandler (not served): the type value formatters are handed; this app's formatters use none of it.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
