/*
 * Orders AppInfo items by label with the default locale's Collator, so order follows locale
 * collation rules rather than raw character codes.
 */
package com.brarilor;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator {
	final IgnoreActivity host;

	LabelComparator(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		AppInfo info1 = (AppInfo) object1;
		AppInfo info2 = (AppInfo) object2;
		return Collator.getInstance().compare(info1.label, info2.label);
	}
}
