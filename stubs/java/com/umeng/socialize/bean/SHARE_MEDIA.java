// Stand-in for the Umeng share SDK (com.umeng.socialize): the share targets, with the name the board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏"), QQ("QQ"), QZONE("QQ空间"),
	SMS("短信"), EMAIL("邮件"), MORE("更多"), FLICKR("Flickr"), FOURSQUARE("Foursquare"),
	TUMBLR("Tumblr"), POCKET("Pocket"), PINTEREST("Pinterest"), INSTAGRAM("Instagram"),
	GOOGLEPLUS("Google+"), YNOTE("有道云笔记"), EVERNOTE("印象笔记");

	/** Read by ShareAction for the board. */
	public final String showWord;

	SHARE_MEDIA(String showWord) {
		this.showWord = showWord;
	}
}
