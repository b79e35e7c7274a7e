/*
 * Robolectric tests of the album photo screen, driven through the app harness. The shared helper
 * logs in, opens the pictures module, taps the album "Ons kantoor" in a three-album list and then
 * the second of its three photos, which lands on the full-screen pager. Each test starts from
 * freshInstall(), whose returned server data can be edited before launch. The tests check paging
 * and the title, saving to the public Pictures folder and sharing through the media store, failure
 * toasts when the folder can't be made or the photo isn't loaded, and a preference that hides the
 * save item.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.external;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitUntil;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.PictureCategoryActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.PicturesViewpagerActivity;

@RunWith(RobolectricTestRunner.class)
public class PicturesFragmentTest {

    /** Opens the pictures module, the album "Ons kantoor" and its second photo. */
    private static PicturesViewpagerActivity openSecondOfficePhoto() {
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "pictures");
        ListView albums = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.listview);
        // The fixture must hold exactly three albums, so a change in the server data fails here
        // rather than later as a click that never happened.
        assertEquals(3, albums.getAdapter().getCount());
        // getChildCount() covers only the rows the ListView has laid out, not every adapter item,
        // so the album must be among them or no click is made.
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (withText(albums.getChildAt(i), "Ons kantoor") != null) {
                albums.getChildAt(i).findViewById(R.id.cv_picture_category).performClick();
            }
        }
        follow();

        PictureCategoryActivity album = waitForScreen(PictureCategoryActivity.class);
        assertEquals("Ons kantoor", album.getTitle().toString());
        RecyclerView photos = album.findViewById(R.id.recyclerview);
        assertEquals(3, photos.getAdapter().getItemCount());
        // Position 1 is the second photo; findViewHolderForAdapterPosition returns null for a
        // position that has not been laid out, and the call would then throw.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_picture).performClick();
        follow();
        return waitForScreen(PicturesViewpagerActivity.class);
    }

    /**
     * findItem on this Menu returns null for an item that was never added, which is how a hidden
     * action is detected.
     */
    private static Menu menu(PicturesViewpagerActivity photo) {
        return ((Toolbar) photo.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void albumPhotoShowsItsPlaceAndIsSavedAndShared() {
        freshInstall();
        PicturesViewpagerActivity photo = openSecondOfficePhoto();
        ViewPager pager = photo.findViewById(R.id.viewpager);
        // The title counts from one, so pager item 1 of 3 reads "2 van 3".
        assertEquals("2 van 3", photo.getTitle().toString());
        assertEquals(1, pager.getCurrentItem());
        // Jumping to index 2 without animation must change the title to "3 van 3" before it is
        // checked.
        pager.setCurrentItem(2, false);
        follow();
        assertEquals("3 van 3", photo.getTitle().toString());

        // The page 2 fragment is fetched from the pager's own adapter so its view can be searched
        // for the caption and the image.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertNotNull(withText(page.getView(), "De koffiehoek"));
        ImageView image = page.getView().findViewById(R.id.img_fullscreen_image);
        // Save and share use the loaded picture, so the menu is used only once the ImageView holds
        // a drawable; the second test covers the case where it does not.
        waitUntil("the photo", () -> image.getDrawable() != null);

        shadowOf(photo).clickMenuItem(R.id.action_save);
        waitUntil("the saved photo", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("De afbeelding is opgeslagen.", ShadowToast.getTextOfLatestToast());
        // On a fresh install the app's subfolder of the public Pictures directory must then hold
        // exactly one file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BertLeistraERAMakelaardij");
        assertEquals(1, folder.listFiles().length);
        // The file name is IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(folder.listFiles()[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(folder.listFiles()[0].length() > 0);

        // The media store (another app) takes the shared photo's bytes.
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The shadow resolver captures whatever the app writes to this URI, so the byte count at
        // the end shows the photo was written and not only that the intent named the URI.
        shadowOf(photo.getContentResolver()).registerOutputStream(stored, bytes);
        shadowOf(photo).clickMenuItem(R.id.action_share);
        follow();
        // The share goes out wrapped in another intent; the most recent one in external carries
        // the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = external.get(external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(bytes.size() > 0);
    }

    @Test
    public void withStorageAllowedAFailedSaveOrShareSaysSoWithoutAskingAgain() throws Exception {
        freshInstall();
        PicturesViewpagerActivity photo = openSecondOfficePhoto();
        // With write permission already granted, each failure must be reported by a toast rather
        // than by a new permission request.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPager pager = photo.findViewById(R.id.viewpager);
        // The cast is needed so onRequestPermissionsResult can be called directly on this page
        // later.
        PictureWithHeaderFragment page = (PictureWithHeaderFragment) pager.getAdapter().instantiateItem(pager, 1);
        ImageView image = page.getView().findViewById(R.id.img_fullscreen_image);
        waitUntil("the photo", () -> image.getDrawable() != null);

        // A broken link where the app's folder belongs: the folder can't be made.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The link exists but points to a path that doesn't, so the app's folder path can't be
        // created as a directory.
        Files.createSymbolicLink(new File(pictures, "BertLeistraERAMakelaardij").toPath(), new File(pictures, "gone/folder").toPath());
        shadowOf(photo).clickMenuItem(R.id.action_save);
        waitUntil("the folder error", () -> photo.getString(R.string.fc_error_no_folder).equals(ShadowToast.getTextOfLatestToast()));

        // Share before the photo has loaded; then a permission request that was cancelled.
        image.setImageDrawable(null);
        shadowOf(photo).clickMenuItem(R.id.action_share);
        assertEquals(photo.getString(R.string.fc_share_image_failed), ShadowToast.getTextOfLatestToast());
        // Because the permission is already granted, the failed share must not have asked for it.
        assertNull(shadowOf(photo).getLastRequestedPermission());
        // Clearing the toasts means the next assertion can only pass on a toast raised by the
        // permission result.
        ShadowToast.reset();
        // Empty permission and result arrays are what a cancelled request delivers; given request
        // code 102, the page must still show the share-failed toast.
        page.onRequestPermissionsResult(102, new String[0], new int[0]);
        assertEquals(photo.getString(R.string.fc_share_image_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndShareAreOfferedAsThePreferencesAllow() {
        BackendServer server = freshInstall();
        // The change is made in the server data before the app is launched, so the photo screen is
        // built with CanSavePhotos false.
        server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonObject("Preferences").addProperty("CanSavePhotos", false);
        PicturesViewpagerActivity photo = openSecondOfficePhoto();

        // Save must be missing while share stays offered.
        assertNull(menu(photo).findItem(R.id.action_save));
        assertNotNull(menu(photo).findItem(R.id.action_share));
    }
}
