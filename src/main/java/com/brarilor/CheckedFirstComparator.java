/*
 * Orders CheckableAppInfo items so that checked ones come first. Within each group, items are
 * ordered by label with the default locale's Collator. For example, a checked "Zeta" sorts before
 * an unchecked "Alpha".
 */
package com.brarilor;

import java.text.Collator;
import java.util.Comparator;

final class CheckedFirstComparator implements Comparator {
	final IgnoreActivity host;

	CheckedFirstComparator(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final int compare(Object object1, Object object2) {

		CheckableAppInfo info1 = (CheckableAppInfo) object1;
		CheckableAppInfo info2 = (CheckableAppInfo) object2;

		if (info1.checked && info2.checked) {
			return Collator.getInstance().compare(info1.label, info2.label);
		}

		if (info1.checked) {
			return -1;
		}

		if (info2.checked) {
			return 1;
		}

		return Collator.getInstance().compare(info1.label, info2.label);
	}
}
