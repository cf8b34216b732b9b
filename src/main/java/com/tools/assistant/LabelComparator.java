/*
 * Orders StartupEntry objects with enabled entries first, then by label using the default-locale
 * Collator. For example, an enabled "Zoo" sorts before a disabled "App", and two disabled entries
 * compare by label.
 */
package com.tools.assistant;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator {
	final StartupManagerFragment owner;

	LabelComparator(StartupManagerFragment fragment) {
		this.owner = fragment;
	}

	public final int compare(Object lhs, Object rhs) {
		StartupEntry first = (StartupEntry) lhs;
		StartupEntry second = (StartupEntry) rhs;
		if (!first.enabled || !second.enabled) {
			if (first.enabled)
				return -1;
			else if (second.enabled)
				return 1;
		}

		return Collator.getInstance().compare(first.label,
				second.label);
	}
}
