package com.brarilor.tools;

/** Told by DraggableGridView when a dragged item is dropped at a new position. */
public interface OnItemMoveListener {
	/**
	 * @param from the item's index before the move
	 * @param to its index once it has been taken out of the list
	 */
	void onItemMove(int from, int to);
}
