// Stand-in for the Umeng share SDK (com.umeng.socialize).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Open() lists the display list in a dialog; share() hands the text, link (with its thumbnail when
 * it can be stored) or image to Android's own share chooser (Intent.ACTION_SEND) and tells the
 * callback whether the chooser could be started.
 */
public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private ShareBoardlistener boardListener;
	private String text;
	private UMImage image;
	private UMWeb web;
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	/** The share board: a tap hands the target to the board listener, or shares to it directly. */
	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) names[i] = displayList[i].showWord;
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA media = displayList[which];
				if (boardListener == null) {
					setPlatform(media).share();
					return;
				}
				SnsPlatform button = new SnsPlatform();
				button.mShowWord = media.showWord;
				boardListener.onclick(button, media);
			}
		}).show();
	}

	public void share() {
		if (callback != null) callback.onStart(platform);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		String body = text;
		Bitmap bitmap = image != null ? image.bitmap : null;
		if (web != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, web.title);
			body = (web.title == null ? "" : web.title + "\n") + (web.description == null ? "" : web.description + "\n") + web.url;
			if (web.thumb != null) bitmap = web.thumb.bitmap;
		}
		if (body != null) send.putExtra(Intent.EXTRA_TEXT, body);
		Uri stored = bitmap == null ? null : store(bitmap);
		if (stored != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, stored);
		}
		try {
			if (image != null && stored == null) throw new IllegalStateException("图片保存失败");
			activity.startActivity(Intent.createChooser(send, "分享到"));
		} catch (RuntimeException e) {
			if (callback != null) callback.onError(platform, e);
			return;
		}
		if (callback != null) callback.onResult(platform);
	}

	/** Puts the image in the gallery, where the target app can read it; null when that fails. */
	private Uri store(Bitmap bitmap) {
		try {
			String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
			return uri == null ? null : Uri.parse(uri);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
