package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NsMalfunctionDetailsActivity;

/**
 * The malfunctions (ns_malfunction_overview) and the report of one (NsMalfunctionDetailsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NsMalfunctionTest {

    @Test
    public void finalReportWithRetailSignatureLeavesTheList() throws Exception {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("ns_malfunction_overview");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitUntil("the malfunctions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        NsMalfunctionDetailsActivity report = open(list, 0);
        assertEquals("NS-24038", ((TextView) report.findViewById(R.id.text_jobnumber)).getText().toString());

        ((EditText) report.findViewById(R.id.form_name)).setText("Henk Monteur");
        report.findViewById(R.id.form_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 5, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        report.findViewById(R.id.form_cause).requestFocus();
        choose(3);
        ((EditText) report.findViewById(R.id.form_message)).setText("Ruit vervangen.");
        addGlass(report);
        report.findViewById(R.id.img_choose_photo).performClick();
        choose(0);
        follow();
        shadowOf(report).receiveResult(leftWith(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("schade.jpg", 6))));
        report.findViewById(R.id.check_is_retail).performClick();
        ((EditText) report.findViewById(R.id.form_retail_name)).setText("Sanne Winkel");
        report.findViewById(R.id.drawview_parent).performClick();
        sign((ViewGroup) report.findViewById(R.id.signature_popup_view));
        report.findViewById(R.id.signature_done).performClick();

        int before = server.received(BackendServer.NS_MALFUNCTION).size();
        report.findViewById(R.id.button_send_final).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        JsonObject sent = sent(server, BackendServer.NS_MALFUNCTION, before);
        assertEquals("ok", sent.get("Answer").getAsString());
        JsonObject json = sent.getAsJsonObject("Json");
        assertEquals("Henk Monteur", json.get("Name").getAsString());
        assertEquals("2025-06-02T12:00:00", json.get("SubmitDate").getAsString());
        assertEquals("Breuk", json.get("Cause").getAsString());
        assertEquals("Sanne Winkel", json.get("RetailPersonName").getAsString());
        assertTrue(json.get("IsFinalSubmission").getAsBoolean());
        assertEquals("Standaard abri", json.getAsJsonArray("MalfunctionGlassItems").get(0).getAsJsonObject().get("GlassType").getAsString());
        assertEquals("[ImageFileName1, Signature]", names(sent.getAsJsonArray("Files")));

        waitUntil("the success dialog", () -> "Succes".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();
        follow();
        assertTrue(report.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("the refreshed list", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refusesMissingPartsAndSendsWithoutSignature() throws Exception {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("ns_malfunction_overview");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitUntil("the malfunctions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        NsMalfunctionDetailsActivity report = open(list, 1);
        View send = report.findViewById(R.id.button_send);
        int before = server.received(BackendServer.NS_MALFUNCTION).size();

        expectRefusal(send, "Naam is verplicht");
        ((EditText) report.findViewById(R.id.form_name)).setText("Henk Monteur");
        expectRefusal(send, "Datum is verplicht");
        ((EditText) report.findViewById(R.id.form_date)).setText("2/6/2025 - 12:00");
        expectRefusal(send, "Oorzaak is verplicht");
        ((EditText) report.findViewById(R.id.form_cause)).setText("Vandalisme");
        report.findViewById(R.id.check_is_retail).performClick();
        ((EditText) report.findViewById(R.id.form_retail_name)).setText("Sanne Winkel");
        expectRefusal(send, "Retail medewerker is verplicht");
        report.findViewById(R.id.check_is_retail).performClick();
        expectRefusal(send, "Voeg een item voor een storingsglas toe.");
        follow();
        assertEquals(before, server.received(BackendServer.NS_MALFUNCTION).size());

        addGlass(report);
        send.performClick();
        JsonObject sent = sent(server, BackendServer.NS_MALFUNCTION, before);
        assertEquals("ok", sent.get("Answer").getAsString());
        assertFalse(sent.getAsJsonObject("Json").get("IsFinalSubmission").getAsBoolean());
        assertEquals("[]", names(sent.getAsJsonArray("Files")));
    }

    static NsMalfunctionDetailsActivity open(RecyclerView list, int position) {
        rowOf(list, position).findViewById(R.id.cardview).performClick();
        return waitForScreen(NsMalfunctionDetailsActivity.class);
    }

    static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
    }

    static void addGlass(NsMalfunctionDetailsActivity report) {
        report.findViewById(R.id.button_add_glass).performClick();
        report.findViewById(R.id.form_glass_dropdown).requestFocus();
        choose(0);
        report.findViewById(R.id.glass_done).performClick();
    }

    /** Draws a stroke on the signature pad, the last view of the popup. */
    static void sign(ViewGroup popup) {
        View pad = popup.getChildAt(popup.getChildCount() - 1);
        pad.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 150, 0));
    }

    static void expectRefusal(View send, String message) {
        send.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    static String names(JsonArray files) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < files.size(); i++) names.add(files.get(i).getAsJsonObject().get("Name").getAsString());
        java.util.Collections.sort(names);
        return names.toString();
    }
}
