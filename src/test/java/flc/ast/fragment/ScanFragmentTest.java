/*
 * Tests the home screen's record list and scan button under Robolectric. Records are seeded by
 * writing the JSON list straight into the scan_data preferences, then HomeActivity is built and
 * its RecyclerView is checked for layout, empty state, taps that open each type's result screen,
 * and confirmed deletion through an AlertDialog. The last test follows the camera permission
 * request and counts how many scan launches pass. The public press helper turns a drag or tap into
 * a touch sequence dispatched through the window, and is also used by the scan result activity
 * test.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flc.ast.HomeActivity;
import flc.ast.activity.TranActivity;
import flc.ast.activity.scan.AnimResultActivity;
import flc.ast.activity.scan.BankResultActivity;
import flc.ast.activity.scan.BusinessResultActivity;
import flc.ast.activity.scan.IdResultActivity;
import flc.ast.activity.scan.PlantResultActivity;
import flc.ast.bean.ScanBean;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import qnsm.jlyh.plus.R;

import scandata.ScanDataManager;
import stark.common.basic.utils.StkPermissionHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mirrors the stored list; each save appends to it and rewrites the whole array to
     * preferences.
     */
    private final JSONArray saved = new JSONArray();

    // Adds a record with a 30x20 photo to the store, in the store's saved form.
    private File save(int type, String result) throws Exception {
        // The file name uses the current list length, so each photo gets its own file, counting
        // any non-record entries too.
        File img = new File(app.getFilesDir(), "scan" + saved.length() + ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        saved.put(new JSONObject().put("imgPath", img.getPath()).put("type", type).put("result", result));
        // commit writes synchronously, so the record is stored before the activity reads the list.
        app.getSharedPreferences("scan_data", Context.MODE_PRIVATE).edit().putString("scan_list", saved.toString()).commit();
        return img;
    }

    private static RecyclerView list(HomeActivity activity) {
        return activity.findViewById(R.id.rvRecord);
    }

    // A finger pressed at the middle of view, moved by dx, dy and lifted, as the window delivers it (a tap if both are 0).
    public static void press(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, since events are dispatched from the root
        // view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Ten equal steps: a dx of -200 moves 20 pixels each, so a drag passes the touch slop
        // partway through and a parent can take it over.
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times and the meta state are all 0; only the action and position matter
        // to the views under test.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Dispatching from the root lets parents such as the RecyclerView intercept, as they would
        // for a real finger.
        view.getRootView().dispatchTouchEvent(e);
        // The event is returned to the pool once dispatched.
        e.recycle();
    }

    @Test
    public void launcherListsSavedRecordsInTwoColumnsAndReloadsOnResume() throws Exception {
        save(1, "rose");
        save(2, "cat");
        save(3, "6222 0000");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView rv = list(controller.get());
        // The screen's content starts below the action bar.
        int[] at = new int[2];
        controller.get().findViewById(android.R.id.content).getLocationInWindow(at);
        // A positive action bar height proves the bar is shown, so the next check is meaningful.
        assertTrue(controller.get().getActionBar().getHeight() > 0);
        assertTrue(at[1] >= controller.get().getActionBar().getHeight());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.noRecordView).getVisibility());
        assertEquals(3, rv.getChildCount());
        View first = rv.getChildAt(0);
        // The first two records share a row side by side, and the third starts a new row under the
        // first: two columns.
        assertTrue(rv.getChildAt(1).getLeft() >= first.getRight());
        assertEquals(first.getTop(), rv.getChildAt(1).getTop());
        assertEquals(first.getLeft(), rv.getChildAt(2).getLeft());
        assertTrue(rv.getChildAt(2).getTop() >= first.getBottom());

        save(4, "Name: Li");
        // The fourth record was saved after creation, so it only shows once pausing and resuming
        // reloads the list.
        controller.pause().resume();
        assertEquals(4, rv.getChildCount());
    }

    @Test
    public void emptyStoreShowsNoRecordView() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With nothing stored, the list is hidden and the placeholder view shown.
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecordView).getVisibility());
    }

    @Test
    public void tappingRecordOpensResultScreenOfItsType() throws Exception {
        // Types 1 to 5 are saved in order, matching the order of the screens array below.
        for (int type = 1; type <= 5; type++) save(type, "result " + type);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = list(activity);
        Class<?>[] screens = {PlantResultActivity.class, AnimResultActivity.class, BankResultActivity.class,
                IdResultActivity.class, BusinessResultActivity.class};
        Intent bank = null;
        for (int i = 0; i < 5; i++) {
            // The third row lies below the list's end until the list is dragged up.
            if (i == 4) press(rv.getChildAt(2), 0, -200);
            press(rv.getChildAt(i), 0, 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The bank intent is kept so its result screen can be launched with the same extras
            // afterwards.
            if (i == 2) bank = intent;
        }

        BankResultActivity result = Robolectric.buildActivity(BankResultActivity.class, bank).setup().get();
        // The result screen shows the saved text and the 30-pixel-wide photo written by save.
        assertEquals("result 3", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.ivImg)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
    }

    @Test
    public void deleteConfirmedRemovesFileAndRecord() throws Exception {
        // An entry that is no record stays where it is.
        saved.put("junk");
        File first = save(1, "rose");
        File second = save(2, "cat");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = list(activity);
        rv.getChildAt(0).findViewById(R.id.flDelete).performClick();
        // The delete button must not open the record's result screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_record_tips), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's button run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(first.exists());
        assertTrue(second.exists());
        // Only the second record remains in the manager, and the first photo file is removed from
        // disk.
        assertEquals(Arrays.asList(new ScanBean(second.getPath(), 2, "cat")), ScanDataManager.getInstance().getCollectList());
        assertTrue(app.getSharedPreferences("scan_data", Context.MODE_PRIVATE).getString("scan_list", "").startsWith("[\"junk\","));
        assertEquals(app.getString(R.string.delete_success_tips), ShadowToast.getTextOfLatestToast());
        // The list redraws with a single child.
        assertEquals(1, rv.getChildCount());
    }

    @Test
    public void recAsksCameraThenLetsTwoFreeUsesThroughAndRefusesTheThird() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View rec = activity.findViewById(R.id.ivRec);

        // Each click happens a second later on the system clock than the one before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rec.performClick();
        // The first click starts the permission activity instead of scanning.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(StkPermissionHelper.PermissionActivity.class.getName(), ask.getComponent().getClassName());
        StkPermissionHelper.PermissionActivity asking =
                Robolectric.buildActivity(StkPermissionHelper.PermissionActivity.class, ask).setup().get();
        assertEquals(app.getString(R.string.camera_rec_req_tips), ShadowToast.getTextOfLatestToast());
        // The permission activity first shows a toast explaining the camera use, then asks the
        // system for CAMERA.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting the request with code 1 lets the first use through to TranActivity.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TranActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rec.performClick();
        // With the permission already granted, the second click goes straight through.
        assertEquals(TranActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rec.performClick();
        // The third click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
