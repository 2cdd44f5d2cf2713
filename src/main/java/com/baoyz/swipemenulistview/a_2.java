/*
 * Wraps another ListAdapter so that each row it returns sits inside a SwipeMenuLayout, with a
 * swipe menu placed beside the row content. Every data and observer call goes straight to the
 * wrapped adapter a, so counts, ids, view types and enabled state come from it unchanged. A
 * subclass fills each new menu through b(SwipeMenu). Because this adapter is the b_2.a_2 listener
 * given to every menu view, the subclass also receives the menu item clicks.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuLayout;

public abstract class a_2 implements WrapperListAdapter, b_2.a_2 {

    // 被包装的列表适配器
    public ListAdapter a;
    public Context b;

    // 构建侧滑菜单对象
    public abstract void b(SwipeMenu menu);

    public a_2(Context context, ListAdapter adapter) {
        this.a = adapter;
        this.b = context;
    }

    @Override
    public int getCount() {
        return a.getCount();
    }

    @Override
    public Object getItem(int position) {
        return a.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return a.getItemId(position);
    }

    // 创建具体的子条目对象时，引入了：侧滑菜单对象的添加。
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built only when convertView is null. Otherwise the recycled view is cast to
        // SwipeMenuLayout, so any recycled view must be one that this method returned.
        SwipeMenuLayout layout = null;
        if (convertView == null) {
            View contentView = a.getView(position, convertView, parent); // item content
            // The menu gets the row's view type before b fills it, so a subclass can build a
            // different menu for each type. The view type count is delegated, so the list recycles
            // rows only among rows of the same type.
            SwipeMenu menu = new SwipeMenu(b);
            menu.setViewType(a.getItemViewType(position));

            // 构建侧滑菜单对象
            b(menu);

            // parent is cast to SwipeMenuListView here and again below. This adapter therefore
            // works only when it is set on that list class, and any other parent throws
            // ClassCastException.
            b_2 menuView = new b_2(menu,
                    (SwipeMenuListView) parent);

            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            layout = new SwipeMenuLayout(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setPosition(position);
        } else {
            layout = (SwipeMenuLayout) convertView;
            layout.reset();
            layout.setPosition(position);
            // The view returned here is discarded. When convertView is non-null, the wrapped
            // adapter must rebind the content view it is given in place rather than return a new
            // one.
            a.getView(position, layout.getContentView(),
                    parent);
        }
        return layout;
    }

    @Override
    public int getItemViewType(int position) {
        return a.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return a.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return a.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return a.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        a.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        a.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return a.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return a.isEnabled(position);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return a;
    }

}
