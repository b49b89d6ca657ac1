package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.CoverWidget;

import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * PriorityQueue that shows widgets when added and hides them when removed, polled or cleared.
 */
class WidgetVisibilityControl$ShowList extends PriorityQueue{
	final WidgetVisibilityControl control;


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
        // Returns -1 when empty.
        return topWidget != null ? topWidget.getPriority() : -1;
    }

    public CoverWidget pollWidget()
    {
        // Must not be called on an empty list, because super.poll returns null and hide is called
        // on it.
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
        // Hides every widget before the queue is emptied.
        for(Iterator iterator = iterator(); iterator.hasNext(); w.hide())
            w = (CoverWidget)iterator.next();

        super.clear();
    }
    

	WidgetVisibilityControl$ShowList(WidgetVisibilityControl control) {
        this.control = control;
    }

}
