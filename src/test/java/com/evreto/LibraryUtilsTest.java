/*
 * Tests the base library's stored settings, list and recycler adapters, file helpers, and asset
 * and status bar helpers, each against a fresh CallerActivity built before every test. AppContext
 * values are read back after its fields are cleared, adapters are driven through getView and
 * through a laid-out RecyclerView, and FileUtils runs on a temporary folder, including the static
 * results it leaves after creating an APK file.
 */
package com.evreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evreto.adapter.AbViewHolder;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.BaseRvAdapter;
import com.evreto.andbaselibrary.R;
import com.evreto.network.AppContext;
import com.evreto.storage.ApplicationCache;
import com.evreto.support.StatusBarUtils;
import com.evreto.util.FileUtils;
import com.evreto.util.RecourceManagerUtil;
import com.evreto.util.viewutils.RecycleViewUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stored values, adapters, files and assets of the base library, as a caller uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {
    /**
     * JUnit deletes this folder and everything in it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BaseScreensTest.CallerActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(BaseScreensTest.CallerActivity.class).setup().get();
    }

    @Test
    public void storedValuesSurviveARestartOfTheApp() throws Exception {
        AppContext.setToken("t1");
        AppContext.setUerType(2);
        AppContext.setIsFirstLogin(false);
        // Nulling every field of AppContext makes the getters reload from persistent storage; this
        // needs every declared field to be static, non-final and of a reference type, as set(null,
        // null) throws otherwise.
        for (Field field : AppContext.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(null, null);
        }
        assertEquals("t1", AppContext.getToken());
        assertEquals(Integer.valueOf(2), AppContext.getUerType());
        assertFalse(AppContext.getIsFirstLogin());
    }

    @Test
    public void listAdaptersInflateTheirRowsAndKeepTheirViews() {
        List<String> titles = Arrays.asList("甲", "乙");
        // With a null convertView the adapter inflates adpater_title before calling getItemView;
        // here that layout's root is the TextView itself.
        BaseLVAdapter<String> adapter = new BaseLVAdapter<String>(titles, R.layout.adpater_title) {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                TextView title = AbViewHolder.getView(convertView, R.id.tv_title);
                // AbViewHolder caches the views it finds on a row, so a second lookup on the same
                // row returns the same instance.
                assertSame(title, AbViewHolder.getView(convertView, R.id.tv_title));
                title.setText(list.get(position));
                return convertView;
            }
        };
        ListView listView = new ListView(activity);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, listView);
        assertEquals("乙", ((TextView) row).getText().toString());
        // Passing the row back as convertView reuses it: the same view comes back, now showing
        // position 0's text.
        assertSame(row, adapter.getView(0, row, listView));
        assertEquals("甲", ((TextView) row).getText().toString());

        List<String> clicks = new ArrayList<>();
        BaseRvAdapter<String> rvAdapter = new BaseRvAdapter<String>(titles, R.layout.adpater_title) {
            @Override
            public void getItemView(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(list.get(position));
            }
        };
        rvAdapter.setOnItemClickLitener(new BaseRvAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add("click " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                clicks.add("long " + position);
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        // Without a layout manager no children would be laid out, so the two children checked
        // below depend on initRecycleView supplying one.
        RecycleViewUtils.initRecycleView(recyclerView);
        recyclerView.setAdapter(rvAdapter);
        activity.setContentView(recyclerView);
        // Measuring and laying out by hand at 300 by 400 pixels makes the RecyclerView create its
        // rows without a real drawing pass.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 400);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("乙", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        recyclerView.getChildAt(0).performLongClick();
        // The click reaches onItemClick with position 1 and the long click reaches onItemLongClick
        // with position 0, in that order.
        assertEquals(Arrays.asList("click 1", "long 0"), clicks);
    }

    @Test
    public void filesAreMeasuredFormattedCreatedAndDeleted() throws Exception {
        File dir = folder.newFolder("tree");
        Files.write(new File(dir, "a.txt").toPath(), new byte[1000]);
        new File(dir, "sub").mkdir();
        Files.write(new File(dir, "sub/b.txt").toPath(), new byte[600]);
        // getFileSize counts files in subfolders too: 1000 + 600 = 1600 bytes.
        assertEquals(1600, FileUtils.getFileSize(dir));
        // 1600 bytes is 1.5625 kb, shown as "1kb", so the kb figure is cut to a whole number.
        assertEquals("1kb", FileUtils.getFormatFileSize(dir));
        // 0 gives "0M"; 1023 stays in bytes; 1048575 bytes is 1023.999 kb, cut to "1023kb";
        // 1572864 bytes is exactly 1.5 MB; 2360 MB is 2.3047 GB, shown as "2.3G".
        assertEquals(Arrays.asList("0M", "1023b", "1023kb", "1.5M", "2.3G"), Arrays.asList(FileUtils.formatSize(0),
                FileUtils.formatSize(1023), FileUtils.formatSize(1024 * 1024 - 1), FileUtils.formatSize(1572864),
                FileUtils.formatFileSize(2360, FileUtils.UNIT_MB)));
        FileUtils.deleteFile(dir);
        assertFalse(dir.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String apkDir = new File(folder.getRoot(), "apk").getPath();
        // The first call finds no file, creates an empty app.apk, returns false and sets
        // isCreateFileSucess.
        assertFalse(FileUtils.createApkFile(apkDir, "app"));
        assertTrue(FileUtils.isCreateFileSucess && new File(apkDir, "app.apk").isFile());
        Files.write(FileUtils.updateFile.toPath(), new byte[10]);
        // Once updateFile has content, the call returns true and fileSize holds its length of 10
        // bytes.
        assertTrue(FileUtils.createApkFile(apkDir, "app"));
        assertEquals(10, FileUtils.fileSize);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted no file is created, the call returns false and the flag is
        // cleared.
        assertFalse(FileUtils.createApkFile(apkDir, "other"));
        assertFalse(FileUtils.isCreateFileSucess);
    }

    @Test
    public void missingAssetsGiveNullAndTheStatusBarBecomesTranslucent() {
        ApplicationCache.context = activity;
        // Both helpers read assets through ApplicationCache.context and give null for a missing
        // asset instead of throwing.
        assertNull(RecourceManagerUtil.getAssetWithString("missing/text.txt"));
        assertNull(RecourceManagerUtil.showPlayMusic("missing/voice.mp3", false));

        View top = activity.findViewById(R.id.txt_middle);
        StatusBarUtils.setActFullScreen(activity, top);
        // setActFullScreen sets FLAG_TRANSLUCENT_STATUS and pads the given view's top by the
        // status bar height, which must be above zero.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(StatusBarUtils.getStatusBarHeight() > 0);
        assertEquals(StatusBarUtils.getStatusBarHeight(), top.getPaddingTop());
    }
}
