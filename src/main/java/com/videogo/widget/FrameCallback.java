/*
 * Per-frame step for AnimationThread; returning false ends the animation.
 */
package com.videogo.widget;

public abstract interface FrameCallback
{
  public abstract boolean onFrame(GestureImageView view, long elapsedMillis);
}
