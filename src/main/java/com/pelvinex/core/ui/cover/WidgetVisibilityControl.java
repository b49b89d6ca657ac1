/*
 * Shows only the highest-priority group of requested cover widgets and parks lower ones in
 * pendingWidgets. When the shown group empties, the head priority group of the pending queue is
 * promoted. ShowList is a PriorityQueue that calls show or hide as widgets enter and leave it.
 * After each change the listener gets the visible flag, the shown count and whether to animate.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.core.ui.cover.widget.WidgetVisibilityListener;
import com.pelvinex.core.ui.cover.action.MessageActionListener;

import java.util.Iterator;
import java.util.PriorityQueue;

/**
 *  此类主要用来管理  各种widget的状态改变
 *
 */
public class WidgetVisibilityControl implements WidgetVisibilityListener, MessageActionListener {

    /**
     * When true, ShowList.addWidget queues widgets without calling show.
     */
    boolean stackable;
    ShowList shownWidgets;
    java.util.PriorityQueue<CoverWidget> pendingWidgets;
    LayoutStateListener visibilityListener;

    public WidgetVisibilityControl() {
        shownWidgets = new ShowList(this);
        // pendingWidgets is ordered by WidgetPriorityComparator, so peek and poll return its head.
        pendingWidgets = new PriorityQueue<CoverWidget>(10, new WidgetPriorityComparator(this));
    }

    public void clearAll()
    {
        shownWidgets.clear();
        pendingWidgets.clear();
    }


    @Override
    public void setWidgetShown(CoverWidget widget, boolean shown, boolean noAnimation)
    {
        // Suppose the shown priority is 3. A widget of priority 5 moves all shown widgets to
        // pending (clear hides them) and shows alone. Priority 2 goes to pending, and priority 3
        // joins the shown group. A widget already shown or pending is ignored.
        if(shown){
            if(shownWidgets.isEmpty()){
                shownWidgets.addWidget(widget);
            } else
            if(!shownWidgets.contains(widget) && !pendingWidgets.contains(widget))
            {
                if(widget.getPriority() > shownWidgets.getTopPriority()){
                	pendingWidgets.addAll(shownWidgets);
                	shownWidgets.clear();
                    shownWidgets.addWidget(widget);
                } else
                if(widget.getPriority() < shownWidgets.getTopPriority()){
                    pendingWidgets.add(widget);
                } else{
                    shownWidgets.addWidget(widget);
                }
            }
        } else{
            // ShowList.remove hides the widget before removing it.
            shownWidgets.remove(widget);
            if(shownWidgets.isEmpty())
            {
                if(!pendingWidgets.isEmpty()){
                    CoverWidget pendingWidget;
                    // The first pending widget is always promoted because shownWidgets is empty.
                    // Later ones follow only while their priority matches. With pending heads 5,
                    // 5, 2, both 5s are shown and the 2 stays pending.
                    while (!pendingWidgets.isEmpty())
                    {
                        pendingWidget = pendingWidgets.peek();
                        if(!shownWidgets.isEmpty() && shownWidgets.getTopPriority() != pendingWidget.getPriority())
                            break;
                        shownWidgets.addWidget(pendingWidget);
                        pendingWidgets.poll();
                    }
                    // Widgets are taken from the head of pendingWidgets in priority order; this
                    // also drops any other pending entries of the promoted widgets.
                    pendingWidgets.removeAll(shownWidgets);
                }
            } else
            {
                // A widget hidden while others are still shown is also dropped from pending.
                pendingWidgets.remove(widget);
            }
        }
        // visible echoes shown even when the widget only went to pending, while count is the real
        // shown size.
        notifyVisibility(shown, shownWidgets.size(), !noAnimation);
    }


    public void setVisibilityListener(LayoutStateListener listener)
    {
        visibilityListener = listener;
    }

    /**
     * Tells the listener the current state again, without animation.
     */
    public void notifyChanged()
    {
        notifyVisibility(!shownWidgets.isEmpty(), shownWidgets.size(), false);
    }

    /**
     * With no listener set, changes are not reported.
     */
    public void notifyVisibility(boolean visible, int count, boolean isAnimated)
    {
        if(visibilityListener != null)
            visibilityListener.onVisibilityChanged(visible, count, isAnimated);
    }

    static class ShowList extends PriorityQueue{
    	final WidgetVisibilityControl control;


    	/**
    	 * add and poll route through addWidget and pollWidget, so these queue calls also show or
    	 * hide the widget.
    	 */
    	public boolean add(Object obj)
        {
            return addWidget((CoverWidget)obj);
        }

        public Object poll()
        {
            return pollWidget();
        }

    	public int getTopPriority()
        {
            CoverWidget topWidget = (CoverWidget)peek();
            // Returns -1 for an empty list.
            return topWidget != null ? topWidget.getPriority() : -1;
        }

        public CoverWidget pollWidget()
        {
            // super.poll returns null on an empty queue and hide would then throw, so call this
            // only when non-empty.
            CoverWidget widget = (CoverWidget)super.poll();
            widget.hide();
            return widget;
        }

        public boolean remove(Object obj)
        {
            if(obj instanceof CoverWidget)
                ((CoverWidget)obj).hide();
            return super.remove(obj);
        }

        public boolean addWidget(CoverWidget widget)
        {
            if(!control.stackable)
                widget.show();
            return super.add(widget);
        }

        public void clear()
        {
            CoverWidget w;
            // The for update clause hides each widget after it is fetched, so every widget is
            // hidden before super.clear empties the queue.
            for(Iterator iterator = iterator(); iterator.hasNext(); w.hide())
                w = (CoverWidget)iterator.next();

            super.clear();
        }


    	/**
    	 * The implicit super() uses natural ordering, so CoverWidget instances must be Comparable
    	 * for this queue to order them.
    	 */
    	ShowList(WidgetVisibilityControl control) {
            this.control = control;
        }

    }
}
