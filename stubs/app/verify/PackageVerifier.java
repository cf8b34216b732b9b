package app.verify;

import android.content.Context;

/** Stand-in for an outside package check that is not served here: it does nothing. */
public final class PackageVerifier {

	private PackageVerifier() {
	}

	public static void verifyPackageName(Context context) {
	}
}
