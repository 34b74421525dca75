// Stand-in for xUtils 2 (com.lidroid.xutils): display settings handed to load callbacks; it holds none.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
