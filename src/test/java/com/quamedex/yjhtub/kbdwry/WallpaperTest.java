package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.activity.HeadMakeActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.SearchActivity;
import com.quamedex.yjhtub.kbdwry.adapter.ImageAdapter;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.quamedex.yjhtub.kbdwry.fragment.ImageFragment;
import com.quamedex.yjhtub.kbdwry.util.DatabaseUtils;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cc.shinichi.library.view.ImagePreviewActivity;
import jzfd.yjhtub.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Up to 200 rounds of a 25 ms sleep plus 25 ms of looper time, about 5 seconds in all; idleFor
     * advances the paused clock, so delayed posts run too, not only ones already due.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    private static ImageAdapter adapter(RecyclerView rv) {
        return (ImageAdapter) rv.getAdapter();
    }

    /**
     * Under Robolectric a RecyclerView binds no view holders until it is measured and laid out;
     * the fixed 1080x1920 frame must be large enough to bind the requested position, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row at position and drains the looper; performClick's return value isn't checked.
     */
    private static void tap(RecyclerView rv, int position) {
        item(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a fresh MainActivity through the whole create-start-resume lifecycle.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the first tab's view
    private static View homeTab(MainActivity main) {
        // Returns the first ImageFragment in the manager; requireView throws if its view hasn't
        // been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment) return f.requireView();
        }
        throw new AssertionError("no ImageFragment");
    }

    @Test
    public void homeTabListsRowsPerChipAndTapOpensBigPicture() throws Exception {
        MainActivity main = home();
        RecyclerView rv = homeTab(main).findViewById(R.id.rv);
        // Expected counts are written as a total minus the forty matches the tag query is expected
        // to skip; the initial chip gives 45 − 40 = 5 rows.
        waitFor(() -> adapter(rv).getItemCount() == 45 - 40);
        assertEquals("file:///android_asset/pictures/big_6.png", adapter(rv).getItem(0).getContent());

        // Tapping the chip at position 1 reloads the list for another tag, expected to give 64 −
        // 40 = 24 rows.
        tap(homeTab(main).findViewById(R.id.checkList), 1);
        waitFor(() -> adapter(rv).getItemCount() == 64 - 40);
        String big = adapter(rv).getItem(2).getContent();

        // Tapping a row opens the preview activity with that row's content as the url extra.
        tap(rv, 2);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(big, preview.getStringExtra("url"));
    }

    @Test
    public void searchTextOpensSearchActivityWhichListsMatchesAndPreviews() throws Exception {
        MainActivity main = home();
        ((EditText) homeTab(main).findViewById(R.id.search)).setText("风景");
        // With text entered, the search button starts SearchActivity carrying the text as the
        // title extra.
        homeTab(main).findViewById(R.id.qib_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("风景", intent.getStringExtra("title"));

        // Built from the recorded intent, so SearchActivity receives the same title extra.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv);
        // Five matches are expected for this keyword.
        waitFor(() -> adapter(rv).getData().size() == 5);
        tap(rv, 0);
        Intent preview = shadowOf(search).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(adapter(rv).getItem(0).getContent(), preview.getStringExtra("url"));
    }

    @Test
    public void searchWithoutMatchesShowsEmptyView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("title", "没有这个");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // A full second of looper time lets any delayed load finish before the empty state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = search.findViewById(R.id.rv);
        assertTrue(adapter(rv).getData().isEmpty());
        // With no data the adapter shows one empty view at position 0, whose first child holds the
        // empty message.
        assertEquals("暂无数据", ((TextView) ((ViewGroup) item(rv, 0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void emptySearchTextShowsMessageAndOpensNothing() {
        MainActivity main = home();
        // With the box empty the button shows a toast only.
        homeTab(main).findViewById(R.id.qib_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Enter in the box goes through the same check and toast; assertNull then confirms that
        // neither path recorded a started activity.
        homeTab(main).findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void queryByTagSkipsFirstFortyMatches() {
        // Called directly on DatabaseUtils with no activity, so the counts test the query itself
        // rather than the list.
        List<DataModel> stars = DatabaseUtils.queryByTag("明星");
        // 64 matches for this tag minus the 40 skipped leaves 24.
        assertEquals(64 - 40, stars.size());
        assertEquals("file:///android_asset/pictures/big_6.png", DatabaseUtils.queryByTag("美女").get(0).getContent());
        // An unknown tag gives an empty list, not null.
        assertTrue(DatabaseUtils.queryByTag("没有这个").isEmpty());
    }

    // A picker's provider: pictures from the cache folder, no _data column.
    public static class PhotoProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Zero rows with a single DISPLAY_NAME column, so a query gives the caller no file
            // path and the data has to be read through openFile.
            return new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes aren't supported: nothing is stored, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void homeShortcutsOpenTheirScreensAndAvatarMakerSavesFramedPhoto() throws Exception {
        MainActivity main = home();
        // qib1 opens HbActivity with type 1.
        homeTab(main).findViewById(R.id.qib1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent logo = shadowOf(main).getNextStartedActivity();
        assertEquals(HbActivity.class.getName(), logo.getComponent().getClassName());
        assertEquals(1, logo.getIntExtra("type", -1));
        homeTab(main).findViewById(R.id.qib3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IconsPickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A 40x30 PNG is written first so the provider has a file to return.
        File photo = new File(main.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        homeTab(main).findViewById(R.id.qib2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // qib2 asks for a picture for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // the platform's picker answers with a content:// address whose provider has no _data column
        Robolectric.setupContentProvider(PhotoProvider.class, "photos");
        // The provider is registered first so this content Uri resolves; the result must start
        // HeadMakeActivity with a path extra that names an existing file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/photo.png")));
        Intent head = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadMakeActivity.class.getName(), head.getComponent().getClassName());
        assertTrue(new File(head.getStringExtra("path")).isFile());

        // Built from the recorded intent, so the maker gets the same path.
        HeadMakeActivity maker = Robolectric.buildActivity(HeadMakeActivity.class, head).setup().get();
        // Picking frame 1 must show IconUtils.getHeadIconIds().get(1); the int cast selects
        // assertEquals(long, long) for the comparison.
        tap(maker.findViewById(R.id.rv_frames), 1);
        ImageView frame = maker.findViewById(R.id.iv_frame);
        assertEquals((int) IconUtils.getHeadIconIds().get(1), shadowOf(frame.getDrawable()).getCreatedFromResId());
        // The top bar's right image saves; exactly one non-empty file is expected in the image
        // folder afterwards.
        maker.findViewById(R.id.top_bar_right_image).performClick();
        File[] saved = new File(App.getInstance().getImagePath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // the pictures folder can't be written: the save says so
        File pictures = new File(App.getInstance().getImagePath());
        // Deleting the saved file and the emptied folder, then creating a plain file under the
        // folder's name, leaves no folder to write into.
        assertTrue(saved[0].delete() && pictures.delete() && pictures.createNewFile());
        // The second save is expected to report the failure with a toast instead of throwing.
        maker.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
