package com.easemob.chat;

public class EMConversation {
}
