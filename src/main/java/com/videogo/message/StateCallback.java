package com.videogo.message;

public abstract interface StateCallback
{

	public void onStateChanged(boolean state);
}
