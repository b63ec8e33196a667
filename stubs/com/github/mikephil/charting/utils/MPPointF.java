package com.github.mikephil.charting.utils;

public class MPPointF {
}
