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

/**
 * A fixed-size grid of children with a vertical scrollOffset, where a long press starts a drag to
 * reorder. The dragged child is drawn above the others.
 */
@SuppressLint("WrongCall")
public class DraggableGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	/**
	 * Cells take 98% of the column width, and the rest is split evenly into gaps.
	 */
	public static float scaleFactor = 0.98f;

	public static int animationDuration = 150;

	protected int scrollOffset = 0;

	protected int columns;

	protected int cellWidth;

	protected int cellHeight;

	protected int gap;

	protected int densityDpi;

	protected OnClickListener clickListener;

	private AdapterView.OnItemClickListener itemClickListener;

	protected OnItemMoveListener reorderListener;

	protected float scrollVelocity = 0;

	protected Handler handler = new Handler();

	protected int dragIndex = -1;

	protected int touchX = -1;

	protected int touchY = -1;

	protected int dropIndex = -1;

	protected boolean clickEnabled = true;

	protected boolean dragging = false;

	/**
	 * One entry per child, kept aligned by addView and removeViewAt. Each entry holds the slot the
	 * child is currently animated to, or -1 when it sits at its own index.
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
		// Needed so that getChildDrawingOrder is consulted and the dragged child can be drawn
		// last.
		setChildrenDrawingOrderEnabled(true);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		densityDpi = localDisplayMetrics.densityDpi;
	}

	public DraggableGridView(ToolsTab tabtool, Context context, int paramInt1, int paramInt2) {
		super(context);
		callback = tabtool;
		registerListeners();
		columns = paramInt1;
		cellHeight = paramInt2;
		handler.removeCallbacks(scrollRunnable);
		handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);
		setChildrenDrawingOrderEnabled(true);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		densityDpi = localDisplayMetrics.densityDpi;
	}

	/**
	 * Maps a y value that already includes scrollOffset to a row index. It returns -1 in the top
	 * margin and in the gaps between rows. With gap 10 and height 100: 50 gives 0, 115 gives -1
	 * and 130 gives 1.
	 */
	private int columnAt(int pointY) {
		int localint2 = pointY - gap;
		int count = 0;
		while (true) {
			if (localint2 <= 0) {
				return -1;
			}
			if (localint2 < cellHeight) {
				return count;
			}
			localint2 -= cellHeight + gap;
			count++;
		}
	}

	/**
	 * The same walk along x gives a column, combined as column + row * columns. The result is -1
	 * on gaps or past the last child.
	 */
	private int positionAt(int pointX, int pointY) {
		int row = 0;
		int localint2 = pointX - gap;
		while (true) {
			if (localint2 <= 0) {
				row = -1;
				break;
			}
			if (localint2 < cellWidth) {
				break;
			}
			localint2 -= cellWidth + gap;
			row++;
		}
		int column = columnAt(scrollOffset + pointY);
		if (row == -1 || column == -1) {
			return -1;
		}
		if (row + column * columns < getChildCount()) {
			return row + column * columns;
		}
		return -1;
	}

	/**
	 * The top-left of a slot. With 3 columns, position 4 is column 1, row 1, shifted up by
	 * scrollOffset.
	 */
	private Point pointForPosition(int paramInt) {
		int i = paramInt % columns;
		int j = paramInt / columns;
		return new Point(gap + i * (cellWidth + gap), gap + j * (cellHeight + gap)
				- scrollOffset);
	}

	private void registerListeners() {
		setOnTouchListener(this);
		// The super call is needed because setOnClickListener is overridden to only store the
		// listener.
		super.setOnClickListener(this);
		setOnLongClickListener(this);
	}

	private void rearrangeChildren() {
		if (reorderListener != null) {
			// The listener gets the indices from before the move.
			reorderListener.onItemMove(dragIndex, dropIndex);
		}
		ArrayList localArrayList = new ArrayList();
		int i = 0;
		while (i < getChildCount()) {
			getChildAt(i).clearAnimation();
			localArrayList.add(getChildAt(i));
			i++;
		}
		removeAllViews();
		// Adjacent swaps move the dragged view to dropIndex and shift each view in between by one
		// place. When dropIndex equals the size, the view goes to the end.
		while (dragIndex != dropIndex) {
			if (dropIndex == localArrayList.size()) {
				View localView = (View) localArrayList.remove(dragIndex);
				localArrayList.add(localView);
				dragIndex = dropIndex;
				continue;
			}
			if (dragIndex < dropIndex) {
				Collections.swap(localArrayList, dragIndex, dragIndex + 1);
				dragIndex += 1;
				continue;
			}
			if (dragIndex <= dropIndex) {
				continue;
			}
			Collections.swap(localArrayList, dragIndex, dragIndex - 1);
			dragIndex -= 1;
		}
		int j = 0;
		while (j < localArrayList.size()) {
			// After the views are added back, each child sits at its own index, so no animated
			// slot applies. Each child keeps its one entry, so the super call adds none.
			childIndexMap.set(j, -1);
			super.addView((View) localArrayList.get(j));
			j += 1;
		}
		// Children are placed right away, without waiting for a layout pass.
		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
	}

	private int getDragTarget() {
		return positionAt(touchX, touchY);
	}

	/**
	 * Allows overscroll of up to half the view height. Outside drags, it eases back by a third per
	 * call, so -30 becomes -20. Within 3 px it snaps.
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

	public final void setReorderListener(OnItemMoveListener paramb) {
		reorderListener = paramb;
	}

	@Override
	public void addView(View paramView) {
		super.addView(paramView);
		childIndexMap.add(Integer.valueOf(-1));
	}

	protected final int getMaxScroll() {
		// rows = ceil(children / columns). For 7 children in 3 columns with gap 10 and height 100,
		// that is 340 minus the view height. The result is negative when everything fits.
		int i = (int) Math.ceil((double) getChildCount() / columns);
		return (1 + i) * gap + i * cellHeight - getHeight();
	}

	@Override
	protected int getChildDrawingOrder(int paramInt1, int paramInt2) {
		if (dragIndex != -1) {
			// The last drawing slot gets the dragged child, and later children shift by one. With
			// 5 children and dragIndex 1, the order is 0,2,3,4,1.
			if (paramInt2 == paramInt1 - 1) {
				paramInt2 = dragIndex;
			} else if (paramInt2 >= dragIndex) {
				paramInt2++;
			}
		}
		return paramInt2;
	}

	@Override
	public void onClick(View paramView) {
		if (clickEnabled) {
			if (clickListener != null) {
				clickListener.onClick(paramView);
			}
			if (itemClickListener == null) {
				return;
			}
			if (getDragTarget() == -1) {
				return;
			}
			// Uses the last touch point. The parent is passed as null, and the id is the row of
			// the target.
			itemClickListener.onItemClick(null, getChildAt(getDragTarget()), getDragTarget(),
					getDragTarget() / columns);
			return;
		}
		return;
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		// Width 1000 with 4 columns gives 250, rounded to 245, and gap (1000 − 980) / 5 = 4. The
		// dragged child is skipped so it stays where the finger put it.
		cellWidth = (paramInt3 - paramInt1) / columns;
		cellWidth = Math.round(cellWidth * scaleFactor);
		gap = (paramInt3 - paramInt1 - cellWidth * columns) / (1 + columns);

		int index = 0;
		while (true) {
			if (index >= getChildCount()) {
				return;
			}
			if (index != dragIndex) {
				Point localPoint = pointForPosition(index);
				getChildAt(index).layout(localPoint.x, localPoint.y, localPoint.x + cellWidth,
						localPoint.y + cellHeight);
			}
			index++;
		}
	}

	@Override
	public boolean onLongClick(View paramView) {
		int i;
		AlphaAnimation localAlphaAnimation;
		int j;
		int k;
		if (clickEnabled) {
			i = getDragTarget();
			if (i != -1) {
				ScaleAnimation localScaleAnimation;
				dragIndex = i;
				View localView = getChildAt(dragIndex);
				j = pointForPosition(dragIndex).x + cellWidth / 2;
				k = pointForPosition(dragIndex).y + cellHeight / 2;
				int m = j - 3 * cellWidth / 4;
				int n = k - 3 * cellHeight / 4;
				// Enlarged to 1.5x around the slot centre. Scaling from 0.667 starts it visually
				// at cell size, and fillAfter keeps it enlarged and half-transparent.
				localView.layout(m, n, m + 3 * cellWidth / 2, n + 3 * cellHeight / 2);
				AnimationSet localAnimationSet = new AnimationSet(true);
				localScaleAnimation = new ScaleAnimation(0.667f, 1.0f, 0.667f, 1.0f,
						3 * cellWidth / 4, 3 * cellHeight / 4);
				localScaleAnimation.setDuration(animationDuration);
				localAlphaAnimation = new AlphaAnimation(1.0f, 0.5f);
				localAlphaAnimation.setDuration(animationDuration);
				localAnimationSet.addAnimation(localScaleAnimation);
				localAnimationSet.addAnimation(localAlphaAnimation);
				localAnimationSet.setFillEnabled(true);
				localAnimationSet.setFillAfter(true);
				localView.clearAnimation();
				localView.startAnimation(localAnimationSet);
				getChildAt(dragIndex).setBackgroundResource(R.drawable.titleColor);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = paramMotionEvent.getAction();
		switch (i & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			clickEnabled = true;
			touchX = (int) paramMotionEvent.getX();
			touchY = (int) paramMotionEvent.getY();
			// Stops clampScroll easing back while the finger is down.
			dragging = true;
			if (callback != null)
				callback.clearSelection();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragIndex != -1) {
				View localView1 = getChildAt(dragIndex);

				if (dropIndex != -1) {
					rearrangeChildren();
				} else {
					Point localPoint1 = pointForPosition(dragIndex);
					localView1.layout(localPoint1.x, localPoint1.y, localPoint1.x + cellWidth,
							localPoint1.y + cellHeight);
				}

				localView1.clearAnimation();
				if (localView1 instanceof ImageView) {
					((ImageView) localView1).setAlpha(255);
				}

				dropIndex = -1;
				dragIndex = -1;
				localView1.setBackgroundResource(R.drawable.item_background);
			} else {
				if (callback != null)
					callback.clearSelection(); // 清除选择
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger movement since the last event. It is positive when moving up and is added to
			// scrollOffset.
			int j = touchY - (int) paramMotionEvent.getY();
			if (dragIndex != -1) {
				int k = (int) paramMotionEvent.getX();
				int m = (int) paramMotionEvent.getY();
				int n = k - 3 * cellWidth / 4;
				int i1 = m - 3 * cellHeight / 4;
				getChildAt(dragIndex).layout(n, i1, n + 3 * cellWidth / 2, i1 + 3 * cellHeight / 2);
				int newDropIndex;
				if (columnAt(scrollOffset + m) == -1) {
					newDropIndex = -1;
				} else {
					// Probes a quarter cell to each side. The same index means the finger is
					// mid-cell, so there is no drop. Different indices mark a boundary, and the
					// right probe gives the insertion slot.
					int i2 = positionAt(k - cellWidth / 4, m);
					int i3 = positionAt(k + cellWidth / 4, m);
					if (i2 == -1 && i3 == -1) {
						newDropIndex = -1;
					} else if (i2 == i3) {
						newDropIndex = -1;
					} else {
						if (i3 < 0) {
							if (i2 >= 0) {
								i3 = i2 + 1;
							} else {
								newDropIndex = -1;
							}
						}

						// When dragging forward, removing the dragged item shifts the later slots
						// back by one.
						if (dragIndex < i3) {
							i3--;
						}
						newDropIndex = i3;
					}
				}
				if (dropIndex != newDropIndex && newDropIndex != -1) {
					int i4 = 0;
					while (i4 < getChildCount()) {
						View localView2 = getChildAt(i4);
						int i5;
						if (i4 != dragIndex) {
							if (dragIndex < newDropIndex && i4 >= 1 + dragIndex
									&& i4 <= newDropIndex) {
								i5 = i4 - 1;
							} else if (newDropIndex < dragIndex && i4 >= newDropIndex
									&& i4 < dragIndex) {
								i5 = i4 + 1;
							} else {
								i5 = i4;
							}

							int i6;
							// Each child animates from the slot it currently shows to its shifted
							// slot. Offsets are relative to its laid-out position, so getLeft and
							// getTop are subtracted.
							if (((Integer) childIndexMap.get(i4)).intValue() != -1) {
								i6 = ((Integer) childIndexMap.get(i4)).intValue();
							} else {
								i6 = i4;
							}

							if (i6 != i5) {
								Point localPoint2 = pointForPosition(i6);
								Point localPoint3 = pointForPosition(i5);
								Point localPoint4 = new Point(localPoint2.x - localView2.getLeft(),
										localPoint2.y - localView2.getTop());
								Point localPoint5 = new Point(localPoint3.x - localView2.getLeft(),
										localPoint3.y - localView2.getTop());
								TranslateAnimation localTranslateAnimation = new TranslateAnimation(
										Animation.ABSOLUTE, localPoint4.x, Animation.ABSOLUTE,
										localPoint5.x, Animation.ABSOLUTE, localPoint4.y,
										Animation.ABSOLUTE, localPoint5.y);
								localTranslateAnimation.setDuration(animationDuration);
								localTranslateAnimation.setFillEnabled(true);
								localTranslateAnimation.setFillAfter(true);
								localView2.clearAnimation();
								localView2.startAnimation(localTranslateAnimation);
								childIndexMap.set(i4, i5);
							}
						}
						i4++;
					}
					dropIndex = newDropIndex;
				}
			} else {
				scrollOffset = (j + scrollOffset);
				clampScroll();
				// Moves above 2 px turn the gesture into a scroll and suppress the click.
				if (Math.abs(j) > 2) {
					clickEnabled = false;
				}
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}
			touchX = (int) paramMotionEvent.getX();
			touchY = (int) paramMotionEvent.getY();
			scrollVelocity = j;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		}
		// Events are consumed only during a drag, so click and long-click detection keep running
		// otherwise.
		if (dragIndex != -1) {
			return true;
		}
		return false;
	}

	@Override
	public void removeViewAt(int paramInt) {
		super.removeViewAt(paramInt);
		childIndexMap.remove(paramInt);
	}

	@Override
	public void setOnClickListener(OnClickListener paramb) {
		clickListener = paramb;
	}
}
