/*
 * Checks what Home's order rows and detail screens do to orders on the server: accepting,
 * refusing, starting and ending a class, and taking payment. Each test opens Home with openHome,
 * clicks a button on a row or detail screen, answers the confirmation dialog with answer, then
 * waits for the server's recorded progress and the page row counts to reach expected values.
 * progress reads the server's progress record for an order and treats a missing record as 0.
 */
package com.caldetro.partimeeducation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.caldetro.partimeeducation.main.view.OrderIngDetailActivity;
import com.caldetro.partimeeducation.main.view.OrderListDetailActivity;
import com.caldetro.partimeeducation.main.view.OrderedDetailActivity;
import com.evreto.network.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderActionsTest extends HomeTestBase {

    /**
     * The dialog must already be showing; getLatestAlertDialog would otherwise return null and
     * this would throw before settle runs.
     */
    private static void answer(int button) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    private static int orderId(ListView page, int position) {
        // Ids are read before an action because the row at a given position changes once the page
        // reloads.
        return ((ModelOrderList) page.getAdapter().getItem(position)).getId();
    }

    private int progress(int orderId) {
        // A missing progress record counts as 0, the value an invited order keeps until it is
        // accepted.
        return server.progress(orderId) == null ? 0 : server.progress(orderId).get("status").getAsInt();
    }

    @Test
    public void rowsAcceptOrRefuseInvitedOrdersAfterAsking() throws Exception {
        HomeActivity home = openHome();
        int first = orderId(page(home, 0), 0);
        row(page(home, 0), 0).findViewById(R.id.btn_accept).performClick();
        // Answering with the negative button must leave the order without progress.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, progress(first));

        row(page(home, 0), 0).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After accepting, the order's progress becomes 1 and page 1 holds 3 rows; page 0 then
        // holds 12 rows once the accepted order has left it.
        waitFor(() -> progress(first) == 1 && page(home, 1).getCount() == 3);
        waitFor(() -> page(home, 0).getCount() == 12);

        int second = orderId(page(home, 0), 0);
        row(page(home, 0), 0).findViewById(R.id.btn_refuse).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Refusing changes the order's own status to 7 rather than its progress; page 0 drops to
        // 11 rows while page 1 stays at 3.
        waitFor(() -> server.order(second).get("status").getAsInt() == 7);
        waitFor(() -> page(home, 0).getCount() == 11);
        assertEquals(3, page(home, 1).getCount());
    }

    @Test
    public void aRowActionTheOrdersServiceRefusesLeavesHomeAsItWas() throws Exception {
        HomeActivity home = openHome();
        int first = orderId(page(home, 0), 0);
        // With the token replaced by "expired" the accept request is expected to fail, and Home
        // must stay open with the same first row and the order still at progress 0.
        AppContext.setToken("expired");
        row(page(home, 0), 0).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(!home.isFinishing());
        assertEquals(first, orderId(page(home, 0), 0));
        assertEquals(0, progress(first));
    }

    @Test
    public void rowsStartEndAfterAnHourAndTakePayment() throws Exception {
        HomeActivity home = openHome();
        ListView ing = page(home, 1);
        // order 3 is waiting for class: start it
        row(ing, 0).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Starting moves order 3 to progress 3, after which its row's prompt switches to the
        // in-class text.
        waitFor(() -> progress(3) == 3);
        waitFor(() -> "上课中".equals(text(row(page(home, 1), 0), R.id.tv_prompts)));

        // it has run for less than an hour: ending is refused
        row(page(home, 1), 0).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Even after confirming, the hour rule blocks the end: the toast shows and progress stays
        // at 3.
        assertEquals("上课时间不能小于60分钟", ShadowToast.getTextOfLatestToast());
        assertEquals(3, progress(3));

        // order 6 started days ago: ending it waits for the payment
        row(page(home, 1), 1).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Ending order 6 moves it to progress 4, and its row's prompt switches to the
        // waiting-for-payment text.
        waitFor(() -> progress(6) == 4);
        waitFor(() -> "等待付款中".equals(text(row(page(home, 1), 1), R.id.tv_prompts)));

        row(page(home, 1), 1).findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Taking payment sets progress to 5 and the order's own status to 4; the order then leaves
        // page 1, leaving one row, and becomes the first of 6 rows on page 2.
        waitFor(() -> progress(6) == 5 && server.order(6).get("status").getAsInt() == 4);
        waitFor(() -> page(home, 1).getCount() == 1 && page(home, 2).getCount() == 6);
        assertEquals(6, orderId(page(home, 2), 0));
    }

    /**
     * The row is clicked as a list item, with its position also passed as the item id; startNext
     * then returns the detail activity of the given class that Home started.
     */
    private <T extends Activity> T openRow(HomeActivity home, int type, int position, Class<T> detail) {
        ListView page = page(home, type);
        page.performItemClick(row(page, position), position, position);
        return startNext(home, detail);
    }

    @Test
    public void tappingARowOpensTheDetailPageOfItsPage() throws Exception {
        HomeActivity home = openHome();
        OrderListDetailActivity invited = openRow(home, 0, 0, OrderListDetailActivity.class);
        // Detail fields are read from the content root, because text looks up a child view by id.
        assertEquals("少儿绘画", text(invited.findViewById(android.R.id.content), R.id.tv_name));
        assertEquals("60元/小时", text(invited.findViewById(android.R.id.content), R.id.tv_price));
        ListView rows = (ListView) invited.findViewById(R.id.lv_detail);
        // The detail list has six rows, and row 2 holds the contact phone title and number.
        assertEquals(6, rows.getCount());
        assertEquals("联系电话：", text(row(rows, 2), R.id.tv_title));
        assertEquals("13911110005", text(row(rows, 2), R.id.tv_content));

        OrderIngDetailActivity ing = openRow(home, 1, 1, OrderIngDetailActivity.class);
        // A detail for a page 1 order labels accept as ending the class and hides refuse.
        assertEquals("结束上课", text(ing.findViewById(android.R.id.content), R.id.btn_accept));
        assertEquals(View.GONE, ing.findViewById(R.id.btn_refuse).getVisibility());

        OrderedDetailActivity finished = openRow(home, 2, 0, OrderedDetailActivity.class);
        // A detail for a page 2 order hides the whole button bar.
        assertEquals(View.GONE, finished.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void detailPagesChangeTheOrderThenHomeReloads() throws Exception {
        HomeActivity home = openHome();
        int first = orderId(page(home, 0), 0);
        OrderListDetailActivity invited = openRow(home, 0, 0, OrderListDetailActivity.class);
        invited.findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(invited::isFinishing);
        assertEquals(1, progress(first));
        // The detail finishes with RESULT_OK; receiveResult hands that result for Home's pending
        // request back to Home, and both pages then reload to 12 and 3 rows.
        assertEquals(Activity.RESULT_OK, shadowOf(invited).getResultCode());
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> page(home, 0).getCount() == 12 && page(home, 1).getCount() == 3);

        int second = orderId(page(home, 0), 0);
        OrderListDetailActivity refused = openRow(home, 0, 0, OrderListDetailActivity.class);
        refused.findViewById(R.id.btn_refuse).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(refused::isFinishing);
        // Refusing from the detail screen sets status 7 and leaves no progress record.
        assertEquals(7, server.order(second).get("status").getAsInt());
        assertNull(server.progress(second));
    }

    @Test
    public void inProgressDetailKeepsTheHourRuleAndTakesPayment() throws Exception {
        HomeActivity home = openHome();
        OrderIngDetailActivity waiting = openRow(home, 1, 0, OrderIngDetailActivity.class);
        waiting.findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(waiting::isFinishing);
        // Starting from the detail screen moves order 3 to progress 3 and closes the screen.
        assertEquals(3, progress(3));

        // a class that just started can't end
        ModelOrderList justStarted = (ModelOrderList) page(home, 1).getAdapter().getItem(0);
        // Only the cached row model is changed, not the server: status 3 with a 59 minute span (59
        // × 60 × 1000 ms) is under 60 minutes, so the detail shows the toast without asking and
        // stays open.
        justStarted.setOrderStatus(3);
        justStarted.setCourseStartTimeStamp(System.currentTimeMillis());
        justStarted.setCourseEndTimeStamp(System.currentTimeMillis() + 59 * 60 * 1000);
        OrderIngDetailActivity inClass = openRow(home, 1, 0, OrderIngDetailActivity.class);
        inClass.findViewById(R.id.btn_accept).performClick();
        assertEquals("上课时间不能小于60分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(!inClass.isFinishing());

        // Setting status 4 on the cached model makes the next detail screen ask for payment;
        // confirming makes the server show progress 5 and status 4, and the screen closes.
        justStarted.setOrderStatus(4);
        OrderIngDetailActivity unpaid = openRow(home, 1, 0, OrderIngDetailActivity.class);
        unpaid.findViewById(R.id.btn_accept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> progress(3) == 5 && server.order(3).get("status").getAsInt() == 4);
        assertTrue(unpaid.isFinishing());
    }
}
