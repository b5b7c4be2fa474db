/*
 * Moves each request from a cache queue, through an optional network fetch, to a callback posted
 * on the main looper. Requests that may be cached start on the cache queue, where a fresh entry
 * answers them and anything else is passed on to the network queue; the rest start on the network
 * queue. Status goes RUNNING when a thread picks a request up and FINISHED after its callback runs
 * or when it is dropped as cancelled.
 */
package com.draralor.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The request queue. Cache threads answer requests from the disk cache; what they cannot
 * answer goes to the network threads. Listeners run on the main looper, and a cancelled
 * request gets no callback.
 */
public class O000O0OO {
	private final DiskCache cache;
	private final BlockingQueue<O000O00o<?>> cacheQueue = new LinkedBlockingQueue<O000O00o<?>>();
	private final BlockingQueue<O000O00o<?>> networkQueue = new LinkedBlockingQueue<O000O00o<?>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public O000O0OO(DiskCache cache) {
		this.cache = cache;
	}

	/** Starts the cache and network threads. */
	public void start(int cacheThreads, int networkThreads) {
		for (int i = 0; i < cacheThreads; i++) {
			startThread("cache-" + i, cacheQueue);
		}
		for (int i = 0; i < networkThreads; i++) {
			startThread("network-" + i, networkQueue);
		}
	}

	/** Adds a request. */
	public void O00000oO(O000O00o<?> request) {
		(request.shouldCache() ? cacheQueue : networkQueue).add(request);
	}

	/** The disk cache. */
	public DiskCache O00oOOO() {
		return cache;
	}

	private void startThread(String name, final BlockingQueue<O000O00o<?>> queue) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					O000O00o<?> request;
					try {
						request = queue.take();
					} catch (InterruptedException e) {
						// Interrupting a thread ends it; nothing else stops the loop.
						return;
					}
					if (request.isCanceled()) {
						request.setStatus(O000O00o.O00000o0.FINISHED);
					} else if (queue == cacheQueue) {
						lookUp(request);
					} else {
						fetch(request);
					}
				}
			}
		}, name);
		// Daemon threads do not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	private <T> void lookUp(O000O00o<T> request) {
		request.setStatus(O000O00o.O00000o0.RUNNING);
		// NETWORK_ONLY skips the lookup, but fetch still stores the response.
		CacheEntry entry = request.getRequestOption() == RequestOption.NETWORK_ONLY
				? null : cache.get(request.getCacheKey());
		if (entry == null || !entry.isFresh()) {
			networkQueue.add(request);
			return;
		}
		try {
			deliver(request, request.parse(entry), null);
		} catch (O00oOooO e) {
			// A cached body that no longer parses is fetched again.
			networkQueue.add(request);
		}
	}

	private <T> void fetch(O000O00o<T> request) {
		request.setStatus(O000O00o.O00000o0.RUNNING);
		try {
			CacheEntry entry = HttpNetwork.toEntry(request, HttpNetwork.perform(request));
			O000O0o0<T> response = request.parse(entry);
			// Entries with expiresAt 0 are never written, as they would be stale on arrival.
			if (request.shouldCache() && entry.expiresAt > 0) {
				cache.put(request.getCacheKey(), entry);
			}
			deliver(request, response, null);
		} catch (O000OOo error) {
			deliver(request, null, error);
		}
	}

	private <T> void deliver(final O000O00o<T> request, final O000O0o0<T> response, final O000OOo error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Checked on the main thread, so a cancel made there before this runs still
					// suppresses the callback.
					if (request.isCanceled()) {
						return;
					}
					if (error == null) {
						request.deliverResponse(response);
					} else {
						request.deliverError(error);
					}
				} finally {
					// In finally, so the status reaches FINISHED even when a listener throws.
					request.setStatus(O000O00o.O00000o0.FINISHED);
				}
			}
		});
	}
}
