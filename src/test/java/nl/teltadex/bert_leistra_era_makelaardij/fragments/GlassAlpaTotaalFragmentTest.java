/*
 * Drives the glass order screen under Robolectric against a local BackendServer. Each test
 * installs fresh, opens the order from the main screen and fills header and glass-row fields by
 * their hints. It then submits, checks refusals, or checks how photos and server answers behave
 * across permission prompts, a recreation and removal of the fragment. Every submit passes through
 * a PIN dialog, and the request the server got is read back as JSON and compared with what was
 * typed.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.EditText;

import com.afollestad.materialdialogs.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;

/**
 * The glass order (glass_alpa_totaal): header, glass rows with the window model, photos, PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassAlpaTotaalFragmentTest {

    @Test
    public void ordersGlassWithModelAndCameraPhoto() throws Exception {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("glass_alpa_totaal");
        View root = screen.findViewById(R.id.form_container);
        type(screen, R.id.form_date, "12/6/2025 - 09:05");
        fill(root, "Naam *", "Glashandel Noord", "Adres *", "Industrieweg 8", "Plaats *", "Voorbeeldstad",
                "Glassoort *", "Gelaagd 8 mm", "Breedte in mm *", "1200", "Hoogte in mm *", "800", "Aantal *", "2");
        // Tapping the model field opens a dialog with a grid of models. Picking the one at
        // position 6 must reveal the radius field, and the order must then send "29" as Model.
        field(root, "Model (tik om te kiezen)").performClick();
        RecyclerView models = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.dialog_model_recyclerview);
        rowOf(models, 6).findViewById(R.id.imageview_model).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.formlayout_model_radius).getVisibility());
        field(root, "Model: straal in mm").setText("300");

        cameraApp(screen);
        click(screen, R.id.add_photo_btn);
        choose(1);
        // Two grants are needed: the camera test below shows no camera start after the first grant
        // and one after the second.
        grant(screen);
        grant(screen);
        // No intent data is passed, because a capture result has no picked file to carry; the
        // photo list must still gain one entry.
        shadowOf(screen).receiveResult(leftWith(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        assertEquals(1, photos(root).getAdapter().getItemCount());

        // The count taken here marks where this test's requests start, so an earlier request is
        // not read by mistake.
        int before = server.received(BackendServer.GLASS).size();
        click(screen, R.id.form_submit);
        MaterialDialog pin = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.getCustomView().findViewById(R.id.edit_text)).setText("4821");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        JsonObject sent = sent(server, BackendServer.GLASS, before);
        assertTrue(sent.get("Answer").getAsBoolean());
        JsonObject order = sent.getAsJsonObject("Json");
        assertEquals("Glashandel Noord", str(order, "Name"));
        JsonObject item = order.getAsJsonArray("GlassItems").get(0).getAsJsonObject();
        assertEquals("29", str(item, "Model"));
        assertEquals("300", str(item, "ModelRadius"));
        assertEquals(1, sent.getAsJsonArray("Files").size());
        // The PIN dialog is replaced by the answer dialog only after the response arrives, so the
        // test waits for that switch before reading the title.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != pin);
        assertEquals("Gelukt!", dialogTitle());
        confirm();
        // Confirming success clears the form, so the name field reads empty again.
        assertEquals("", field(root, "Naam *").getText().toString());
    }

    @Test
    public void refusesAMissingFieldAndAShortOrWrongPin() throws Exception {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("glass_alpa_totaal");
        View root = screen.findViewById(R.id.form_container);
        type(screen, R.id.form_date, "12/6/2025 - 09:05");
        // "Plaats *" is left out on purpose, so the first submit must be refused on that field.
        fill(root, "Naam *", "Glashandel Noord", "Adres *", "Industrieweg 8", "Glassoort *", "Floatglas 4 mm",
                "Breedte in mm *", "500", "Hoogte in mm *", "400", "Aantal *", "1");

        // Added glass rows can be taken off again, also one whose place an earlier removal moved.
        click(screen, R.id.add_form);
        click(screen, R.id.add_form);
        ViewGroup rows = root.findViewById(R.id.linearlayout);
        // The first row plus the two just added.
        assertEquals(3, rows.getChildCount());
        // A reference to the last row is kept before anything is removed. Removing row 1 shifts it
        // down to index 1, and its close button must still remove the right row.
        View last = rows.getChildAt(2);
        rows.getChildAt(1).findViewById(R.id.form_close).performClick();
        last.findViewById(R.id.form_close).performClick();
        assertEquals(1, rows.getChildCount());

        // A photo from the gallery comes back to the form and can be removed.
        click(screen, R.id.add_photo_btn);
        choose(0);
        grant(screen);
        // A gallery pick returns a file Uri in the result intent, unlike the camera case.
        shadowOf(screen).receiveResult(leftWith(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("ruit.jpg", 4))));
        assertEquals(1, photos(root).getAdapter().getItemCount());
        rowOf(photos(root), 0).findViewById(R.id.glass_photo_remove).performClick();
        assertEquals(0, photos(root).getAdapter().getItemCount());

        int before = server.received(BackendServer.GLASS).size();
        click(screen, R.id.form_submit);
        // The error sits on the TextInputLayout two levels above the EditText. The text must be
        // the required-field message.
        assertEquals("Verplicht veld", ((TextInputLayout) field(root, "Plaats *").getParent().getParent()).getError().toString());
        // No MaterialDialog means the PIN dialog never opened after the refused submit.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        field(root, "Plaats *").setText("Voorbeeldstad");
        click(screen, R.id.form_submit);
        MaterialDialog pin = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText code = pin.getCustomView().findViewById(R.id.edit_text);
        // Three characters is too short, so the dialog shows a length error and stays open.
        code.setText("482");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Pincode moet altijd 4 karakters lang zijn", ((TextInputLayout) pin.getCustomView().findViewById(R.id.edit_text_layout)).getError().toString());
        assertTrue(pin.isShowing());
        // A well-formed PIN that the server rejects: Answer is false and the wrong-PIN dialog
        // follows.
        code.setText("1234");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(sent(server, BackendServer.GLASS, before).get("Answer").getAsBoolean());
        waitUntil("the wrong PIN dialog", () -> ShadowDialog.getLatestDialog() != pin);
        assertEquals("Foute pincode!", dialogTitle());
    }

    @Test
    public void cameraStartsOnceBothPermissionsAreGrantedAndItsPhotoOutlivesARecreation() throws Exception {
        freshInstall();
        // A controller is needed here, not a plain activity, so the screen can be recreated later.
        ActivityController<ModuleFragmentActivity> order = openRecreatable("glass_alpa_totaal");
        cameraApp(order.get());
        click(order.get(), R.id.add_photo_btn);
        choose(1);
        deny(order.get());
        // After a denied camera, only the camera permission was requested, and storage was not
        // asked for.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(order.get()).getLastRequestedPermission().requestedPermissions);
        click(order.get(), R.id.add_photo_btn);
        choose(1);
        grant(order.get());
        assertEquals(0, cameraStarts());
        grant(order.get());
        assertEquals(1, cameraStarts());
        // The photo source dialog closes once the camera starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        order.recreate();
        // The capture result goes to the recreated activity and must still become a photo, so the
        // pending capture survives recreation.
        shadowOf(order.get()).receiveResult(leftWith(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        assertEquals(1, photos(order.get().findViewById(R.id.form_container)).getAdapter().getItemCount());
    }

    @Test
    public void anAnswerAfterLeavingTheOrderShowsNothing() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("glass_alpa_totaal");
        type(screen, R.id.form_date, "12/6/2025 - 09:05");
        fill(screen.findViewById(R.id.form_container), "Naam *", "Glashandel Noord", "Adres *", "Industrieweg 8", "Plaats *", "Voorbeeldstad",
                "Glassoort *", "Floatglas 4 mm", "Breedte in mm *", "500", "Hoogte in mm *", "400", "Aantal *", "1");
        int before = server.received(BackendServer.GLASS).size();
        click(screen, R.id.form_submit);
        MaterialDialog pin = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.getCustomView().findViewById(R.id.edit_text)).setText("4821");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        // The fragment is removed while the request is still in flight.
        screen.getSupportFragmentManager().beginTransaction().remove(fragment(screen)).commitNow();
        sent(server, BackendServer.GLASS, before);
        waitUntil("the answer", () -> !sending.isShowing());
        // The latest dialog is still the sending one, so no answer dialog appears after the
        // fragment has gone.
        assertSame(sending, ShadowDialog.getLatestDialog());
    }

    static RecyclerView photos(View root) {
        // Reaches the photo RecyclerView as the first child of the second child of
        // photo_picker_wrap, so a change in that layout order breaks every photo assertion.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) root.findViewById(R.id.photo_picker_wrap)).getChildAt(1)).getChildAt(0);
    }
}
