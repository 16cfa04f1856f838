// Stand-in for Vitamio's io.vov.vitamio.LibsChecker (the video library is not served here).
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

	/** The stand-in needs no native libraries, so they are always present. */
	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
