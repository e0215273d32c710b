// Stand-in for RxAndroid 1.x's AndroidSchedulers (io.reactivex:rxandroid, served only as an AAR):
// mainThread() runs the work on the main looper, through a Handler.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class AndroidSchedulers {

	private static Scheduler mainThread;

	private AndroidSchedulers() {
	}

	public static synchronized Scheduler mainThread() {
		if (mainThread == null) {
			mainThread = new LooperScheduler(Looper.getMainLooper());
		}
		return mainThread;
	}

	static final class LooperScheduler extends Scheduler {
		private final Handler handler;

		LooperScheduler(Looper looper) {
			handler = new Handler(looper);
		}

		@Override
		public Worker createWorker() {
			return new HandlerWorker(handler);
		}
	}

	static final class HandlerWorker extends Scheduler.Worker {
		private final Handler handler;
		private final CompositeSubscription subscriptions = new CompositeSubscription();

		HandlerWorker(Handler handler) {
			this.handler = handler;
		}

		@Override
		public Subscription schedule(Action0 action) {
			return schedule(action, 0, TimeUnit.MILLISECONDS);
		}

		@Override
		public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
			if (subscriptions.isUnsubscribed()) {
				return Subscriptions.unsubscribed();
			}
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					if (!subscriptions.isUnsubscribed()) {
						action.call();
					}
				}
			};
			handler.postDelayed(runnable, unit.toMillis(delayTime));
			Subscription subscription = Subscriptions.create(new Action0() {
				@Override
				public void call() {
					handler.removeCallbacks(runnable);
				}
			});
			subscriptions.add(subscription);
			return subscription;
		}

		@Override
		public void unsubscribe() {
			subscriptions.unsubscribe();
		}

		@Override
		public boolean isUnsubscribed() {
			return subscriptions.isUnsubscribed();
		}
	}
}
