/*
 * Covers HomeActivity after openHome: the header built from the login info and the shop reply, the
 * three order pages and the tabs that switch between them, and paging and refresh of the orders.
 * It also covers the logout confirmation, the double back press and the entry to the bill flow.
 * page, row, pages, pull and text are inherited from HomeTestBase.
 */
package com.caldetro.partimeeducation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.login.ctrl.LoginCtrl;
import com.caldetro.partimeeducation.login.view.LoginActivity;
import com.caldetro.partimeeducation.main.view.BillFlowActivity;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.cjj.MaterialRefreshLayout;
import com.evreto.network.AppContext;
import com.evreto.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends HomeTestBase {

    @Test
    public void headerShowsRegistrationCommentsAndShop() throws Exception {
        HomeActivity home = openHome();
        TextView name = (TextView) home.findViewById(R.id.tv_name);
        // The shop name arrives in a later reply, so the test waits for it before reading the
        // other header fields.
        waitFor(() -> "明德教育".equals(name.getText().toString()));
        // The expected text is built the same way, from the stored login's createdAt formatted as
        // yyyy-MM-dd, rather than hard-coded.
        assertEquals("注册时间:" + DateUtil.getDateFormat(LoginCtrl.getLoginInfo().getCreatedAt(), "yyyy-MM-dd"),
                ((TextView) home.findViewById(R.id.tv_date_register)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_bad)).getText().toString());
        assertEquals("8", ((TextView) home.findViewById(R.id.tv_good)).getText().toString());
        ImageView head = (ImageView) home.findViewById(R.id.img_head);
        // the layout's default image, or Glide's error image, until the stand-in's logo is loaded
        waitFor(() -> head.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void ordersAreSortedIntoInvitedInProgressAndFinishedPages() throws Exception {
        HomeActivity home = openHome();
        // first page of 20: 15 booked orders, of which 3 is accepted and 6 in class
        assertEquals(13, page(home, 0).getCount());
        ListView ing = page(home, 1);
        assertEquals(2, ing.getCount());
        assertEquals("等待上课中", text(row(ing, 0), R.id.tv_prompts));
        assertEquals("开始上课", text(row(ing, 0), R.id.btn_accept));
        assertEquals("上课中", text(row(ing, 1), R.id.tv_prompts));
        assertEquals(5, page(home, 2).getCount());
        String first = text(row(page(home, 0), 0), R.id.tv_content);
        // Only the prefix is compared, because the address runs on after it.
        assertTrue(first, first.startsWith("单价：60元/小时\n联系人：陈静\n地址："));
    }

    @Test
    public void tabsShowTheirPageAndHighlightThemselves() throws Exception {
        HomeActivity home = openHome();
        int blue = home.getResources().getColor(R.color.app_theme_blue);
        int black = home.getResources().getColor(R.color.text_black);
        int[] tabs = {R.id.ll_list, R.id.ll_ing, R.id.ll_ed};
        int[] texts = {R.id.tv_list, R.id.tv_ing, R.id.tv_ed};
        // Clicking from the last tab back to the first checks each switch. At every step only the
        // chosen page is not hidden, and only its label is blue.
        for (int shown = 2; shown >= 0; shown--) {
            home.findViewById(tabs[shown]).performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals(i != shown, pages(home).get(i).isHidden());
                assertEquals(i == shown ? blue : black, ((TextView) home.findViewById(texts[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgain() throws Exception {
        HomeActivity home = openHome();
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) pages(home).get(0).getView().findViewById(R.id.refresh);
        // Passing false loads the next page, while true (below) refreshes. The invited page grows
        // from 13 to 21 rows and the in-progress page from 2 to 3.
        pull(refresh, false);
        waitFor(() -> page(home, 0).getCount() == 21);
        ListView ing = page(home, 1);
        waitFor(() -> ing.getCount() == 3);
        assertEquals("等待付款中", text(row(ing, 2), R.id.tv_prompts));

        pull(refresh, true);
        // The refresh drops the extra page and restores the first-page counts; settle then shows
        // that no late reply adds to them again.
        waitFor(() -> page(home, 0).getCount() == 13 && page(home, 1).getCount() == 2);
        settle();
        assertEquals(13, page(home, 0).getCount());
        assertEquals(5, page(home, 2).getCount());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLogin() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.img_login_out).performClick();
        // The negative button cancels: nothing is cleared and the activity stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(home.isFinishing());
        assertTrue(AppContext.getToken().length() > 0);

        home.findViewById(R.id.img_login_out).performClick();
        // The positive button clears the stored login, token and app key included, finishes Home
        // and starts Login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", AppContext.getToken());
        assertEquals("", AppContext.getAppKey());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceWarnsAndTwiceLeaves() throws Exception {
        HomeActivity home = openHome();
        home.onBackPressed();
        // The first press only warns with a toast, and the second one finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void billFlowEntryOpensTheBillFlow() throws Exception {
        HomeActivity home = openHome();
        // Only the started intent is checked here; the bill flow screen itself is exercised in
        // BillFlowActivityTest.
        home.findViewById(R.id.ll_order_bill_flow).performClick();
        assertEquals(BillFlowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
