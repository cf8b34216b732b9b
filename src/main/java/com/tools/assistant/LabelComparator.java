package com.tools.assistant;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders enabled entries before disabled ones. Entries in the same state are ordered by label with
 * the default-locale Collator.
 */
final class LabelComparator implements Comparator {
	final StartupManagerFragment owner;

	LabelComparator(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		AppInfo2 localAppInfo21 = (AppInfo2) paramObject1;
		AppInfo2 localAppInfo22 = (AppInfo2) paramObject2;
		if (!localAppInfo21.enabled || !localAppInfo22.enabled) {
			if (localAppInfo21.enabled)
				return -1;
			else if (localAppInfo22.enabled)
				return 1;
		}

		return Collator.getInstance().compare(localAppInfo21.label,
				localAppInfo22.label);
	}
}
