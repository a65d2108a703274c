package com.valvara.base.vo;

import android.widget.ImageView;

/**
 * An entry of the "other apps" list. It holds a view, so it is not meant to be serialized.
 */
public class OtherApp {
	private String name;
	private ImageView image;
	/**
	 * Package name used to open the app in the store.
	 */
	private String link;

	/**
	 * The values are fixed at construction. The ImageView is kept as given, so it stays tied to
	 * its creating context.
	 */
	public OtherApp(String name, ImageView image, String link) {
		this.name = name;
		this.image = image;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public ImageView getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
