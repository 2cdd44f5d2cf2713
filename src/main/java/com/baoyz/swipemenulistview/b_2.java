/*
 * A LinearLayout that holds the item views of one SwipeMenu and forwards their clicks to a single
 * listener d, passing itself, its menu and the clicked view's id. Clicks are ignored unless a
 * listener is set and the linked SwipeMenuLayout b reports that it is open. The list view, the
 * menu and the row position e are kept here for the listener to read.
 */
package com.baoyz.swipemenulistview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuItem;
import swipemenu.SwipeMenuLayout;

public class b_2 extends LinearLayout implements View.OnClickListener {

    // 关联的列表视图对象
    public        SwipeMenuListView  a;
    // 关联的抽屉布局 对象
    public        SwipeMenuLayout    b;
    // 内部持有一份 侧滑菜单 对象的 引用
    public        SwipeMenu          c;
    // 整个侧滑菜单选项列表视图的监听器对象
    public        a_2                d;
    // 本侧滑菜单选项列表视图的子条目位置下标
    public        int                e;


    public b_2(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());

        // 保存关联的列表视图对象 和 侧滑菜单对象
        a = listView;
        c = menu;

        // 取出菜单内容中的菜单项
        List<?> items = menu.getMenuItems();
        // 进行相应次数次的 菜单子项 视图添加
        int index = 0;
        // Each menu item leads to one call to a, with an index that starts at 0 and rises by one.
        for (Object item : items) {
            android.support.v4.media.session.b_2.a(item);
            a(null, index++);
        }
    }

    public final void a(SwipeMenuItem item, int id) {
        throw null;
    }

    /**
     *
     * @return
     *  1.返回整个侧滑菜单选项列表视图的监听器对象。
     */
    public a_2 getOnSwipeItemClickListener() {
        return d;
    }


    /**
     * 1.为指定 b_2 内的所有菜单项，添加统一的点击事件监听器。（当某个菜单项被点击时）
     *
     * @param listener
     *      1.整个侧滑菜单选项列表视图的监听器对象。
     */
    public void setOnSwipeItemClickListener(a_2 listener) {
        this.d = listener;
    }

    @Override
    public void onClick(View v) {
        // 1.整个侧滑菜单选项列表视图的监听器对象不为空。  2.关联的抽屉处于打开状态时。 如果在关闭状态，则不进行处理。
        if (d != null && b.isOpen()) {
            d.a(this, c, v.getId());
        }
    }

    // 供外部来设置关联的抽屉布局 对象
    public void setLayout(SwipeMenuLayout layout) {
        this.b = layout;
    }

    public interface a_2 {
        void a(b_2 view, SwipeMenu menu, int index);
    }

    public int getPosition() {
        return e;
    }

    public void setPosition(int position) {
        this.e = position;
    }

}
