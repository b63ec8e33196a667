package com.easemob.chat;

public class EMChatConfig {
}
