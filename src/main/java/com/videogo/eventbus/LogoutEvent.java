package com.videogo.eventbus;

/** Posted when the account logged out and its data was cleared. */
public class LogoutEvent {
}
