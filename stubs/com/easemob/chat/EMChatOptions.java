package com.easemob.chat;

public class EMChatOptions {
}
