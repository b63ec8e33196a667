package com.easemob.chat;

public class EMGroup {
}
