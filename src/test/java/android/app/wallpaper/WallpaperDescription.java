/*
 * Stands in for a class of the Android host that SDK 35 lacks but Robolectric 4.18.1's
 * WallpaperManager shadow names: without it the first wallpaper call fails to load.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
