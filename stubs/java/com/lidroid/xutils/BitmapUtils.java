// Stand-in for xUtils 2 (com.lidroid.xutils).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a bitmap from an http(s) URL, a content/file URI or a file path on a background thread,
 * keeps it in a small memory cache and hands it to the view.
 */
public class BitmapUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final BitmapDisplayConfig CONFIG = new BitmapDisplayConfig();

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Shows the image in an ImageView, or as the background of any other view. */
	public void display(View container, String uri) {
		display(container, uri, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				if (container instanceof ImageView) {
					((ImageView) container).setImageBitmap(bitmap);
				} else {
					container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
				}
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
			}
		});
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		Bitmap cached = uri == null ? null : CACHE.get(uri);
		if (cached != null) {
			callBack.onLoadCompleted(container, uri, cached, CONFIG, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		POOL.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) CACHE.put(uri, bitmap);
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, CONFIG, BitmapLoadFrom.URI);
						} else {
							callBack.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		if (uri == null || uri.length() == 0) return null;
		InputStream in = null;
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				in = new URL(uri).openStream();
			} else if (uri.contains("://")) {
				in = context.getContentResolver().openInputStream(Uri.parse(uri));
			} else {
				in = new FileInputStream(uri);
			}
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception ignored) {
			}
		}
	}
}
