package com.mirovio.retailnews.threads;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's workers on a small pool. A new worker under a key that is still running
 * interrupts the earlier one, which then returns early.
 */
public class ThreadPoolManager {

	private static ThreadPoolManager sInstance;
	private final ExecutorService mPool = Executors.newFixedThreadPool(3);
	private final HashMap<String, Future<?>> mRunning = new HashMap<String, Future<?>>();

	public static synchronized ThreadPoolManager getinstance() {
		if (sInstance == null) {
			sInstance = new ThreadPoolManager();
		}
		return sInstance;
	}

	public synchronized void createthread(Thread thread, String key) {
		Future<?> earlier = mRunning.get(key);
		if (earlier != null && !earlier.isDone()) {
			earlier.cancel(true);
		}
		mRunning.put(key, mPool.submit(thread));
	}
}
