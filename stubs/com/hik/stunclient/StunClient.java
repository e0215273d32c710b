package com.hik.stunclient;

/**
 * Stand-in for the native library class com.hik.stunclient.StunClient: the STUN client the P2P path holds (no member is called).
 */
public class StunClient {
}
