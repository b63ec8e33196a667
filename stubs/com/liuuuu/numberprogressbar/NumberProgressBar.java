package com.liuuuu.numberprogressbar;

public class NumberProgressBar {
}
