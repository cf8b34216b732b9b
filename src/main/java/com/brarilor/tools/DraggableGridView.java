/*
 * Lays children out in a grid with a fixed number of columns and scrolls it vertically by touch. A
 * long press picks up the child under the last touch, the child then follows the finger, and the
 * other children slide to the slots they will take. Lifting the finger commits the reorder and
 * reports it to an OnItemMoveListener. The view is its own touch, click and long-click listener:
 * onTouch records the press point that onClick and onLongClick use to find the cell. dragIndex,
 * dropIndex, scrollOffset and childIndexMap carry the drag and scroll state between these calls.
 */
package com.brarilor.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brarilor.ToolsTab;

import ikey.ayukyo.youhua.R;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("WrongCall")
public class DraggableGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	/**
	 * Share of each column's width that a cell takes; onLayout spreads the rest as gaps. It is
	 * static, so changing it affects every grid.
	 */
	public static float scaleFactor = 0.98f;

	/**
	 * Length in milliseconds of the pick-up and slide animations, shared by all instances.
	 */
	public static int animationDuration = 150;

	/**
	 * Pixels the content is scrolled up; it may go negative or past getMaxScroll while
	 * overscrolled, and clampScroll pulls it back.
	 */
	protected int scrollOffset = 0;

	protected int columns;

	/**
	 * Computed in onLayout from the view width, as is gap.
	 */
	protected int cellWidth;

	protected int cellHeight;

	protected int gap;

	protected int densityDpi;

	/**
	 * Holds the listener passed to setOnClickListener; the grid stays the real click listener and
	 * forwards to this one.
	 */
	protected OnClickListener clickListener;

	private AdapterView.OnItemClickListener itemClickListener;

	protected OnItemMoveListener reorderListener;

	protected float scrollVelocity = 0;

	protected Handler handler = new Handler();

	/**
	 * Index of the child being dragged, or -1 when none; it also changes drawing order and is
	 * skipped by onLayout.
	 */
	protected int dragIndex = -1;

	/**
	 * Last touch point in view coordinates, used to find the cell for clicks and long clicks.
	 */
	protected int touchX = -1;

	protected int touchY = -1;

	/**
	 * Index the dragged child would land at, or -1 while no target has been chosen.
	 */
	protected int dropIndex = -1;

	/**
	 * Cleared once a move scrolls more than 2 px, so the finger lift is not taken as a click.
	 */
	protected boolean clickEnabled = true;

	/**
	 * True between press and lift; while set, clampScroll does not ease overscroll back.
	 */
	protected boolean dragging = false;

	/**
	 * One Integer per child: the slot its slide animation currently shows it at, or -1 when it
	 * sits at its own index.
	 */
	protected ArrayList childIndexMap = new ArrayList();
	
	protected Runnable scrollRunnable = new ScrollRunnable(this);
	
	ToolsTab callback;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A grid from a layout takes its column count from android:numColumns, else one column.
		columns = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1);
		registerListeners();
		handler.removeCallbacks(scrollRunnable);
		handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);
		// Lets getChildDrawingOrder draw the dragged child last, above the others.
		setChildrenDrawingOrderEnabled(true);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
	}

	/**
	 * For grids built in code: the column count and cell height are fixed here, while cell width
	 * and gap come from onLayout.
	 */
	public DraggableGridView(ToolsTab tabtool, Context context, int columns, int cellHeight) {
		super(context);
		callback = tabtool;
		registerListeners();
		this.columns = columns;
		this.cellHeight = cellHeight;
		handler.removeCallbacks(scrollRunnable);
		handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);
		setChildrenDrawingOrderEnabled(true);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
	}

	/**
	 * Maps a content y to a row, or -1 above the first row or in a gap between rows. Example: gap
	 * 10, cellHeight 100: y 125 becomes 115, then 5, giving row 1; y 115 becomes 105, then -5,
	 * giving -1.
	 */
	private int rowAt(int pointY) {
		int y = pointY - gap;
		int row = 0;
		while (true) {
			if (y <= 0) {
				return -1;
			}
			if (y < cellHeight) {
				return row;
			}
			y -= cellHeight + gap;
			row++;
		}
	}

	/**
	 * Columns are found the same way rows are, and y is shifted by scrollOffset. A gap or a cell
	 * past the last child gives -1.
	 */
	private int positionAt(int pointX, int pointY) {
		int column = 0;
		int x = pointX - gap;
		while (true) {
			if (x <= 0) {
				column = -1;
				break;
			}
			if (x < cellWidth) {
				break;
			}
			x -= cellWidth + gap;
			column++;
		}
		int row = rowAt(scrollOffset + pointY);
		if (column == -1 || row == -1) {
			return -1;
		}
		if (column + row * columns < getChildCount()) {
			return column + row * columns;
		}
		return -1;
	}

	/**
	 * Top-left of a slot in view coordinates. Example: 3 columns, position 4 gives column 1, row
	 * 1, so x = gap + cellWidth + gap.
	 */
	private Point pointForPosition(int position) {
		int column = position % columns;
		int row = position / columns;
		return new Point(gap + column * (cellWidth + gap), gap + row * (cellHeight + gap)
				- scrollOffset);
	}

	private void registerListeners() {
		setOnTouchListener(this);
		// The super call is needed because setOnClickListener in this class only stores the
		// listener.
		super.setOnClickListener(this);
		setOnLongClickListener(this);
	}

	/**
	 * Commits a drop. It moves the dragged child from dragIndex to dropIndex by adjacent swaps,
	 * then re-adds all children in the new order. Example: A B C D with drag 1 and drop 3 swaps to
	 * A C B D, then A C D B.
	 */
	private void rearrangeChildren() {
		if (reorderListener != null) {
			reorderListener.onItemMove(dragIndex, dropIndex);
		}
		ArrayList children = new ArrayList();
		int index = 0;
		while (index < getChildCount()) {
			// Clearing fill-after slide animations stops children from staying drawn at their
			// animated slots.
			getChildAt(index).clearAnimation();
			children.add(getChildAt(index));
			index++;
		}
		removeAllViews();
		while (dragIndex != dropIndex) {
			// A drop index equal to the size means after the last child, so the view moves to the
			// end in one step.
			if (dropIndex == children.size()) {
				View view = (View) children.remove(dragIndex);
				children.add(view);
				dragIndex = dropIndex;
				continue;
			}
			if (dragIndex < dropIndex) {
				Collections.swap(children, dragIndex, dragIndex + 1);
				dragIndex += 1;
				continue;
			}
			if (dragIndex <= dropIndex) {
				continue;
			}
			Collections.swap(children, dragIndex, dragIndex - 1);
			dragIndex -= 1;
		}
		int position = 0;
		while (position < children.size()) {
			// After the views are added back, each child sits at its own index, so no animated
			// slot applies. Each child keeps its one entry, so the super call adds none.
			childIndexMap.set(position, -1);
			super.addView((View) children.get(position));
			position += 1;
		}
		// Lays the children out now, so they take their new slots at once.
		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
	}

	private int getDragTarget() {
		return positionAt(touchX, touchY);
	}

	/**
	 * The content may overscroll by up to half the view height at either end, and velocity is
	 * zeroed at that hard limit. Inside the band it eases a third of the way back per call once
	 * the finger is up, and snaps when within 3 px. Example: maxScroll 500 and offset 560 give 560
	 * - 20 = 540.
	 */
	protected final void clampScroll() {
		int halfViewHeight = getHeight() / 2;
		int maxScroll = Math.max(getMaxScroll(), 0);
		if (scrollOffset < -halfViewHeight) {
			scrollOffset = -halfViewHeight;
			scrollVelocity = 0;
		} else if (scrollOffset > maxScroll + halfViewHeight) {
			scrollOffset = maxScroll + halfViewHeight;
			scrollVelocity = 0;
		} else if (scrollOffset < 0) {
			if (scrollOffset >= -3) {
				scrollOffset = 0;
			} else if (!dragging) {
				scrollOffset += -scrollOffset / 3;
			}
		} else if (scrollOffset > maxScroll) {
			if (scrollOffset <= maxScroll + 3) {
				scrollOffset = maxScroll;
			} else if (!dragging) {
				scrollOffset += (maxScroll - scrollOffset) / 3;
			}
		}
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener itemclick) {
		itemClickListener = itemclick;
	}

	/**
	 * Receives the old and new index before the views are moved.
	 */
	public final void setReorderListener(OnItemMoveListener listener) {
		reorderListener = listener;
	}

	@Override
	public void addView(View child) {
		// Only this overload appends the matching childIndexMap entry, which onTouch reads by
		// child index.
		super.addView(child);
		childIndexMap.add(Integer.valueOf(-1));
	}

	/**
	 * Rows of cells plus a gap above each row and one below the last, minus the view height.
	 * Example: 7 children in 3 columns make 3 rows; with gap 10, cellHeight 100 and height 250
	 * this gives 40 + 300 - 250 = 90. When the content fits, the result is negative, and
	 * clampScroll treats that as 0.
	 */
	protected final int getMaxScroll() {
		int rows = (int) Math.ceil((double) getChildCount() / columns);
		return (1 + rows) * gap + rows * cellHeight - getHeight();
	}

	/**
	 * Puts the dragged child in the last draw slot, so it is painted on top. Example: 4 children
	 * with dragIndex 1 map i 0,1,2,3 to 0,2,3,1.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (dragIndex != -1) {
			if (i == childCount - 1) {
				i = dragIndex;
			} else if (i >= dragIndex) {
				i++;
			}
		}
		return i;
	}

	@Override
	public void onClick(View view) {
		if (clickEnabled) {
			if (clickListener != null) {
				clickListener.onClick(view);
			}
			if (itemClickListener == null) {
				return;
			}
			if (getDragTarget() == -1) {
				return;
			}
			// The item listener gets the child under the last touch, its index, and as id the
			// index divided by columns, which is its row.
			itemClickListener.onItemClick(null, getChildAt(getDragTarget()), getDragTarget(),
					getDragTarget() / columns);
			return;
		}
		return;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: width 1000 and 3 columns give 333, rounded to 326, so gap is (1000 - 978) / 4 =
		// 5.
		cellWidth = (r - l) / columns;
		cellWidth = Math.round(cellWidth * scaleFactor);
		gap = (r - l - cellWidth * columns) / (1 + columns);

		int index = 0;
		while (true) {
			if (index >= getChildCount()) {
				return;
			}
			// The dragged child is skipped because its position follows the finger.
			if (index != dragIndex) {
				Point point = pointForPosition(index);
				getChildAt(index).layout(point.x, point.y, point.x + cellWidth,
						point.y + cellHeight);
			}
			index++;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		int target;
		AlphaAnimation alpha;
		int centerX;
		int centerY;
		if (clickEnabled) {
			target = getDragTarget();
			if (target != -1) {
				ScaleAnimation scale;
				// The child is laid out at 1.5 times its size around its cell's center, then
				// animated from 0.667 scale, its normal size, up to full size while fading to half
				// alpha. Fill-after keeps that look.
				dragIndex = target;
				View dragged = getChildAt(dragIndex);
				centerX = pointForPosition(dragIndex).x + cellWidth / 2;
				centerY = pointForPosition(dragIndex).y + cellHeight / 2;
				// Example: cellWidth 120 gives a box 180 wide that starts 90 left of the center.
				int left = centerX - 3 * cellWidth / 4;
				int top = centerY - 3 * cellHeight / 4;
				dragged.layout(left, top, left + 3 * cellWidth / 2, top + 3 * cellHeight / 2);
				AnimationSet animations = new AnimationSet(true);
				scale = new ScaleAnimation(0.667f, 1.0f, 0.667f, 1.0f,
						3 * cellWidth / 4, 3 * cellHeight / 4);
				scale.setDuration(animationDuration);
				alpha = new AlphaAnimation(1.0f, 0.5f);
				alpha.setDuration(animationDuration);
				animations.addAnimation(scale);
				animations.addAnimation(alpha);
				animations.setFillEnabled(true);
				animations.setFillAfter(true);
				dragged.clearAnimation();
				dragged.startAnimation(animations);
				getChildAt(dragIndex).setBackgroundResource(R.drawable.titleColor);
				// Returning true consumes the long click, so no click follows it.
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		// Records the press point for the click and long-click lookup.
		case MotionEvent.ACTION_DOWN:
			clickEnabled = true;
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			dragging = true;
			if (callback != null)
				callback.clearSelection();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// On lift after a pick-up, the drop is committed if a target was chosen; otherwise the
			// child returns to its own slot.
			if (dragIndex != -1) {
				View dragged = getChildAt(dragIndex);

				if (dropIndex != -1) {
					rearrangeChildren();
				} else {
					Point slot = pointForPosition(dragIndex);
					dragged.layout(slot.x, slot.y, slot.x + cellWidth,
							slot.y + cellHeight);
				}

				dragged.clearAnimation();
				if (dragged instanceof ImageView) {
					((ImageView) dragged).setAlpha(255);
				}

				// Both indices are reset only after rearrangeChildren, which reads them.
				dropIndex = -1;
				dragIndex = -1;
				dragged.setBackgroundResource(R.drawable.item_background);
			} else {
				if (callback != null)
					callback.clearSelection(); // 清除选择
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up, which scrolls the content up.
			int deltaY = touchY - (int) event.getY();
			if (dragIndex != -1) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int left = x - 3 * cellWidth / 4;
				int top = y - 3 * cellHeight / 4;
				getChildAt(dragIndex).layout(left, top, left + 3 * cellWidth / 2, top + 3 * cellHeight / 2);
				int newDropIndex;
				if (rowAt(scrollOffset + y) == -1) {
					newDropIndex = -1;
				} else {
					// Samples a quarter cell left and right of the finger, so a target is chosen
					// only near a boundary between cells.
					int leftPosition = positionAt(x - cellWidth / 4, y);
					int rightPosition = positionAt(x + cellWidth / 4, y);
					if (leftPosition == -1 && rightPosition == -1) {
						newDropIndex = -1;
					} else if (leftPosition == rightPosition) {
						newDropIndex = -1;
					} else {
						// When the right sample falls in a gap or past the last child, the slot
						// after the left cell is used.
						if (rightPosition < 0) {
							if (leftPosition >= 0) {
								rightPosition = leftPosition + 1;
							} else {
								newDropIndex = -1;
							}
						}

						// Later indices shift down once the dragged child is removed. Example:
						// dragIndex 0 with the finger between cells 2 and 3 gives a drop of 2.
						if (dragIndex < rightPosition) {
							rightPosition--;
						}
						newDropIndex = rightPosition;
					}
				}
				// Runs only when the target changes. Each other child slides from the slot it is
				// shown at now to the slot it will take after the move.
				if (dropIndex != newDropIndex && newDropIndex != -1) {
					int index = 0;
					while (index < getChildCount()) {
						View child = getChildAt(index);
						int targetSlot;
						if (index != dragIndex) {
							// Children between the drag and drop indices shift one step toward the
							// dragged child's old slot.
							if (dragIndex < newDropIndex && index >= 1 + dragIndex
									&& index <= newDropIndex) {
								targetSlot = index - 1;
							} else if (newDropIndex < dragIndex && index >= newDropIndex
									&& index < dragIndex) {
								targetSlot = index + 1;
							} else {
								targetSlot = index;
							}

							int shownSlot;
							if (((Integer) childIndexMap.get(index)).intValue() != -1) {
								shownSlot = ((Integer) childIndexMap.get(index)).intValue();
							} else {
								shownSlot = index;
							}

							if (shownSlot != targetSlot) {
								Point from = pointForPosition(shownSlot);
								Point to = pointForPosition(targetSlot);
								// Translate offsets are relative to the child's laid-out position,
								// so both endpoints subtract its left and top.
								Point fromOffset = new Point(from.x - child.getLeft(),
										from.y - child.getTop());
								Point toOffset = new Point(to.x - child.getLeft(),
										to.y - child.getTop());
								TranslateAnimation move = new TranslateAnimation(
										Animation.ABSOLUTE, fromOffset.x, Animation.ABSOLUTE,
										toOffset.x, Animation.ABSOLUTE, fromOffset.y,
										Animation.ABSOLUTE, toOffset.y);
								move.setDuration(animationDuration);
								move.setFillEnabled(true);
								move.setFillAfter(true);
								child.clearAnimation();
								child.startAnimation(move);
								childIndexMap.set(index, targetSlot);
							}
						}
						index++;
					}
					dropIndex = newDropIndex;
				}
			} else {
				// With no drag, the move scrolls the grid and lays the children out again.
				scrollOffset = (deltaY + scrollOffset);
				clampScroll();
				if (Math.abs(deltaY) > 2) {
					clickEnabled = false;
				}
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			scrollVelocity = deltaY;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		}
		// The event is consumed only while a child is picked up; otherwise it falls through, so
		// click and long-click detection still run.
		if (dragIndex != -1) {
			return true;
		}
		return false;
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		// Keeps childIndexMap the same length as the child list.
		childIndexMap.remove(index);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}
}
