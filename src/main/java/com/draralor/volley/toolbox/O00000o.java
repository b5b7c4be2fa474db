package com.draralor.volley.toolbox;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The L1 bitmap cache in memory, sized in bitmap bytes.
 */
public class O00000o extends LruCache<String, Bitmap> {

	public O00000o(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
