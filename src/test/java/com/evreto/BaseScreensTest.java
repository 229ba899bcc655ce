/*
 * Exercises the BaseActivity and BaseClassMethod helpers through CallerActivity, a small subclass
 * that shows the page_top_view layout. The tests cover opening screens with extras and animations,
 * setting texts, listeners and visibility, the back button, the loading dialogs and toasts. Each
 * test builds a fresh CallerActivity with Robolectric and checks the intents, dialogs and toasts
 * its shadows record. BaseClassMethod is used as an empty anonymous class, so its own methods pick
 * their context, which in the last loading dialog check is the most recently opened activity.
 */
package com.evreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.activity.interfaces.BaseClassMethod;
import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.BaseDialogUtils;
import com.evreto.widget.comp.dialog.MProgressDialog;
import com.evreto.widget.comp.toast.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The base screens as a caller's activity uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Supplies the layout holding txt_middle, txt_pt_right and img_back that the tests use;
     * praseJson is left empty because no test here parses a response.
     */
    public static class CallerActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.page_top_view);
        }

        @Override
        protected void praseJson(int action, String param) {
        }
    }

    private static CallerActivity open() {
        return Robolectric.buildActivity(CallerActivity.class).setup().get();
    }

    private static String text(Dialog dialog) {
        // Both kinds of loading dialog checked here show their message in tv_loading_content.
        return ((TextView) dialog.findViewById(R.id.tv_loading_content)).getText().toString();
    }

    @Test
    public void baseActivityOpensScreensWithExtrasAndAnimations() {
        CallerActivity activity = open();
        activity.openActivty(CallerActivity.class, "42");
        // A String extra is put under the key "mid", while a Bundle's keys are passed under their
        // own names.
        assertEquals("42", shadowOf(activity).getNextStartedActivity().getStringExtra("mid"));
        Bundle bundle = new Bundle();
        bundle.putString("name", "value");
        activity.openActivty(CallerActivity.class, bundle);
        assertEquals("value", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
        activity.openActivtyByAnim(CallerActivity.class, "animation_btmToUp");
        assertEquals(CallerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The name "animation_btmToUp" selects anim_btm2top as the enter animation.
        assertEquals(R.anim.anim_btm2top, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // openActivtyByViewId only binds a click listener; the screen starts when the view is
        // clicked.
        activity.openActivtyByViewId(R.id.txt_middle, CallerActivity.class);
        activity.findViewById(R.id.txt_middle).performClick();
        assertEquals(CallerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseActivitySetsTextsListenersAndBackButton() {
        CallerActivity activity = open();
        activity.setText(new int[]{R.id.txt_middle, R.id.txt_pt_right}, new String[]{"标题", null});
        assertEquals("标题", ((TextView) activity.findViewById(R.id.txt_middle)).getText().toString());
        // A null entry in the texts array leaves that view's text empty instead of throwing.
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_pt_right)).getText().toString());
        final boolean[] clicked = {false};
        activity.setListener(R.id.txt_pt_right, v -> clicked[0] = true);
        activity.findViewById(R.id.txt_pt_right).performClick();
        assertTrue(clicked[0]);
        activity.setVisibility(R.id.txt_middle, View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_middle).getVisibility());
        activity.initBackBtn(R.id.img_back);
        activity.findViewById(R.id.img_back).performClick();
        // initBackBtn makes a click on the view finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsItsTextAndCloses() {
        CallerActivity activity = open();
        activity.showProgressDialog();
        // The activity's loading dialog is kept in the static BaseDialogUtils.dialog; with no
        // arguments it shows the default loading text, and the two-argument form shows its second
        // argument instead.
        assertTrue(BaseDialogUtils.dialog.isShowing());
        assertEquals("正在载入...", text(BaseDialogUtils.dialog));
        activity.showProgressDialog("", "保存中");
        assertEquals("保存中", text(BaseDialogUtils.dialog));
        activity.dismissProgressDialog();
        assertTrue(!BaseDialogUtils.dialog.isShowing());

        BaseClassMethod methods = new BaseClassMethod() {
        };
        methods.showProgressDialog("请稍候");
        // BaseClassMethod does not expose its dialog, so the latest shown dialog is taken from
        // ShadowDialog.
        Dialog shared = ShadowDialog.getLatestDialog();
        assertEquals("请稍候", text(shared));
        methods.dismissProgressDialog();
        assertTrue(!shared.isShowing());
        CallerActivity next = open();
        methods.showProgressDialog();
        // After a second activity opens, the new dialog is built on that newer activity, wrapped
        // in a ContextWrapper.
        assertEquals(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

        // By this point getProgressDialog returns a dialog that is already showing.
        ProgressDialog progress = MProgressDialog.getProgressDialog();
        assertTrue(progress.isShowing());
        progress.dismiss();
        assertTrue(!progress.isShowing());
    }

    @Test
    public void toastsShowFromAnyThread() throws Exception {
        Activity activity = open();
        // ToastUtils takes its context from ApplicationCache.context, so that must be set before
        // the worker runs.
        ApplicationCache.context = activity;
        Thread worker = new Thread(() -> ToastUtils.showToast("来自后台"));
        worker.start();
        worker.join();
        // The toast from the worker thread appears only after the main looper runs its pending
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自后台", ShadowToast.getTextOfLatestToast());
        new BaseClassMethod() {
        }.showLongToast(R.string.down_fail);
        // showLongToast resolves the string resource id to its text.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classMethodsOpenScreensFromTheCurrentContext() {
        CallerActivity activity = open();
        new BaseClassMethod() {
        }.openActivty(CallerActivity.class, "7");
        // The start is recorded on the most recently opened activity, with "7" under "mid".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("mid"));
    }
}
