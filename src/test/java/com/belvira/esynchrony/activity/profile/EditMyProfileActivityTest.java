/*
 * Drives the profile editor against a server reseeded for every test. Each test signs in, opens
 * the profile tab, taps EDIT, and then works the editor's four pager pages. Results are checked in
 * the server store and in what the main screen shows after the editor's result is handed back.
 * input and find reach a field by its visible title, page maps a tab index to the pager child
 * holding that tab's marker view, and update waits for both the stored value and the success
 * toast. Photo tests feed a camera or gallery result, then the crop screen's result, and use each
 * photo's popup menu.
 */
package com.belvira.esynchrony.activity.profile;

import static com.belvira.esynchrony.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.adapters.profile.EditPhotosAdapter;
import com.belvira.esynchrony.models.profile.PhotoInfo;
import com.belvira.esynchrony.ui.code.UIMulCodeSpinner;
import com.belvira.esynchrony.ui_business.profile.myprofile.UIEditProfileAttr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class EditMyProfileActivityTest {

    @Before
    public void setUp() {
        // Tests here write profile fields and photos, so the per-class server is replaced.
        // Otherwise one test's edits would leak into the next test's checks, such as the seeded
        // story asserted in anEmptiedStoryIsNotSent.
        freshServer();
        // Runs after freshServer so the rebuilt PreferencesCenter starts with no stored sign-in
        // from an earlier test.
        freshApp();
    }

    /** The input of the field with this title on the page. */
    static <T extends View> T input(View page, String title, Class<T> type) {
        // Only a UIEditProfileAttr whose title text equals the title exactly counts as a match.
        // The input is the first view of the requested type inside it, found by find.
        if (page instanceof UIEditProfileAttr
                && title.equals(((TextView) page.findViewById(R.id.editprofileattr_title)).getText().toString())) {
            return find(page, type);
        }
        // Otherwise searches children depth-first in order, so with a repeated title the earliest
        // one in the tree wins.
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                T found = input(((ViewGroup) page).getChildAt(i), title, type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers dereference the result at once, so a title that is not on the page fails as a
        // NullPointerException.
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, in pre-order. So find(dialog,
        // CheckBox.class) returns the first checkbox the dialog lays out.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows the tab and presses its Update; waits for the server to hold the value. */
    static void update(final Activity edit, int tab, final String column, final String value) {
        ((TabLayout) edit.findViewById(R.id.editmyprofile_tablayout)).getTabAt(tab).select();
        // The page is looked up after the tab is selected, so its Update button belongs to that
        // tab's panel.
        page(edit, tab).findViewById(R.id.update_tv).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast alone cannot tell one update from the last, because after the first
                // update the latest toast is already the success text. The stored column value is
                // what ends the wait. The column key is spelled as the store names it.
                return value.equals(server().store().account("amy@seed.example").field(column))
                        && edit.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static View page(Activity edit, int tab) {
        ViewGroup pager = (ViewGroup) edit.findViewById(R.id.editmyprofile_pager);
        // The index into ids is the tab: 0 is the photo list, 1 appearance, 2 likes, 3 lifestyle.
        int[] ids = {R.id.uieditpanel_photos_list, R.id.editprofileAttrs_appearence, R.id.editprofileAttrs_likes, R.id.editprofileAttrs_lifestyle};
        // Pager children are matched by marker view rather than by position, because the child
        // order is not taken to follow the tab order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(ids[tab]) != null) {
                return pager.getChildAt(i);
            }
        }
        // Fails fast when no created page holds the tab's marker.
        throw new AssertionError("no page " + tab);
    }

    /** Amy's profile tab, and the edit screen opened from its EDIT button. */
    static Activity[] openEdit() throws Exception {
        return openEdit(signIn("amy@seed.example", "secret1"));
    }

    static Activity[] openEdit(Intent mainScreen) throws Exception {
        // selectedTab 3 makes the main screen open on the profile tab, whose EDIT button appears
        // once the profile has loaded.
        final Activity main = openShown(mainScreen.putExtra("selectedTab", 3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.myprofile_edit) != null;
            }
        });
        main.findViewById(R.id.myprofile_edit).performClick();
        // EDIT starts the editor for a result. Its intent is taken from the shadow and opened.
        // main is returned too, so tests can hand the editor's result back to it.
        return new Activity[]{main, loaded(shadowOf(main).getNextStartedActivityForResult().intent)};
    }

    static Activity loaded(Intent intent) throws Exception {
        final Activity edit = openShown(intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lifestyle attribute view existing is the signal that ends the wait. Tests
                // then reach pages 1 to 3 through page().
                return edit.findViewById(R.id.editprofileAttrs_lifestyle) != null;
            }
        });
        return edit;
    }

    @Test
    public void editsBasicLikesLifestyleAndStoriesAndShowsThemAgain() throws Exception {
        Activity[] screens = openEdit();
        final Activity main = screens[0], edit = screens[1];
        // Position 2 is stored as code "2". The profile then shows "Divorced", as the last
        // assertion checks.
        input(page(edit, 1), "Marital status", Spinner.class).setSelection(2);
        update(edit, 1, "user_info:mstatus", "2");

        input(page(edit, 2), "Hobbies", UIMulCodeSpinner.class).findViewById(R.id.uimulcodespinner_contain).performClick();
        View choice = dialog(edit.getFragmentManager(), "MulSelectDialog");
        // Unticks the first checkbox in the hobbies dialog. The store must then hold "3|6" (codes
        // joined by "|"), and the profile must no longer show "Reading".
        find(choice, CheckBox.class).setChecked(false);
        choice.findViewById(R.id.codemulselectdialog_sumbit).performClick();
        update(edit, 2, "user_info:hobby", "3|6");

        // Smoking and the story are on the same page, so the one Update below sends both. Only
        // story:about is waited on, and Smoking is checked on the main screen as "Smoking:
        // Occasionally".
        input(page(edit, 3), "Smoking", Spinner.class).setSelection(2);
        input(page(edit, 3), "Tell us about yourself", EditText.class).setText("I restore old maps.");
        update(edit, 3, "story:about", "I restore old maps.");

        edit.finish();
        // Finishing the editor does not deliver a result to main here, so the test hands
        // RESULT_CANCELED back itself. That is what makes main refresh its profile.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The story text appearing marks the refreshed profile as laid out; the other
                // values are asserted only after it.
                return texts(main.findViewById(R.id.main_content)).contains("I restore old maps.");
            }
        });
        String shown = texts(main.findViewById(R.id.main_content));
        assertTrue(shown, shown.contains("Divorced") && shown.contains("Smoking: Occasionally") && !shown.contains("Reading"));
    }

    @Test
    public void hobbiesBelowTheirMinimumKeepTheChoiceOpen() throws Exception {
        Activity edit = openEdit()[1];
        input(page(edit, 2), "Hobbies", UIMulCodeSpinner.class).findViewById(R.id.uimulcodespinner_contain).performClick();
        View choice = dialog(edit.getFragmentManager(), "MulSelectDialog");
        ViewGroup hobbies = (ViewGroup) choice.findViewById(R.id.codemulselectdialog_codemulselect);
        // Unticks every box, which leaves the hobbies below their minimum.
        for (int i = 0; i < hobbies.getChildCount(); i++) {
            find(hobbies.getChildAt(i), CheckBox.class).setChecked(false);
        }
        choice.findViewById(R.id.codemulselectdialog_sumbit).performClick();
        // Idles the looper first, so a dismissal triggered by submit would already have taken
        // effect before isShown is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice.isShown());
    }

    @Test
    public void anEmptiedStoryIsNotSent() throws Exception {
        Activity edit = openEdit()[1];
        ((TabLayout) edit.findViewById(R.id.editmyprofile_tablayout)).getTabAt(3).select();
        input(page(edit, 3), "Tell us about yourself", EditText.class).setText("");
        page(edit, 3).findViewById(R.id.update_tv).performClick();
        // The sleep gives the server time to answer if a request was sent after all; the idle then
        // delivers any callback that answer would cause.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No toast at all, success or failure, shows that the empty story was held back before any
        // request.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("I design book covers and collect old maps.", server().store().account("amy@seed.example").field("story:about"));
    }

    @Test
    public void aLapsedSignInLeavesTheEditorForLogin() throws Exception {
        signIn("amy@seed.example", "secret1");
        // Replaces the token stored by signIn with one the server rejects. The editor's first load
        // then fails, and it sends the member to Login.
        PreferencesCenter.getInstance().setTokenKey("lapsed");
        Activity edit = openShown(new Intent(RuntimeEnvironment.getApplication(), EditMyProfileActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }

    static List<PhotoInfo> photos(Activity edit) {
        // The adapter's photo list does not include the ADD cell. That cell is adapter position 0,
        // which is why menu() looks up position index + 1.
        return ((EditPhotosAdapter) ((RecyclerView) edit.findViewById(R.id.uieditpanel_photos_list)).getAdapter()).getPhotoList();
    }

    /** Adds a photo through the ADD cell, the camera or the gallery as chosen, and the crop screen. */
    static void addPhoto(final Activity edit, int source) throws Exception {
        // The count is taken before adding; the final wait ends when the upload has grown the list
        // by exactly one.
        final int before = photos(edit).size();
        ((RecyclerView) edit.findViewById(R.id.uieditpanel_photos_list)).getChildAt(0).findViewById(R.id.uilistitem_editphoto_li_add).performClick();
        // source is the view id of the chooser row, camera or album, in the dialog tagged
        // "dialog".
        dialog(edit.getFragmentManager(), "dialog").findViewById(source).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        // For the camera the screen supplies its own EXTRA_OUTPUT uri to write into. For the
        // gallery the test makes a cache file and returns its uri as the result data.
        Uri image = source == R.id.choicephotosource_li_camera ? (Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(new File(edit.getCacheDir(), "picked.png"));
        OutputStream out = edit.getContentResolver().openOutputStream(image);
        // A 60x40 PNG is enough to give the crop screen a real image to load.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().setData(image));
        // Handing back the pick result makes the editor start the crop screen for a result. That
        // crop result is what triggers the upload.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity cropper = open(crop);
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos(edit).size() == before + 1;
            }
        });
    }

    @Test
    public void managesPhotos() throws Exception {
        // Granting the permissions up front lets the camera and gallery intents start without a
        // permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery";
        galleryApp.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        Activity[] screens = openEdit();
        final Activity main = screens[0], edit = screens[1];
        // Only a paid member may make the album public or private.
        assertEquals(View.GONE, edit.findViewById(R.id.setting_photos_btn).getVisibility());
        // The seeded account starts with 2 photos, so after the two adds there are 4. Moving photo
        // 1 to the front and then deleting the one at index 3 leaves 3.
        assertEquals(2, photos(edit).size());
        addPhoto(edit, R.id.choicephotosource_li_camera);
        addPhoto(edit, R.id.choicephotosource_li_album);

        final String chosen = photos(edit).get(1).photo_id;
        menu(edit, 1, R.string.editprofile_photo_setprofilepicture);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Setting the profile picture moves the chosen photo to index 0; the wait ends
                // once the list shows that order.
                return chosen.equals(photos(edit).get(0).photo_id);
            }
        });
        menu(edit, 3, R.string.delete);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos(edit).size() == 3;
            }
        });

        edit.finish();
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The main screen's photo pager showing 3 pages confirms the delete reached the
                // profile after the result was handed back.
                return ((ViewPager) main.findViewById(R.id.user_photo_vp_guide)).getAdapter().getCount() == 3;
            }
        });
        // A newly loaded editor still has the chosen photo first, so the order was kept on the
        // server and not only in this adapter.
        assertEquals(chosen, photos(loaded(new Intent(main, EditMyProfileActivity.class))).get(0).photo_id);
    }

    /** Chooses the item from the menu of the photo at this index. */
    static void menu(Activity edit, int index, int item) {
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.uieditpanel_photos_list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.uilistitem_editphoto_show_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.popupwindow_menu_contain);
        // Each menu row whose shown text contains the item's string is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(edit.getString(item))) {
                items.getChildAt(i).findViewById(R.id.uimenuitem_contain).performClick();
            }
        }
    }

    @Test
    public void aPaidMemberMakesTheAlbumPrivateAndPublic() throws Exception {
        // pay signs in and upgrades the account. The test then opens a new main screen and uses
        // that one instead of the main screen pay returns.
        pay("amy@seed.example", "secret1");
        final Activity edit = openEdit(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))[1];
        final Button privacy = (Button) edit.findViewById(R.id.setting_photos_btn);
        // An unpaid-to-paid album starts public, so the button offers to make it private. After
        // confirming, the wait ends when the label flips, and a reloaded editor must show the same
        // label.
        assertEquals(edit.getString(R.string.make_photos_private), privacy.getText().toString());
        privacy.performClick();
        dialog(edit.getFragmentManager(), "AlertDialog").findViewById(R.id.alertdialog_txt_positive).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.getString(R.string.make_photos_public).equals(privacy.getText().toString());
            }
        });
        Activity again = loaded(new Intent(edit, EditMyProfileActivity.class));
        assertEquals(edit.getString(R.string.make_photos_public), ((Button) again.findViewById(R.id.setting_photos_btn)).getText().toString());
    }
}
