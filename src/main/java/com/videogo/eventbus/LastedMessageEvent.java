package com.videogo.eventbus;

/** Posted after the unread counts were fetched: the message lists may have new entries. */
public class LastedMessageEvent {
}
