package com.brarilor.tools;

/**
 * The grid's scroll tick. While an item is dragged near the top or bottom edge it scrolls the
 * grid; otherwise it lets the last finger movement coast on and slow down. Then it clamps the
 * scroll, lays the children out and posts itself again.
 */
final class ScrollRunnable implements Runnable {
	final DraggableGridView grid;

	ScrollRunnable(final DraggableGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		if (grid.dragIndex != -1) {
			if (grid.touchY < grid.gap * 3 && grid.scrollOffset > 0) {
				grid.scrollOffset -= 20;
			} else if (grid.touchY > grid.getHeight() - grid.gap * 3
					&& grid.scrollOffset < grid.getMaxScroll()) {
				grid.scrollOffset += 20;
			}
		} else if (grid.scrollVelocity != 0 && !grid.dragging) {
			grid.scrollOffset += grid.scrollVelocity;
			grid.scrollVelocity *= 0.9f;
			if (Math.abs(grid.scrollVelocity) < 0.25f) {
				grid.scrollVelocity = 0;
			}
		}
		grid.clampScroll();
		grid.onLayout(true, grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
		grid.handler.postDelayed(this, 25);
	}
}
