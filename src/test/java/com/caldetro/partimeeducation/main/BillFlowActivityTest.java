/*
 * Checks BillFlowActivity's list of paid cashier records. A dialog is shown while the first page
 * loads. Records are grouped by day in UTC, newest day first, with every group expanded; later
 * pages extend the last day or add new days, and a refresh replaces the whole list. group and
 * child build views straight from the adapter, so no scrolling or drawing is needed.
 */
package com.caldetro.partimeeducation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.view.BillFlowActivity;
import com.cjj.MaterialRefreshLayout;
import com.evreto.util.BaseDialogUtils;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BillFlowActivityTest extends HomeTestBase {
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    private static String group(ExpandableListView list, int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, true, null, list)).getText().toString();
    }

    private static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void paidRecordsAreGroupedByDayAcrossPagesAndRefreshReplacesThem() throws Exception {
        // Fixing the default zone to UTC keeps the expected day headers the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        storeLogin();
        // The dialog is cleared first, so the non-null check below shows that this activity
        // created its own.
        BaseDialogUtils.dialog = null;
        BillFlowActivity activity = Robolectric.buildActivity(BillFlowActivity.class).setup().get();
        assertNotNull(BaseDialogUtils.dialog);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandlv);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertFalse(BaseDialogUtils.dialog.isShowing());

        // first page: 20 paid records over 9 days, newest first, all expanded
        assertEquals(9, adapter.getGroupCount());
        assertEquals("2025-12-30", group(list, 0));
        assertEquals(3, adapter.getChildrenCount(1));
        assertEquals("+42元", text(child(list, 0, 0), R.id.tv_price));
        assertEquals("联系人:李强\n电话：13911110002", text(child(list, 0, 0), R.id.tv_detail));
        assertEquals("2025-12-22", group(list, 8));
        assertEquals(1, adapter.getChildrenCount(8));
        assertTrue(list.isGroupExpanded(8));

        // the next page continues the last day, then adds a new one
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) activity.findViewById(R.id.refresh);
        pull(refresh, false);
        // Ten groups after the second page means one record extended the ninth day, taking it from
        // 1 child to 2, and the rest formed exactly one new day.
        waitFor(() -> adapter.getGroupCount() == 10);
        assertEquals(2, adapter.getChildrenCount(8));
        assertEquals("2025-12-21", group(list, 9));
        assertTrue(list.isGroupExpanded(9));

        JsonObject record = new JsonObject();
        record.addProperty("mallId", "m1");
        record.addProperty("status", 2);
        record.addProperty("createdAt", 1770249600000L);
        record.addProperty("payPrice", 10050);
        record.addProperty("memberName", "赵云");
        record.addProperty("memberTel", "13911119999");
        server.add("cashier", record);
        pull(refresh, true);
        waitFor(() -> "2026-02-05".equals(group(list, 0)));
        // A payPrice of 10050 is expected to show as +100. The count drops back to 9 because the
        // refresh keeps only the first page.
        assertEquals("+100元", text(child(list, 0, 0), R.id.tv_price));
        assertEquals(9, adapter.getGroupCount());
    }
}
