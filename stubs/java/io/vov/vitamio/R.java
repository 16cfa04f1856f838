// Stand-in for the Vitamio library's resource class io.vov.vitamio.R; its ids are merged into the
// app's R, so ic_launcher has the app's number.
package io.vov.vitamio;

public final class R {

	public static final class drawable {
		public static final int ic_launcher = 0x7f020073;
	}
}
