/*
 * Adapts grouped data to an expandable list whose child rows each show two items. A child row
 * index maps to a two-item slice of its group's list. getChildView inflates a row through the
 * subclass's createChildView, caches its left and right item containers in a ChildViewHolder, and
 * lets bindChildView fill them. It then hides the unused slot. When animation is enabled, rows at
 * a higher child position than any animated before slide up and fade in; running animators are
 * tracked per view so a recycled view neither restarts nor keeps a stale animation.
 */
package com.pelvinex.core.ui.cover.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;

import com.pelvinex.core.util.DebugLogger;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列的stylelistadapter, 每个child行显示两个item
 */
public abstract class BaseStyleListAdapter<T> extends BaseExpandableListAdapter {
	/**
	 * Off until setAnimationEnabled(true); while off, animateIfNeeded never starts anything.
	 */
	private boolean animationEnabled = false;
	/**
	 * Highest child position animated so far; -1 means none, so position 0 is the first to
	 * qualify.
	 */
	private int lastAnimatedPosition = -1;
	protected DecelerateInterpolator interpolator = new DecelerateInterpolator();
	/**
	 * Keyed by the view's hashCode, so an entry follows the recycled view rather than the row.
	 */
	private SparseArray<RunningAnimation> runningAnimations = new SparseArray<RunningAnimation>();

	protected LayoutInflater inflater;
	protected Context context;
	protected List<GroupData> groups;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItems(groupPosition, childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public BaseStyleListAdapter(Context context, List<GroupData> groups) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.groups = groups;
	}

	public BaseStyleListAdapter(Context context) {
		this(context, null);
	}

	@Override
	public int getGroupCount() {
		return (groups == null || groups.isEmpty()) ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		GroupData item = getGroupItem(groupPosition);
		// Rows are the item count halved and rounded up: 5 items give (5-1)/2+1 = 3 rows, 4 items
		// give 2.
		return item == null || item.items == null || item.items.isEmpty() ? 0 : (item.items.size() - 1) / 2 + 1;
	}

	/**
	 * 如果groups已经存在，则把新数据更新到groups中
	 */
	public void setGroups(List<GroupData> groups) {
		// A null or empty list is ignored, so the old data stays and no change is notified.
		if (groups != null && !groups.isEmpty()) {
			// Adopting the same instance avoids clear() emptying the source before addAll copies
			// from it.
			if (this.groups == null || this.groups == groups) {
				this.groups = groups;
			} else {
				// Otherwise the held list is refilled in place, so it may be the list first passed
				// to the constructor.
				this.groups.clear();
				this.groups.addAll(groups);
			}
			notifyDataSetChanged();
		}
	}

	public GroupData getGroupItem(int groupPosition) {
		// An index past the end yields null instead of throwing.
		return groups == null || groups.isEmpty() || groupPosition >= groups.size() ? null : groups.get(groupPosition);
	}

