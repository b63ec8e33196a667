package com.easemob.chat;

public class EMMessage {
}
