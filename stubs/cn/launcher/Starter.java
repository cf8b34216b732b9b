package cn.launcher;

import android.content.Context;

/** Stand-in for outside start-up code that is not served here: it does nothing. */
public final class Starter {

	private Starter() {
	}

	public static void start(Context context) {
	}
}
