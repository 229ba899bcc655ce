/*
 * Base for tests that open HomeActivity logged in and read its order pages. openHome stores a
 * login, builds the activity through setup, and passes waitFor a condition that three
 * OrderListFragment pages exist and that pages 0 and 2 have rows. pages, page, row and text then
 * read those pages by index. pull reaches the refresh layout's private listener by reflection, so
 * a test can fire refresh or load-more without a gesture.
 */
package com.caldetro.partimeeducation.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.StandInTestBase;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.caldetro.partimeeducation.main.view.OrderListFragment;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Logs in on the stand-in and opens Home with its three order pages loaded.
 */
public abstract class HomeTestBase extends StandInTestBase {

    protected HomeActivity openHome() throws Exception {
        storeLogin();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only pages 0 and 2 must have rows before returning; page 1 may still be empty at this
        // point.
        waitFor(() -> pages(home).size() == 3 && page(home, 2).getCount() > 0 && page(home, 0).getCount() > 0);
        return home;
    }

    protected static List<OrderListFragment> pages(HomeActivity home) {
        List<OrderListFragment> pages = new ArrayList<>();
        // The index a test passes to page is the position in this filtered list, so it follows the
        // order the fragment manager reports.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment) {
                pages.add((OrderListFragment) fragment);
            }
        }
        return pages;
    }

    protected static ListView page(HomeActivity home, int type) {
        // getView is null until the fragment has created its view, so this is called only after
        // openHome has waited for the pages.
        return (ListView) pages(home).get(type).getView().findViewById(R.id.lv_order);
    }

    /** Binds row position of a page as the list would show it. */
    protected static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row on each call, so the
        // returned view is not attached to the list and a click on it goes straight to that row's
        // own listeners.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls a refresh layout down (refresh) or up at its end (load more), as a user's gesture ends. */
    protected static void pull(MaterialRefreshLayout layout, boolean down) throws Exception {
        // The private field is found by its name, "listener"; if the layout class has no such
        // field, getDeclaredField throws NoSuchFieldException.
        Field field = MaterialRefreshLayout.class.getDeclaredField("listener");
        field.setAccessible(true);
        MaterialRefreshListener listener = (MaterialRefreshListener) field.get(layout);
        if (down) {
            // The listener is called directly, so no layout measuring or refresh animation is
            // involved.
            listener.onRefresh(layout);
        } else {
            listener.onRefreshLoadMore(layout);
        }
    }
}
