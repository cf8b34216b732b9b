/*
 * Orders AppProcess rows alphabetically by label, lower-casing both labels and comparing them with
 * the default locale's Collator, so letter case does not decide the order.
 */
package com.brarilor;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator<Object> {

	final ProcessAdapter owner;

	NameComparator(ProcessAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		AppProcess p1 = (AppProcess) obj1;
		AppProcess p2 = (AppProcess) obj2;
		return Collator.getInstance().compare(p1.label.toLowerCase(),
				p2.label.toLowerCase());
	}
}
