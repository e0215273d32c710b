/*
 * Supplies video and image thumbnails from a path-keyed cache of soft references, and loads misses
 * on one background thread. requestThumb returns a cached bitmap at once, or queues a ThumbRequest
 * and returns null. The loader thread takes requests in order, builds the bitmap, calls this
 * manager first to fill the cache, then calls the caller's listener. Callers must accept null and
 * get the result later on the loader thread. Soft references can be cleared by the garbage
 * collector, after which a request reloads the thumbnail.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.fileupdate.entity.ThumbListener;
import com.welrivik.xdenvision.fileupdate.entity.ThumbRequest;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 加载和缓存视频或者图片的缩略图，
 * 缓存中没有时放入请求队列，由后台线程生成
 */
public class ThumbManager implements ThumbListener {
	private boolean throttle;
	private ArrayList<ThumbRequest> requestQueue;
	private HashMap<String, SoftReference<Bitmap>> cache;
	private LoaderThread loaderThread;
	private boolean warmupPending;

	public ThumbManager() {
		this.throttle = true;
		this.requestQueue = new ArrayList();
		this.cache = new HashMap();
		this.warmupPending = true;

		this.loaderThread = new LoaderThread();
		// The loader starts at construction and waits on requestQueue until requestThumb adds
		// work.
		this.loaderThread.start();
	}

	// 有缓存时直接返回，否则加入请求队列并返回null，加载完成后回调caller
	public final Bitmap requestThumb(String path, int type, Object data, ThumbListener caller) {
		Bitmap bitmap = null;

		SoftReference reference;
		synchronized (this.cache) {
			reference = (SoftReference) this.cache.get(path);
		}

		// 如果缓存中没有，就存放到请求队列，等待生成缩略图，并缓存下来
		if ((reference == null) || (reference.get() == null)) {
			// Only the first miss sleeps, for two seconds on the calling thread, before queueing.
			if (this.warmupPending) {
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException ignored) {
				}

				this.warmupPending = false;
			}
			ThumbRequest req;
			//如果是视频或者图片的话，缓存到队列中
			if ((type == 2) || (type == 3)) {
				// Passing this as callback fills the cache before caller, the extra callback, is
				// told.
				req = new ThumbRequest(path, type, data, this, caller);
				synchronized (this.requestQueue) {
					// Repeated misses for one path each add a request.
					this.requestQueue.add(req);
					synchronized (this.requestQueue) {
						this.requestQueue.notify();
					}
				}
			}
		} else {
			bitmap = (Bitmap) reference.get();
		}

		return bitmap;
	}

	@Override
	public final void onThumbLoaded(String path, Bitmap data, Object tag) {
		if (this.cache != null) {
			synchronized (this.cache) {
				this.cache.put(path, new SoftReference(data));
			}
		}
	}

	final class LoaderThread extends Thread {
		private boolean stopped = false;
		private ThumbRequest currentRequest;

		private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		private Date lastTime = new Date();

		LoaderThread() {
		}

		@Override
		public final void run() {
			while (!this.stopped) {
				synchronized (ThumbManager.this.requestQueue) {
					if (ThumbManager.this.requestQueue.size() == 0) {
						try {
							// Woken by notify in requestThumb. The size is checked again after
							// waking because an interrupt also ends the wait.
							ThumbManager.this.requestQueue.wait();
						} catch (InterruptedException e) {
							LogUtil.errorLog("ThumbThread", "", e);
						}
					}

					if (ThumbManager.this.requestQueue.size() == 0) {
						continue;
					}
					// Taking index 0 makes the queue first-in first-out; the lock is released
					// before decoding, so callers can keep adding work.
					this.currentRequest = ThumbManager.this.requestQueue.get(0);
					ThumbManager.this.requestQueue.remove(0);
				}

				try {
					// Only the first request waits this extra second.
					if (ThumbManager.this.throttle) {
						sleep(1000L);
						ThumbManager.this.throttle = false;
					}
				} catch (InterruptedException ignored) {
				}

				//视频加载缩略图
				if (this.currentRequest.type == 3) {
					Bitmap bitmap0 = ThumbnailUtils.createVideoThumbnail(this.currentRequest.path, MediaStore.Video.Thumbnails.MINI_KIND);
					// A null thumbnail, such as one from an unreadable video, skips both
					// callbacks.
					if (bitmap0 != null) {
						Bitmap bitmap = ThumbnailUtils.extractThumbnail(bitmap0, 180, 100, 2);
						if (this.currentRequest.callback != null) {
							this.currentRequest.callback.onThumbLoaded(this.currentRequest.path, bitmap, this.currentRequest.data);
							if (this.currentRequest.extraCallback != null) {
								this.currentRequest.extraCallback.onThumbLoaded(this.currentRequest.path, bitmap, this.currentRequest.data);
							}
						}
					}

				}

				//图片调用decode方法 解码获取图片
				if (this.currentRequest.type == 2) {
					Bitmap bitmap0 = ImageUtil.decodeSampledBitmap(this.currentRequest.path);
					if (bitmap0 != null) {
						if (this.currentRequest.callback != null) {
							this.currentRequest.callback.onThumbLoaded(this.currentRequest.path, bitmap0, this.currentRequest.data);
							if (this.currentRequest.extraCallback != null) {
								this.currentRequest.extraCallback.onThumbLoaded(this.currentRequest.path, bitmap0, this.currentRequest.data);
							}
						}
					}

				}
			}
		}
	}
}
