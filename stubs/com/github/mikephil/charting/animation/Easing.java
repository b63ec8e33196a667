package com.github.mikephil.charting.animation;

public class Easing {
}
