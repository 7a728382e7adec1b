/*
 * Robolectric tests that drive the picture editors through real clicks: HbActivity, SuckActivity,
 * and SignFragment on the fifth page of MainActivity. Each test builds a screen and lets its main
 * looper and start-up thread run. It then taps buttons and list items, fills the latest dialog,
 * and feeds back results for the activities it started. Finally it checks what the canvas view
 * records on a plain Canvas, and what is saved to a file and a LitePal row.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.activity.SuckActivity;
import com.quamedex.yjhtub.kbdwry.entity.PictureModel;
import com.quamedex.yjhtub.kbdwry.fragment.SignFragment;
import com.quamedex.yjhtub.kbdwry.fragment.Tab2Frament;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jzfd.yjhtub.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Runs the main-looper tasks due within the next 300 ms of virtual time, so posted clicks,
     * dialogs and layout passes are done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // the editors set their first background again from a new Thread: let it land before editing
    private static void settle() throws InterruptedException {
        // The sleep is real time for the background thread; idle then runs what that thread posted
        // to the main looper.
        Thread.sleep(200);
        idle();
    }

    private static void clickItem(View root, int rvId, int position) {
        clickItem((RecyclerView) root.findViewById(rvId), position);
    }

    private static void clickItem(RecyclerView rv, int position) {
        // A holder exists only for a laid-out position, so an item outside the visible list gives
        // null here.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static View find(View view, Class<?> type, String text) {
        // Searches depth first, in child order, and returns the first match. A null text matches
        // any view of the type; otherwise the type must be TextView or a subclass, because of the
        // cast.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void typeText(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class, null)).setText(text);
        // Confirms with the button whose text is 确定, after filling the first EditText in the
        // dialog's view tree.
        find(dialog, TextView.class, "确定").performClick();
        idle();
    }

    private static void pickColour(FragmentManager fm, int position) {
        // ColorPickerDialog returns its RecyclerView as its whole view, so requireView can be cast
        // directly. The tag has to be the one the editor shows the picker under.
        clickItem((RecyclerView) ((DialogFragment) fm.findFragmentByTag("color_picker")).requireView(), position);
    }

    private static String drawn(View canvasView, String text, int colour) {
        Canvas canvas = new Canvas();
        // The shadow of a plain Canvas records each draw call. Only the first text event is
        // checked, for both its string and its paint colour.
        canvasView.draw(canvas);
        if (text != null) {
            assertEquals(text, shadowOf(canvas).getDrawnTextEvent(0).text);
            assertEquals(colour, shadowOf(canvas).getDrawnTextEvent(0).paint.getColor());
        }
        StringBuilder picture = new StringBuilder(ShadowCanvas.visualize(canvas));
        // Ovals are appended as "oval" lines in lowercase hex; 0xFFFA6400 would appear as
        // fffa6400. This is the form sticker builds.
        for (int i = 0; i < shadowOf(canvas).getOvalPaintHistoryCount(); i++) {
            picture.append("\noval ").append(Integer.toHexString(shadowOf(canvas).getDrawnOval(i).paint.getColor()));
        }
        return picture.toString();
    }

    // a sticker is an oval shape in its own colour
    private static String sticker(int pos, int flag) {
        // Reads the fill colour of the sticker drawable at category pos, index flag, so the
        // expected line matches the output of drawn when that sticker is on the canvas.
        int id = IconUtils.getCategoryIconIds(pos).get(flag);
        GradientDrawable shape = (GradientDrawable) RuntimeEnvironment.getApplication().getDrawable(id);
        return "oval " + Integer.toHexString(shape.getColor().getDefaultColor());
    }

    private static MainActivity mainOnTab(int index) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(index);
        // Lets the newly selected page finish its start-up before the test looks for its fragment.
        settle();
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // No fragment of that type is attached, so the test fails, naming the missing class.
        throw new AssertionError(type.getSimpleName());
    }

    private static Bitmap savedPicture() {
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Takes the first row whose path ends in .jpg. The file must exist and hold data, and it
        // is decoded so callers can check its size.
        PictureModel row = LitePal.where("path like ?", "%.jpg").findFirst(PictureModel.class);
        assertNotNull("PictureModel row", row);
        assertTrue(new File(row.getPath()).length() > 0);
        return BitmapFactory.decodeFile(row.getPath());
    }

    @Test
    public void logoTilesOpenHbActivityWithTheirRatio() throws Exception {
        MainActivity main = mainOnTab(2);
        View tab = fragment(main, Tab2Frament.class).requireView();
        int[] tiles = {R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.qib7, R.id.qib8};
        // Paired by index with tiles: qib2 must start HbActivity with type 2, qib3 with 1, and so
        // on. The last intent, type 7, is the one built below.
        int[] types = {2, 1, 5, 6, 3, 4, 7};
        Intent started = null;
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            idle();
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(HbActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", 0));
        }
        HbActivity hb = Robolectric.buildActivity(HbActivity.class, started).setup().get();
        idle();
        View canvas = hb.findViewById(R.id.biv_picture_edit);
        // Integer division comes first, so a width of 1080 expects 1080 / 16 * 9 = 67 * 9 = 603.
        assertEquals(canvas.getWidth() / 16 * 9, canvas.getHeight());
    }

    @Test
    public void logoWithTextStickerAndBackgroundIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HbActivity hb = Robolectric.buildActivity(HbActivity.class, new Intent().putExtra("type", 1)).setup().get();
        settle();
        // The text tab, then swatch 2, then the name typed into the dialog. The drawn text must
        // carry the colour asserted further down.
        hb.findViewById(R.id.cb_picture_edit1).performClick();
        idle();
        clickItem(hb.findViewById(android.R.id.content), R.id.rv, 2);
        typeText("LOGO");

        hb.findViewById(R.id.cb_picture_edit2).performClick();
        Intent suck = shadowOf(hb).getNextStartedActivityForResult().intent;
        assertEquals(SuckActivity.class.getName(), suck.getComponent().getClassName());
        // Delivers the result SuckActivity builds for category 1, sticker 2, in the same pos and
        // flag extras that suckActivityReturnsCategoryAndIndex checks.
        shadowOf(hb).receiveResult(suck, Activity.RESULT_OK, new Intent().putExtra("pos", 1).putExtra("flag", 2));

        hb.findViewById(R.id.cb_picture_edit3).performClick();
        idle();
        clickItem(hb.findViewById(android.R.id.content), R.id.rv, 3);

        String picture = drawn(hb.findViewById(R.id.biv_picture_edit), "LOGO", 0xFFFA6400);
        // Background item 3 must show up as the bg_3 mipmap bitmap, and the sticker as its oval
        // colour line.
        assertTrue(picture, picture.contains("mipmap/bg_3") && picture.contains(sticker(1, 2)));

        hb.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        Bitmap saved = savedPicture();
        // For type 1 the saved picture is square, and saving finishes the activity.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(hb.isFinishing());
    }

    @Test
    public void suckActivityReturnsCategoryAndIndex() {
        SuckActivity suck = Robolectric.buildActivity(SuckActivity.class).setup().get();
        idle();
        // Category 3 and then sticker 4 must come back as the extras pos and flag, the keys the
        // other tests feed back to the editors.
        clickItem(suck.findViewById(android.R.id.content), R.id.rv_category, 3);
        clickItem(suck.findViewById(android.R.id.content), R.id.rv_sticker, 4);
        assertTrue(suck.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(suck).getResultCode());
        assertEquals(3, shadowOf(suck).getResultIntent().getIntExtra("pos", -1));
        assertEquals(4, shadowOf(suck).getResultIntent().getIntExtra("flag", -1));
    }

    @Test
    public void signatureIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = mainOnTab(4);
        View sign = fragment(main, SignFragment.class).requireView();
        // Scale item 1 changes the drawing area's ratio; settle lets that finish before the
        // background is picked.
        clickItem(sign, R.id.rv_scale, 1);
        settle();
        clickItem(sign, R.id.rv_background, 3);
        typeText("Sign");

        clickItem(sign, R.id.rv_edit, 1);
        // Edit item 1 opens SuckActivity for a result, which is fed back as category 2, sticker 1.
        Intent suck = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SuckActivity.class.getName(), suck.getComponent().getClassName());
        shadowOf(main).receiveResult(suck, Activity.RESULT_OK, new Intent().putExtra("pos", 2).putExtra("flag", 1));
        idle();
        String picture = drawn(sign.findViewById(R.id.biv_picture_edit), "Sign", 0xFFF7B500);
        assertTrue(picture, picture.contains(sticker(2, 1)));

        clickItem(sign, R.id.rv_edit, 3);
        clickItem(sign.findViewById(R.id.fl_picture_edit), R.id.rv, 3);
        sign.findViewById(R.id.qib_save).performClick();
        idle();
        Bitmap saved = savedPicture();
        assertEquals(sign.findViewById(R.id.biv_picture_edit).getWidth(), saved.getWidth());
        // Multiplication comes first, so a 1080-wide save must be 1080 * 9 / 16 = 607 high, unlike
        // the 603 of the divide-first check in the HbActivity test.
        assertEquals(saved.getWidth() * 9 / 16, saved.getHeight());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        HbActivity hb = Robolectric.buildActivity(HbActivity.class).setup().get();
        settle();
        hb.findViewById(R.id.cb_picture_edit1).performClick();
        idle();
        clickItem(hb.findViewById(android.R.id.content), R.id.rv, 0);
        // InputDialog trims this to an empty string. The test expects a toast, a dialog still
        // showing because confirm leaves dismissing to its listener, and no text on the canvas.
        typeText("  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Canvas canvas = new Canvas();
        hb.findViewById(R.id.biv_picture_edit).draw(canvas);
        assertEquals(0, shadowOf(canvas).getTextHistoryCount());
    }

    @Test
    public void backgroundFromColourPickerOrGallery() throws Exception {
        HbActivity hb = Robolectric.buildActivity(HbActivity.class).setup().get();
        settle();
        View canvas = hb.findViewById(R.id.biv_picture_edit);
        hb.findViewById(R.id.cb_picture_edit3).performClick();
        hb.findViewById(R.id.qib_color).performClick();
        idle();
        // Swatch 6 must show as the canvas being erased with that colour, since the picker passes
        // a colour value rather than a resource id.
        pickColour(hb.getSupportFragmentManager(), 6);
        assertTrue(drawn(canvas, null, 0).contains("erased with 0xff0091ff"));

        File photo = new File(hb.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x40 PNG is written to the cache dir and returned as a file Uri to the
            // ACTION_GET_CONTENT request. The canvas must then draw that file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        hb.findViewById(R.id.qib_pics).performClick();
        Intent pick = shadowOf(hb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(hb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertTrue(drawn(canvas, null, 0).contains("Bitmap for file:" + photo.getPath()));
    }

    @Test
    public void cropRatioCloseAndReset() throws Exception {
        ActivityController<HbActivity> controller = Robolectric.buildActivity(HbActivity.class).setup();
        HbActivity hb = controller.get();
        settle();
        com.quamedex.yjhtub.kbdwry.view.BeautifyImageView canvas = hb.findViewById(R.id.biv_picture_edit);
        View panel = hb.findViewById(R.id.fl_picture_edit);
        hb.findViewById(R.id.cb_picture_edit4).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        clickItem(panel, R.id.rv, 2);
        // Ratio item 2 keeps the full height and takes three quarters of it as the width, so a
        // height of 800 gives 600.
        Bitmap cropped = BitmapFactory.decodeFile(canvas.saveImage());
        assertEquals(canvas.getHeight(), cropped.getHeight());
        assertEquals(canvas.getHeight() * 3 / 4, cropped.getWidth());

        panel.findViewById(R.id.qib_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing hides the panel but keeps the crop; reset, further down, hides it and restores
        // the full width.
        assertEquals(cropped.getWidth(), BitmapFactory.decodeFile(canvas.saveImage()).getWidth());
        // the crop panel's list is also R.id.rv: 文字 must still fill the editor's own list, not the panel's
        hb.findViewById(R.id.cb_picture_edit1).performClick();
        idle();
        RecyclerView own = ((View) hb.findViewById(R.id.qib_color).getParent()).findViewById(R.id.rv);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(IconUtils.getThemeColorIds().size(), own.getAdapter().getItemCount());
        // The crop panel's own list holds four entries.
        assertEquals(4, ((RecyclerView) panel.findViewById(R.id.rv)).getAdapter().getItemCount());

        hb.findViewById(R.id.cb_picture_edit4).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.qib_reset).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(canvas.getWidth(), BitmapFactory.decodeFile(canvas.saveImage()).getWidth());
        // Recreating the activity after these changes must not throw.
        controller.recreate();
    }

    // SignFragment: the crop tab tapped twice before its panel shows, the system recreating the screen with the
    // panel open, and ratios switched back and forth
    @Test
    public void signatureCropPanelAndRatioSwitching() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(4);
        settle();
        View sign = fragment(controller.get(), SignFragment.class).requireView();
        View area = sign.findViewById(R.id.rlall);
        int width = area.getWidth();
        assertEquals(width, area.getHeight());
        clickItem(sign, R.id.rv_scale, 1);
        // Scale item 1 makes the area 2:3 within 0.01, and item 0 returns it to the exact square.
        assertEquals(2 / 3.0, (double) area.getWidth() / area.getHeight(), 0.01);
        clickItem(sign, R.id.rv_scale, 0);
        assertEquals(width, area.getWidth());
        assertEquals(width, area.getHeight());

        // Two taps before the looper runs must still leave the panel showing once it idles.
        sign.findViewById(R.id.cb_picture_edit4).performClick();
        sign.findViewById(R.id.cb_picture_edit4).performClick();
        idle();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.fl_picture_edit).getVisibility());
        // No check follows, so the test fails only if recreation throws.
        controller.recreate();
    }
}
