package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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
        root.findViewById(R.id.form_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 5, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        field(root, "Naam *").setText("Glashandel Noord");
        field(root, "Adres *").setText("Industrieweg 8");
        field(root, "Plaats *").setText("Voorbeeldstad");
        field(root, "Glassoort *").setText("Gelaagd 8 mm");
        field(root, "Breedte in mm *").setText("1200");
        field(root, "Hoogte in mm *").setText("800");
        field(root, "Aantal *").setText("2");
        field(root, "Model (tik om te kiezen)").performClick();
        RecyclerView models = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.dialog_model_recyclerview);
        rowOf(models, 6).findViewById(R.id.imageview_model).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.formlayout_model_radius).getVisibility());
        field(root, "Model: straal in mm").setText("300");

        // The camera asks for its permission first, then writes the photo where the app asked.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, captures);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root.findViewById(R.id.add_photo_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        follow();
        shadowOf(screen).receiveResult(leftWith(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        RecyclerView photos = (RecyclerView) ((ViewGroup) ((ViewGroup) root.findViewById(R.id.photo_picker_wrap)).getChildAt(1)).getChildAt(0);
        assertEquals(1, photos.getAdapter().getItemCount());

        int before = server.received(BackendServer.GLASS).size();
        root.findViewById(R.id.form_submit).performClick();
        MaterialDialog pin = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.getCustomView().findViewById(R.id.edit_text)).setText("4821");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        JsonObject sent = sent(server, BackendServer.GLASS, before);
        assertTrue(sent.get("Answer").getAsBoolean());
        JsonObject order = sent.getAsJsonObject("Json");
        assertEquals("12/6/2025 - 09:05", order.get("DateAndTime").getAsString());
        assertEquals("Glashandel Noord", order.get("Name").getAsString());
        JsonObject item = order.getAsJsonArray("GlassItems").get(0).getAsJsonObject();
        assertEquals("29", item.get("Model").getAsString());
        assertEquals("300", item.get("ModelRadius").getAsString());
        assertEquals(1200, item.get("Width").getAsInt());
        assertEquals(1, sent.getAsJsonArray("Files").size());
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != pin);
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gelukt!", done.getTitleView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("", field(root, "Naam *").getText().toString());
    }

    @Test
    public void refusesAMissingFieldAndAShortOrWrongPin() throws Exception {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("glass_alpa_totaal");
        View root = screen.findViewById(R.id.form_container);
        ((EditText) root.findViewById(R.id.form_date)).setText("12/6/2025 - 09:05");
        field(root, "Naam *").setText("Glashandel Noord");
        field(root, "Adres *").setText("Industrieweg 8");
        field(root, "Glassoort *").setText("Floatglas 4 mm");
        field(root, "Breedte in mm *").setText("500");
        field(root, "Hoogte in mm *").setText("400");
        field(root, "Aantal *").setText("1");

        // A second glass row can be added and taken off again.
        root.findViewById(R.id.add_form).performClick();
        ViewGroup rows = root.findViewById(R.id.linearlayout);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.form_close).performClick();
        assertEquals(1, rows.getChildCount());

        // A photo from the gallery comes back to the form and can be removed.
        root.findViewById(R.id.add_photo_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        follow();
        shadowOf(screen).receiveResult(leftWith(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("ruit.jpg", 4))));
        RecyclerView photos = (RecyclerView) ((ViewGroup) ((ViewGroup) root.findViewById(R.id.photo_picker_wrap)).getChildAt(1)).getChildAt(0);
        assertEquals(1, photos.getAdapter().getItemCount());
        rowOf(photos, 0).findViewById(R.id.glass_photo_remove).performClick();
        assertEquals(0, photos.getAdapter().getItemCount());

        int before = server.received(BackendServer.GLASS).size();
        root.findViewById(R.id.form_submit).performClick();
        assertEquals("Verplicht veld", ((TextInputLayout) field(root, "Plaats *").getParent().getParent()).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        field(root, "Plaats *").setText("Voorbeeldstad");
        root.findViewById(R.id.form_submit).performClick();
        MaterialDialog pin = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText code = pin.getCustomView().findViewById(R.id.edit_text);
        code.setText("482");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Pincode moet altijd 4 karakters lang zijn", ((TextInputLayout) pin.getCustomView().findViewById(R.id.edit_text_layout)).getError().toString());
        assertTrue(pin.isShowing());
        code.setText("1234");
        pin.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(sent(server, BackendServer.GLASS, before).get("Answer").getAsBoolean());
        waitUntil("the wrong PIN dialog", () -> ShadowDialog.getLatestDialog() != pin);
        assertEquals("Foute pincode!", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
