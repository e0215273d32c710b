/*
 * Empty public class with no fields or methods.
 */
package com.welrivik.xdenvision.remoteplayback.list;

public class RemoteListContant {
}
