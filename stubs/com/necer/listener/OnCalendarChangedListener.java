package com.necer.listener;

public interface OnCalendarChangedListener {
}
