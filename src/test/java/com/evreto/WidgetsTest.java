/*
 * Robolectric tests that build the base library's widgets inside a fresh CallerActivity and check
 * how each one responds to attributes, text input, touches and clicks. Each test creates a widget
 * in code, often from an attribute set, and lays it out with the shared layout helper so sizes and
 * positions are real. The touch helper supplies taps and swipes, and the main looper is idled so
 * animations finish before positions are read. The activity's finishing flag is how the tests
 * observe that a widget closed the screen.
 */
package com.evreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;
import com.evreto.activity.PageTopView;
import com.evreto.storage.ApplicationCache;
import com.evreto.widget.comp.edt.EditTextWithClear;
import com.evreto.widget.comp.edt.EditWithMaxNumber;
import com.evreto.widget.comp.scrollview.MScrollView;
import com.evreto.widget.view.flowlayout.FlowLayout;
import com.evreto.widget.view.flowlayout.FlowLayoutUtil;
import com.evreto.widget.view.flowlayout.Tag;
import com.evreto.widget.view.indictor.TypeChooseIndictor;
import com.evreto.widget.view.indictor.arrowIndictor.ArrowIndictorImageView;
import com.evreto.widget.view.indictor.arrowIndictor.OnArrowClick;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The base library's widgets in a caller's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Rebuilt before every test by open, so isFinishing starts out false in each test even though
     * several tests finish it.
     */
    private BaseScreensTest.CallerActivity activity;

    @Before
    public void open() {
        // setup() drives the activity through create, start and resume, so widgets get a live
        // activity as their context.
        activity = Robolectric.buildActivity(BaseScreensTest.CallerActivity.class).setup().get();
    }

    /**
     * Width is fixed exactly, while height may grow only up to the given bound. The view is then
     * placed at the origin with the height it measured, so children get real positions.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    private static MotionEvent touch(int action, float x) {
        // Only the action and x vary between calls. y is fixed at 10 and the down time is 0, which
        // the swipe and clear-icon checks do not depend on.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    @Test
    public void pageTopViewTakesItsXmlAttributesAndBackCloses() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "我的订单")
                .addAttribute(R.attr.rightTxt, "编辑").addAttribute(R.attr.rightRes, "@mipmap/icon_list").build();
        PageTopView top = new PageTopView(activity, attrs);
        // The strings are plain text, while rightRes is a resource reference, which the library
        // resolves to the right-hand image.
        assertEquals("我的订单", ((TextView) top.findViewById(R.id.txt_middle)).getText().toString());
        assertEquals("编辑", ((TextView) top.findViewById(R.id.txt_pt_right)).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.img_right).getVisibility());
        // A click on the back image is expected to finish the caller's activity.
        top.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editTextsCountDownRefuseLineBreaksAndClear() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.max_number, "10").build();
        EditWithMaxNumber max = new EditWithMaxNumber(activity, attrs);
        TextView left = (TextView) max.findViewById(R.id.tv_left_number);
        // The counter starts at the max_number attribute with nothing typed.
        assertEquals("10", left.getText().toString());
        max.getInputEdit().setText("abc");
        // Three characters leave 10 - 3 = 7.
        assertEquals("7", left.getText().toString());
        // Twelve characters are cut to the first 10, so the counter reaches 0.
        max.getInputEdit().setText("123456789012");
        assertEquals("1234567890", max.getInputEdit().getText().toString());
        assertEquals("0", left.getText().toString());
        // Enter is expected to be consumed (true) and answered with a toast, with no line break
        // entering the text.
        assertTrue(max.getInputEdit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("不支持换行", ShadowToast.getTextOfLatestToast());
        assertFalse(max.getInputEdit().getText().toString().contains("\n"));
        // The three-argument constructor with 0 is expected to start with empty text.
        assertEquals("", new EditWithMaxNumber(activity, attrs, 0).getInputEdit().getText().toString());

        EditTextWithClear clear = new EditTextWithClear(activity, null);
        clear.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        clear.setText("13800000000");
        layout(clear, 300, 100);
        // The release comes 5 px from the right edge of the 300 px field, and the test expects it
        // to empty the text.
        clear.onTouchEvent(touch(MotionEvent.ACTION_UP, 295));
        assertEquals("", clear.getText().toString());
    }

    @Test
    public void scrollViewClosesOnALongSwipeRightOnceEnabled() {
        MScrollView scroll = new MScrollView(activity);
        // Before enableScrollBack, a 290 px swipe right must not close the screen.
        scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        scroll.onTouchEvent(touch(MotionEvent.ACTION_UP, 300));
        assertFalse(activity.isFinishing());
        scroll.enableScrollBack();
        // Once enabled, a 140 px swipe is still too short but 190 px closes, so at this density
        // the threshold lies between those two.
        scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        scroll.onTouchEvent(touch(MotionEvent.ACTION_UP, 150));
        assertFalse(activity.isFinishing());
        scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        scroll.onTouchEvent(touch(MotionEvent.ACTION_UP, 200));
        assertTrue(activity.isFinishing());
    }

    /**
     * Tag ids follow list order, 0 to n-1, so a tag's id matches its child index in the layout.
     */
    private static List<Tag> tags(String... titles) {
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Tag tag = new Tag();
            tag.setTag_id(i);
            tag.setTitle(titles[i]);
            tags.add(tag);
        }
        return tags;
    }

    @Test
    public void flowLayoutWrapsTagsAndSelectsOneOrMany() {
        ApplicationCache.context = activity;
        FlowLayout flow = new FlowLayout(activity, null);
        FlowLayoutUtil<Tag> util = new FlowLayoutUtil<>(flow);
        List<Tag> clicked = new ArrayList<>();
        util.setOnTagClickListener(clicked::add);
        List<Tag> tags = tags("数学", "英语", "物理", "化学", "钢琴", "绘画", "编程", "吉他");
        tags.get(1).setChecked(true); // shown unchecked, so it is unchecked
        util.initFlowLayout(tags);
        // At 200 px wide the eight tags cannot fit on one row and must wrap.
        layout(flow, 200, 2000);
        assertEquals(8, flow.getChildCount());
        // The first two tags share a row, the last one sits lower, and no tag spills past the
        // right edge.
        assertEquals(flow.getChildAt(0).getTop(), flow.getChildAt(1).getTop());
        assertTrue(flow.getChildAt(7).getTop() > flow.getChildAt(0).getTop());
        assertTrue(flow.getChildAt(7).getRight() <= 200);

        // The clicked tag turns blue. Tag 1 stays white despite its checked flag, because the
        // layout shows every tag unchecked.
        flow.getChildAt(0).performClick();
        assertEquals(Color.BLUE, background(flow.getChildAt(0)));
        assertEquals(Color.WHITE, background(flow.getChildAt(1)));
        // Trace in multi-select mode: 数学 checked; 物理 checked then unchecked; 钢琴 checked. That
        // leaves 数学 and 钢琴, and the listener fires on all 4 clicks, unchecks included.
        flow.getChildAt(2).performClick();
        flow.getChildAt(2).performClick();
        flow.getChildAt(4).performClick();
        assertEquals(Arrays.asList("数学", "钢琴"), titles(util.getIsCheckedTag()));
        assertEquals(4, clicked.size());

        // In single mode, after clicks on 英语 and then 化学, only 化学 is expected to remain checked.
        // Tags checked earlier in multi mode do not survive either.
        util.setCheckedSingle(true);
        flow.getChildAt(1).performClick();
        flow.getChildAt(3).performClick();
        assertEquals(Arrays.asList("化学"), titles(util.getIsCheckedTag()));
    }

    private static int background(View tag) {
        // Reads the fill color that the tag's GradientDrawable holds for the default state, which
        // is blue or white in the checks above.
        return ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
    }

    private static List<String> titles(List<Tag> tags) {
        List<String> titles = new ArrayList<>();
        for (Tag tag : tags) {
            titles.add(tag.getTitle());
        }
        return titles;
    }

    @Test
    public void indicatorsSlideToTheClickedItemAndArrowsAlternate() {
        TypeChooseIndictor indictor = new TypeChooseIndictor(activity);
        List<View> items = new ArrayList<>();
        for (String title : new String[]{"全部", "进行中", "已结束"}) {
            TextView item = new TextView(activity);
            item.setText(title);
            items.add(item);
        }
        // A one-slot array lets the lambda write the position. -1 shows that the listener was
        // never called.
        int[] position = {-1};
        indictor.setOnIndictorListener(p -> position[0] = p);
        indictor.init(items);
        // The first layout gives the items their sizes, and the global-layout pass lets the
        // indicator size itself from them. The second layout applies that size: 300 / 3 items =
        // 100 px.
        layout(indictor, 300, 60);
        indictor.getViewTreeObserver().dispatchOnGlobalLayout();
        layout(indictor, 300, 60);
        assertEquals(100, indictor.getIndictorView().getWidth());
        items.get(2).performClick();
        // Idling 500 ms lets the slide animation end, so translationX has reached item 2's left
        // edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, position[0]);
        assertEquals(items.get(2).getLeft(), indictor.getIndictorView().getTranslationX(), 0.1);

        TypeChooseIndictor layouts = new TypeChooseIndictor(activity);
        // With group items, the pressed color goes to the TextView inside each group. The clicked
        // group turns red and the other group turns white.
        layouts.setTextPressColor(Color.RED);
        List<View> groups = new ArrayList<>();
        for (String title : new String[]{"全部", "进行中"}) {
            LinearLayout group = new LinearLayout(activity);
            TextView text = new TextView(activity);
            text.setText(title);
            group.addView(text);
            groups.add(group);
        }
        layouts.init(groups);
        groups.get(1).performClick();
        assertEquals(Color.RED, ((TextView) ((ViewGroup) groups.get(1)).getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) groups.get(0)).getChildAt(0)).getCurrentTextColor());

        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.arrow_recourse, "@mipmap/icon_order_ed").build();
        // The arrow_recourse attribute is expected to give the image its drawable.
        ArrowIndictorImageView arrow = new ArrowIndictorImageView(activity, attrs);
        assertNotNull(arrow.getDrawable());
        List<String> calls = new ArrayList<>();
        arrow.setOnArrowClickListener(new OnArrowClick() {
            @Override
            public void onClickExpandable() {
                calls.add("expand");
            }

            @Override
            public void onClickBack() {
                calls.add("back");
            }
        });
        arrow.performClick();
        // The first click reports expand and, once its animation has run, leaves the arrow turned
        // 180 degrees. The second click reports back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(180f, arrow.getRotation(), 0.1);
        arrow.performClick();
        assertEquals(Arrays.asList("expand", "back"), calls);
    }
}
