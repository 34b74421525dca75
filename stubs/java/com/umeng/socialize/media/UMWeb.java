// Stand-in for the Umeng share SDK (com.umeng.socialize): a link to share, with title, text and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
	/** Read by ShareAction. */
	public final String url;
	public String title, description;
	public UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) { this.title = title; }
	public void setDescription(String description) { this.description = description; }
	public void setThumb(UMImage thumb) { this.thumb = thumb; }
}
