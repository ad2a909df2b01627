// Host gap: Robolectric 4.18.1 wallpaper shadow names this SDK 36 class; SDK 35 lacks it.
package android.app.wallpaper;

/**
 * Declares no members, so only its name has to resolve.
 */
public class WallpaperDescription {
}
