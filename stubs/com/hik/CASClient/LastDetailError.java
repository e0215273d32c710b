package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.LastDetailError: the detail of the last CAS error.
 */
public class LastDetailError {
    public int error_id;
    public int ssl_error;
    public int sys_error;
}
