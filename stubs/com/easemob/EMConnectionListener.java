package com.easemob;

public interface EMConnectionListener {
}
