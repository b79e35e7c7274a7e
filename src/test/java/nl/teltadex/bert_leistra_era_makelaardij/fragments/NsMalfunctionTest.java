/*
 * Tests the malfunction list and the report screen opened from one of its cards, against a local
 * BackendServer. A report is filled through pickers, focused dropdowns, photos and an optional
 * retail signature. It is then sent either as a draft or as final, and the JSON the server
 * received is checked field by field. Refusals are read from the latest toast. The list reloads on
 * a timer, so the tests move the main looper forward to check that a final report leaves the list
 * and that a failed reload keeps it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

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
        RecyclerView list = list();
        NsMalfunctionDetailsActivity report = open(list, 0);
        assertEquals("NS-24038", text(report, R.id.text_jobnumber));

        type(report, R.id.form_name, "Henk Monteur");
        click(report, R.id.form_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is why SubmitDate shows month 06.
        date.updateDate(2025, 5, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dropdown list opens on focus, and the fourth entry is sent as Cause "Breuk".
        report.findViewById(R.id.form_cause).requestFocus();
        choose(3);
        type(report, R.id.form_message, "Ruit vervangen.");
        addGlass(report);
        click(report, R.id.img_choose_photo);
        choose(0);
        follow();
        shadowOf(report).receiveResult(leftWith(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("schade.jpg", 6))));
        // Checking retail reveals the retail name field and makes the signature part of the
        // report.
        click(report, R.id.check_is_retail);
        type(report, R.id.form_retail_name, "Sanne Winkel");
        click(report, R.id.drawview_parent);
        sign((ViewGroup) report.findViewById(R.id.signature_popup_view));
        click(report, R.id.signature_done);

        int before = server.received(BackendServer.NS_MALFUNCTION).size();
        click(report, R.id.button_send_final);
        confirm();
        JsonObject sent = sent(server, BackendServer.NS_MALFUNCTION, before);
        assertEquals("ok", str(sent, "Answer"));
        JsonObject json = sent.getAsJsonObject("Json");
        assertEquals("Henk Monteur", str(json, "Name"));
        assertEquals("2025-06-02T12:00:00", str(json, "SubmitDate"));
        assertEquals("Breuk", str(json, "Cause"));
        assertEquals("Sanne Winkel", str(json, "RetailPersonName"));
        assertTrue(json.get("IsFinalSubmission").getAsBoolean());
        assertEquals("Standaard abri", json.getAsJsonArray("MalfunctionGlassItems").get(0).getAsJsonObject().get("GlassType").getAsString());
        // Two files: the gallery photo and the signature, the latter named "Signature".
        assertEquals(2, sent.getAsJsonArray("Files").size());
        assertTrue(sent.getAsJsonArray("Files").toString().contains("\"Name\":\"Signature\""));

        waitUntil("the success dialog", () -> "Succes".equals(dialogTitle()));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the success dialog finishes the report screen.
        follow();
        assertTrue(report.isFinishing());
        // Ten seconds of main looper time trigger the list's timed reload, after which the
        // finished report is gone and two remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("the refreshed list", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refusesMissingPartsAndSendsWithoutSignature() throws Exception {
        BackendServer server = freshInstall();
        NsMalfunctionDetailsActivity report = open(list(), 1);
        int before = server.received(BackendServer.NS_MALFUNCTION).size();

        // Each refusal names the first missing part in this order: name, date, cause, retail,
        // glass.
        expectRefusal(report, "Naam is verplicht");
        type(report, R.id.form_name, "Henk Monteur");
        expectRefusal(report, "Datum is verplicht");
        type(report, R.id.form_date, "2/6/2025 - 12:00");
        expectRefusal(report, "Oorzaak is verplicht");
        type(report, R.id.form_cause, "Vandalisme");
        click(report, R.id.check_is_retail);
        type(report, R.id.form_retail_name, "Sanne Winkel");
        // Typing a retail name alone still leaves the retail check failing.
        expectRefusal(report, "Retail medewerker is verplicht");
        // Unchecking retail drops that requirement, so the glass item is the next thing missing.
        click(report, R.id.check_is_retail);
        expectRefusal(report, "Voeg een item voor een storingsglas toe.");
        follow();
        // None of the refusals sent a request.
        assertEquals(before, server.received(BackendServer.NS_MALFUNCTION).size());

        addGlass(report);
        // The plain send button makes a draft: IsFinalSubmission is false and no files are
        // attached.
        click(report, R.id.button_send);
        JsonObject sent = sent(server, BackendServer.NS_MALFUNCTION, before);
        assertEquals("ok", str(sent, "Answer"));
        assertFalse(sent.getAsJsonObject("Json").get("IsFinalSubmission").getAsBoolean());
        assertEquals(0, sent.getAsJsonArray("Files").size());
    }

    /**
     * The camera starts only once it and storage are granted; a refused camera asks nothing more.
     */
    @Test
    public void theCameraOpensOnlyWithItsPermissions() throws Exception {
        freshInstall();
        NsMalfunctionDetailsActivity report = open(list(), 0);
        cameraApp(report);
        click(report, R.id.img_choose_photo);
        choose(1);
        // A denied camera asks for nothing else and starts nothing.
        deny(report);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(report).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, cameraStarts());

        click(report, R.id.img_choose_photo);
        choose(1);
        grant(report);
        assertEquals(0, cameraStarts());
        grant(report);
        assertEquals(1, cameraStarts());
    }

    /**
     * A report the server refuses stays open to be sent again; a date whose time picker was
     * cancelled is sent at noon.
     */
    @Test
    public void aRefusedReportStaysOpenAndADateWithoutTimeIsSent() throws Exception {
        BackendServer server = freshInstall();
        NsMalfunctionDetailsActivity report = open(list(), 1);
        type(report, R.id.form_name, "Henk Monteur");
        click(report, R.id.form_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 5, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        // Cancelling the time picker still keeps the date, and it is sent at noon.
        ShadowDialog.getLatestDialog().cancel();
        type(report, R.id.form_cause, "Vandalisme");
        addGlass(report);

        serverFails("POST G/NsMalfunctions/Submit", 500);
        click(report, R.id.button_send);
        // A 500 from the submit endpoint shows the generic error toast and keeps the report open.
        String error = application().getString(R.string.fc_something_wrong);
        waitUntil("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        assertNotEquals("Succes", dialogTitle());

        // Removing the Failing entry lets the next send through.
        server.getData().remove("Failing");
        int before = server.received(BackendServer.NS_MALFUNCTION).size();
        click(report, R.id.button_send);
        assertEquals("2025-06-02T12:00:00", str(sent(server, BackendServer.NS_MALFUNCTION, before).getAsJsonObject("Json"), "SubmitDate"));
    }

    @Test
    public void aServerErrorOnTheTimedReloadKeepsTheList() {
        freshInstall();
        RecyclerView list = list();
        serverFails("GET G/NsMalfunctions", 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A list that must stay unchanged cannot be awaited, so the test waits two seconds of
        // wall-clock time for the failed reload to be answered.
        long answered = System.currentTimeMillis() + 2000;
        waitUntil("the reload's answer", () -> System.currentTimeMillis() > answered);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    static RecyclerView list() {
        RecyclerView list = openFromMain("ns_malfunction_overview").findViewById(R.id.recyclerview);
        // The adapter is set only once the first load answers, so a null check comes before the
        // item count.
        waitUntil("the malfunctions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    static NsMalfunctionDetailsActivity open(RecyclerView list, int position) {
        rowOf(list, position).findViewById(R.id.cardview).performClick();
        // The card click starts the report activity, which is returned once it is showing.
        return waitForScreen(NsMalfunctionDetailsActivity.class);
    }

    static void addGlass(NsMalfunctionDetailsActivity report) {
        click(report, R.id.button_add_glass);
        // Focus opens the glass type list; its first entry is sent as "Standaard abri".
        report.findViewById(R.id.form_glass_dropdown).requestFocus();
        choose(0);
        click(report, R.id.glass_done);
    }

    /** Draws a stroke on the signature pad, the last view of the popup. */
    static void sign(ViewGroup popup) {
        // The pad is found by its place as the last child of the popup.
        View pad = popup.getChildAt(popup.getChildCount() - 1);
        // The pad is given a 400 by 200 size, so the touch points fall inside it.
        pad.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time with rising event times, making a single stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 150, 0));
    }

    static void expectRefusal(Activity report, String message) {
        click(report, R.id.button_send);
        // The toast is read straight after the click, so the refusal must come without waiting for
        // a server answer.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