	public List<T> getChildItems(int groupPosition, int childPosition) {
		List<T> result = null;
		GroupData item = getGroupItem(groupPosition);
		if (item != null && item.items != null && !item.items.isEmpty()) {
			// Row 2 of a 5-item group gives fromIndex 4 and toIndex min(6, 5) = 5, a one-item
			// slice.
			int fromIndex = childPosition * 2;
			int toIndex = Math.min(fromIndex + 2, item.items.size());
			result = item.items.subList(fromIndex, toIndex);
		}
		return result;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group headers are blank placeholder views.
			convertView = new View(context);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder viewHolder;
		boolean isAnimation = false;
		final List<T> data = getChildItems(groupPosition, childPosition);
		if (convertView == null) {
			convertView = createChildView(inflater, parent);
			viewHolder = new ChildViewHolder();
			viewHolder.itemViews = new ArrayList<>();
			// The layout from createChildView must provide item_left and item_right; list order
			// matches data order, left at index 0.
			ViewGroup leftItem = (ViewGroup) convertView.findViewById(R.id.item_left);
			viewHolder.itemViews.add(leftItem);
			ViewGroup rightItem = (ViewGroup) convertView.findViewById(R.id.item_right);
			viewHolder.itemViews.add(rightItem);
			convertView.setTag(viewHolder);
		} else {
			// Only a recycled view can carry a running animation.
			isAnimation = isAnimatingAt(childPosition, convertView);
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		// A failing bind is logged, so the row is still returned and visibility still updated.
		try {
			bindChildView(groupPosition, childPosition, viewHolder, data);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLogger.logErrorTag("styleList", e.getMessage());
		}
		updateChildVisibility(viewHolder, data);

		if (!isAnimation) {
			animateIfNeeded(childPosition, convertView);
		}
		return convertView;
	}

	protected void updateChildVisibility(ChildViewHolder viewHolder, List<T> data) {
		int holderCount = viewHolder.itemViews.size();
		int dataLength = data.size();
		for (int i = 0; i < holderCount; i++) {
			View item = viewHolder.itemViews.get(i);
			if (item != null) {
				if (i < dataLength) {
					item.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the empty slot's space, so a lone left item keeps its
					// position and width.
					item.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}

	private boolean isAnimatingAt(int position, View view) {
		int viewKey = view.hashCode();
		RunningAnimation animation = runningAnimations.get(viewKey);
		boolean result = false;
		if (animation != null) {
			if (animation.position != position) {
				// The view now shows another row, so its old animation is ended at its final
				// values and forgotten.
				animation.animator.end();
				runningAnimations.remove(viewKey);
			} else {
				// Same row still animating: the caller skips starting a second animation.
				result = true;
			}
		}
		return result;
	}

	private void animateIfNeeded(int position, View view) {
		// Positions at or below the last animated one never replay, so scrolling back shows rows
		// directly.
		boolean doAnimation = (position > lastAnimatedPosition && animationEnabled);
		if (doAnimation) {
			startItemAnimation(position, view);
			lastAnimatedPosition = position;
		}
	}

	private void resetAlpha(View view) {
		// A zero-duration animator sets alpha to 0 at once, keeping the view hidden during the
		// start delay.
		Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0F).setDuration(0);
		animator.start();
	}

	private void startItemAnimation(int position, View view) {
		resetAlpha(view);
		Animator[] animators = createItemAnimators(view);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.setStartDelay(computeStartDelay(position));
		animatorSet.setDuration(getAnimationDuration());
		animatorSet.start();
		runningAnimations.put(view.hashCode(), new RunningAnimation(position, animatorSet));
	}

	private long computeStartDelay(int position) {
		// Rows 0 and 1 wait for earlier rows plus the initial delay: row 0 with last -1 gets
		// 0*130+300 = 300 ms, row 1 after it gets 1*130+300 = 430 ms; later rows wait 130 ms.
		long delay = (position > 1) ? getStaggerDelay() : (lastAnimatedPosition + 1) * getStaggerDelay()
				+ getInitialDelay();
		return Math.max(0, delay);
	}

	protected Animator[] createItemAnimators(View view) {
		// Each item slides up from this dimension offset to its resting place while fading from 0
		// to 1.
		float originY = context.getResources().getDimension(R.dimen.lk_listview_animation_translation_y);
		return new Animator[] { ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, originY, 0F),
				ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F), };
	}

	/**
	 * Timings are in milliseconds and may be overridden by subclasses.
	 */
	protected long getInitialDelay() {
		return 300L;
	}

	protected long getStaggerDelay() {
		return 130L;
	}

	protected long getAnimationDuration() {
		return 300L;
	}

	protected abstract View createChildView(LayoutInflater inflater, ViewGroup parent);

	protected abstract void bindChildView(int groupPosition, int childPosition, ChildViewHolder viewHolder,
			List<T> data);

}
