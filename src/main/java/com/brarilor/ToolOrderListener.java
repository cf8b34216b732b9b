/*
 * Applies a drag move to the host's tool order list and saves that order as the "order_tools"
 * preference.
 */
package com.brarilor;

import com.brarilor.tools.OnItemMoveListener;

final class ToolOrderListener implements OnItemMoveListener {
	final ToolsTab host;

	ToolOrderListener(ToolsTab host) {
		this.host = host;
	}

	@Override
	public final void onItemMove(int from, int to) {
		host.orderList.add(to, host.orderList.remove(from));
		String order = host.orderList.toString();
		// List.toString gives "[a, b, c]", and dropping the first and last characters stores "a,
		// b, c".
		order = order.substring(1, order.length() - 1);
		System.out.println(order + "         ------");
		host.activity.preferences.edit().putString("order_tools", order).commit();
	}
}
