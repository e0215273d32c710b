/*
 * Interface with no methods, read from GestureImageView by GestureTouchHandler.
 */
package com.videogo.widget;

public abstract interface GestureCallback
{
}
