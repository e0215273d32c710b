/*
 * Background loop that drives a frame callback against a GestureImageView. It sleeps until
 * started, then calls onFrame with the milliseconds since the previous frame, posts an invalidate
 * and waits for the view to draw before the next frame. pause only stops frames and the thread
 * stays alive; the loop ends once cancelAnimation clears both flags.
 */
package com.videogo.widget;

public final class AnimationThread extends Thread {
	private FrameCallback frameCallback = null;
	private volatile boolean suspended = false;
	private volatile boolean running = false;
	private long lastFrameTime = -1L;
	private GestureImageView view;

	public AnimationThread(GestureImageView imageView, String threadName) {
		super(threadName);
		this.view = imageView;
	}

	@Override
	public final void run() {
		suspended = true;
		while (suspended || running) {
			// When idle it blocks while suspended is set; cancelAnimation clears it and ends the
			// thread, startRunning wakes it with notifyAll.
			if (!running || (frameCallback == null)) {
				synchronized (this) {
					if (suspended && (!running || (frameCallback == null)))
						try {
							wait();
						} catch (InterruptedException ignored) {
						}
				}
			} else {
				long now = System.currentTimeMillis();
				// A false return from onFrame ends this animation and sends the loop back to
				// waiting.
				running = frameCallback.onFrame(this.view, now - this.lastFrameTime);
				this.view.postInvalidate();
				this.lastFrameTime = now;
				try {
					// wait until the view has drawn the frame
					while (running && (!this.view.waitForDraw()))
						;
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}
	}

	public final synchronized void cancelAnimation() {
		suspended = false;
		running = false;
		notifyAll();
	}

	public final void start(FrameCallback callback) {
		if (this.running) {
			this.running = false;
		}
		this.frameCallback = callback;
		startRunning();
	}

	private synchronized void startRunning() {
		// Reset here so the first frame's elapsed time counts from this start and not from an
		// earlier animation.
		this.lastFrameTime = System.currentTimeMillis();
		this.running = true;
		notifyAll();
	}

	public final void pause() {
		this.running = false;
	}
}
