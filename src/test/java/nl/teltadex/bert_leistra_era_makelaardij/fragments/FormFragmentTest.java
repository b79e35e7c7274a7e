package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.FormActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;

/**
 * The form modules (form_call_me, form_ask_question, first..fifth_free_form) and the form of a
 * call-to-action.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFragmentTest {

    @Test
    public void askQuestionSendsTheAnswersAndThePickedFile() throws Exception {
        BackendServer server = freshInstall();
        // A Dutch hint may hold any letter; it names the part that carries the answer.
        fieldOf(server, 1, 3).addProperty("Hint", "Uw vraag (één onderwerp)");
        ModuleFragmentActivity screen = openFromMain("form_ask_question");
        View root = screen.findViewById(R.id.form_container);
        field(root, "Naam").setText("Anna de Vries");
        field(root, "E-mailadres").setText("anna@mail.example");
        field(root, "Uw vraag (één onderwerp)").setText("Is de woning nog te koop?");

        pick(screen, root, 0, file("woning.jpg", 3));
        pick(screen, root, 2, file("Plattegrond woning", 5));
        RecyclerView files = root.findViewById(610);
        assertEquals(2, files.getAdapter().getItemCount());
        rowOf(files, 0).findViewById(R.id.attachment_remove).performClick();
        assertEquals(1, files.getAdapter().getItemCount());

        int before = server.received(BackendServer.FORM).size();
        screen.findViewById(R.id.btn_submit).performClick();
        JsonObject sent = sent(server, BackendServer.FORM, before);
        assertEquals("ok", sent.get("Answer").getAsString());
        JsonObject values = sent.getAsJsonObject("Values");
        assertEquals("Anna de Vries", values.get("Naam").getAsString());
        assertEquals("anna@mail.example", values.get("E-mailadres").getAsString());
        assertEquals("Is de woning nog te koop?", values.get("Uw vraag (één onderwerp)").getAsString());
        assertEquals(1, sent.getAsJsonArray("Files").size());
        assertEquals(5, sent.getAsJsonArray("Files").get(0).getAsJsonObject().get("Size").getAsInt());
        waitUntil("the form to reset", () -> field(root, "Naam").getText().length() == 0);
        assertEquals(0, files.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.fc_form_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFormModuleShowsItsOwnForm() {
        freshInstall();
        String[][] modules = {{"form_call_me", "Terugbelverzoek versturen"}, {"form_ask_question", "Vraag versturen"},
                {"first_free_form", "Aanvraag versturen"}, {"second_free_form", "Bezichtiging aanvragen"},
                {"third_free_form", "Zoekprofiel opslaan"}, {"fourth_free_form", "Afspraak aanvragen"},
                {"fifth_free_form", "Woning aanmelden"}};
        for (String[] module : modules) {
            ModuleFragmentActivity screen = openFromMain(module[0]);
            assertEquals(module[0], module[1], ((Button) screen.findViewById(R.id.btn_submit)).getText().toString());
            screen.finish();
        }
    }

    @Test
    public void refusesWhatTheFieldsDoNotAllowThenSends() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("first_free_form");
        View root = screen.findViewById(R.id.form_container);
        int before = server.received(BackendServer.FORM).size();
        View submit = screen.findViewById(R.id.btn_submit);

        submit.performClick();
        assertEquals(screen.getString(R.string.fc_field_incorrect), ShadowToast.getTextOfLatestToast());

        field(root, "Naam").setText("Anna de Vries");
        field(root, "E-mailadres").setText("anna@mail,nl");
        field(root, "Telefoonnummer").setText("0612345678");
        field(root, "Adres van de woning").setText("Dorpsstraat 1");
        field(root, "Postcode").setText("9999 ABX");
        field(root, "Bouwjaar").setText("1975");
        field(root, "Woonoppervlakte (m2)").setText("120");
        ((Spinner) root.findViewWithTag("Type woning")).setSelection(3);
        field(root, "Gewenste datum").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("9999 AB", field(root, "Postcode").getText().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, field(root, "Telefoonnummer").getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(root, "Bouwjaar").getInputType() & InputType.TYPE_MASK_CLASS);
        submit.performClick();
        assertEquals(screen.getString(R.string.ajc_valid_email), field(root, "E-mailadres").getError().toString());
        follow();
        assertEquals(before, server.received(BackendServer.FORM).size());

        field(root, "E-mailadres").setText("anna@mail.nl");
        submit.performClick();
        JsonObject values = sent(server, BackendServer.FORM, before).getAsJsonObject("Values");
        assertEquals("9999 AB", values.get("Postcode").getAsString());
        assertEquals("5/3/2025", values.get("Gewenste datum").getAsString());
        assertEquals("Vrijstaand", values.get("Type woning").getAsString());
    }

    @Test
    public void formOfACallToActionClosesOnceSent() {
        BackendServer server = freshInstall();
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        FormActivity screen = launch(FormActivity.class, new Intent(application(), FormActivity.class).putExtra(FormActivity.EXTRA_FORM_ID, 508));
        View root = screen.findViewById(R.id.form_container);
        assertEquals("Reageren op actie", screen.getTitle().toString());
        field(root, "Naam").setText("Anna de Vries");
        field(root, "E-mailadres").setText("anna@mail.nl");
        int before = server.received(BackendServer.FORM).size();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(508, sent(server, BackendServer.FORM, before).get("FormId").getAsInt());
        waitUntil("the form screen to close", screen::isFinishing);
    }

    // ------------------------------------------------------------------ shared with the other tests

    /** Starts the app on a new install and opens the module from its home tile. */
    public static ModuleFragmentActivity openFromMain(String module) {
        if (current(MainWithoutMenuActivity.class) == null) launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), module);
        return waitForScreen(ModuleFragmentActivity.class);
    }

    /** The newest thing of this kind the stand-in kept after the first {@code before}. */
    public static JsonObject sent(BackendServer server, String kind, int before) {
        waitUntil(kind + " to reach the server", () -> server.received(kind).size() > before);
        return server.received(kind).get(server.received(kind).size() - 1);
    }

    static JsonObject fieldOf(BackendServer server, int form, int field) {
        return server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Forms").get(form)
                .getAsJsonObject().getAsJsonArray("FormInputFields").get(field).getAsJsonObject();
    }

    /** A file on the device, as the gallery, camera or file picker hand it back. */
    public static File file(String name, int size) throws Exception {
        File f = new File(application().getCacheDir(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Taps the attachment button, chooses the source and lets the other app hand back the file. */
    static void pick(Activity screen, View root, int source, File file) {
        ViewGroup row = (ViewGroup) ((ViewGroup) root.findViewById(R.id.scrollview_container)).getChildAt(4);
        row.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, 0);
        follow();
        shadowOf(screen).receiveResult(external.get(external.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        follow();
    }

    /** The newest Intent with this action that left the app for another app. */
    public static Intent leftWith(String action) {
        for (int i = external.size() - 1; i >= 0; i--) if (action.equals(external.get(i).getAction())) return external.get(i);
        throw new AssertionError("No " + action + " left the app");
    }

    /** The row of a laid-out list. */
    public static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text field whose TextInputLayout shows this hint. */
    public static EditText field(View root, String hint) {
        if (root instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) root).getHint()))) {
            return ((TextInputLayout) root).getEditText();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
