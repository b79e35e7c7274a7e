/*
 * Exercises the form modules and the call-to-action form through their screens. Fields are found
 * by hint text and filled, attachments come in through the chooser dialog and the camera
 * permission flow, and each submit is checked against the FORM bodies the backend received. The
 * helpers below are shared with the other module tests. openFromMain and openRecreatable reach a
 * module screen, and sent waits for the newest received body. pick and cameraApp drive attachment
 * sources through the intents recorded in external. grant and deny answer the last permission
 * request by calling onRequestPermissionsResult directly.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.*;

/**
 * The form modules (form_call_me, form_ask_question, first..fifth_free_form) and the form of a
 * call-to-action; below, the helpers the other module tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFragmentTest {

    @Test
    public void askQuestionSendsTheAnswersAndThePickedFile() throws Exception {
        BackendServer server = freshInstall();
        // A Dutch hint may hold any letter; it names the part that carries the answer.
        server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Forms").get(1).getAsJsonObject()
                .getAsJsonArray("FormInputFields").get(3).getAsJsonObject().addProperty("Hint", "Uw vraag (één onderwerp)");
        // The hint is changed before the module opens so the form shows the changed hint.
        ModuleFragmentActivity screen = openFromMain("form_ask_question");
        View root = screen.findViewById(R.id.form_container);
        // Fields are found by hint, so the third answer is typed under the changed hint, accents
        // included.
        fill(root, "Naam", "Anna de Vries", "E-mailadres", "anna@mail.example", "Uw vraag (één onderwerp)", "Is de woning nog te koop?");
        cameraApp(screen);
        // Sources are indexed as in pick: 0 gallery, 1 camera, 2 file picker.
        pick(screen, root, 0, file("woning.jpg", 3));
        // The camera writes its own file, so no result data is passed, yet it still adds a row.
        pick(screen, root, 1, null);
        pick(screen, root, 2, file("Plattegrond woning", 5));
        RecyclerView files = root.findViewById(610);
        assertEquals(3, files.getAdapter().getItemCount());
        // Removing row 0 drops the 3-byte gallery file, leaving the camera photo and the 5-byte
        // file.
        rowOf(files, 0).findViewById(R.id.attachment_remove).performClick();
        assertEquals(2, files.getAdapter().getItemCount());

        int before = server.received(BackendServer.FORM).size();
        click(screen, R.id.btn_submit);
        JsonObject sent = sent(server, BackendServer.FORM, before);
        assertEquals("ok", str(sent, "Answer"));
        JsonObject values = sent.getAsJsonObject("Values");
        assertEquals("Anna de Vries", str(values, "Naam"));
        // The answer is keyed by the full changed hint, as every value is sent under its hint
        // text.
        assertEquals("Is de woning nog te koop?", values.get("Uw vraag (één onderwerp)").getAsString());
        assertEquals(2, sent.getAsJsonArray("Files").size());
        // The remaining 5-byte file shows its size in its Files entry.
        assertTrue(sent.getAsJsonArray("Files").toString().contains("\"Size\":5,"));
        // After a successful send the form clears its fields and attachments; the wait covers the
        // answer arriving later.
        waitUntil("the form to reset", () -> field(root, "Naam").getText().length() == 0);
        assertEquals(0, files.getAdapter().getItemCount());
    }

    @Test
    public void eachFormModuleShowsItsOwnForm() {
        freshInstall();
        // Each module paired with the submit button text its form should show.
        String[][] modules = {{"form_call_me", "Terugbelverzoek versturen"}, {"form_ask_question", "Vraag versturen"},
                {"first_free_form", "Aanvraag versturen"}, {"second_free_form", "Bezichtiging aanvragen"},
                {"third_free_form", "Zoekprofiel opslaan"}, {"fourth_free_form", "Afspraak aanvragen"},
                {"fifth_free_form", "Woning aanmelden"}};
        for (String[] module : modules) {
            ModuleFragmentActivity screen = openFromMain(module[0]);
            // The module name is the failure message, so a mismatch names the form.
            assertEquals(module[0], module[1], ((Button) screen.findViewById(R.id.btn_submit)).getText().toString());
            // Finishing returns to the main screen, which openFromMain reuses for the next module.
            screen.finish();
        }
    }

    @Test
    public void refusesWhatTheFieldsDoNotAllowThenSends() {
        BackendServer server = freshInstall();
        // An optional choice is sent under its bare hint, as every other field.
        server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Forms").get(2).getAsJsonObject()
                .getAsJsonArray("FormInputFields").get(7).getAsJsonObject().addProperty("IsOptional", true);
        ModuleFragmentActivity screen = openFromMain("first_free_form");
        View root = screen.findViewById(R.id.form_container);
        int before = server.received(BackendServer.FORM).size();
        View submit = screen.findViewById(R.id.btn_submit);
        // An empty form fails the required-field check and only shows a toast.
        submit.performClick();
        assertEquals(screen.getString(R.string.fc_field_incorrect), ShadowToast.getTextOfLatestToast());

        // The mail address holds a comma and the postcode an extra letter; both are checked below.
        fill(root, "Naam", "Anna de Vries", "E-mailadres", "anna@mail,nl", "Telefoonnummer", "0612345678", "Adres van de woning", "Dorpsstraat 1",
                "Postcode", "9999 ABX", "Bouwjaar", "1975", "Woonoppervlakte (m2)", "120");
        ((Spinner) root.findViewWithTag("Type woning")).setSelection(3);
        // Tapping the date field opens a DatePickerDialog rather than a keyboard.
        field(root, "Gewenste datum").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is the third month; the sent text puts the day
        // first and the month one higher.
        picker.updateDate(2025, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        // The extra letter was dropped by the field itself, before any submit.
        assertEquals("9999 AB", field(root, "Postcode").getText().toString());
        // The input type is masked to its class, since variation flags may sit on top.
        assertEquals(InputType.TYPE_CLASS_PHONE, field(root, "Telefoonnummer").getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(root, "Bouwjaar").getInputType() & InputType.TYPE_MASK_CLASS);
        submit.performClick();
        // With the required fields filled, the comma fails the email check and sets an error on
        // that field.
        assertEquals(screen.getString(R.string.ajc_valid_email), field(root, "E-mailadres").getError().toString());
        follow();
        // Neither refused submit reached the server.
        assertEquals(before, server.received(BackendServer.FORM).size());

        field(root, "E-mailadres").setText("anna@mail.nl");
        submit.performClick();
        JsonObject values = sent(server, BackendServer.FORM, before).getAsJsonObject("Values");
        assertEquals("9999 AB", str(values, "Postcode"));
        assertEquals("5/3/2025", values.get("Gewenste datum").getAsString());
        // Spinner position 3 is sent as its visible text.
        assertEquals("Vrijstaand", values.get("Type woning").getAsString());
    }

    @Test
    public void formOfACallToActionClosesOnceSent() {
        BackendServer server = freshInstall();
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        // FormActivity is started directly with the form id as an extra.
        FormActivity screen = launch(FormActivity.class, new Intent(application(), FormActivity.class).putExtra(FormActivity.EXTRA_FORM_ID, 508));
        assertEquals("Reageren op actie", screen.getTitle().toString());
        fill(screen.findViewById(R.id.form_container), "Naam", "Anna de Vries", "E-mailadres", "anna@mail.nl");
        int before = server.received(BackendServer.FORM).size();
        click(screen, R.id.btn_submit);
        // The sent body carries the form id taken from the extra.
        assertEquals(508, sent(server, BackendServer.FORM, before).get("FormId").getAsInt());
        // The screen finishes itself once the form is accepted.
        waitUntil("the form screen to close", screen::isFinishing);
    }

    @Test
    public void aServerErrorKeepsWhatWasEntered() {
        freshInstall();
        ModuleFragmentActivity screen = openFromMain("form_ask_question");
        View root = screen.findViewById(R.id.form_container);
        fill(root, "Naam", "Anna de Vries", "E-mailadres", "anna@mail.example", "Uw vraag", "Is de woning nog te koop?");
        // The submit endpoint answers 500 for this test only.
        serverFails("POST G/Forms/Submit", 500);
        click(screen, R.id.btn_submit);
        String notSent = screen.getString(R.string.fc_form_not_sent);
        waitUntil(notSent, () -> notSent.equals(ShadowToast.getTextOfLatestToast()));
        // The entered values stay, so the form can be sent again without retyping.
        assertEquals("Anna de Vries", field(root, "Naam").getText().toString());
    }

    @Test
    public void anAnswerAfterLeavingTheFormShowsNothing() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("form_ask_question");
        fill(screen.findViewById(R.id.form_container), "Naam", "Anna de Vries", "E-mailadres", "anna@mail.example", "Uw vraag", "Te koop?");
        int before = server.received(BackendServer.FORM).size();
        click(screen, R.id.btn_submit);
        // The dialog shown while sending, kept to check it closes and nothing follows it.
        Dialog sending = ShadowDialog.getLatestDialog();
        // The fragment is removed before the answer arrives; commitNow applies the removal at
        // once.
        screen.getSupportFragmentManager().beginTransaction().remove(fragment(screen)).commitNow();
        sent(server, BackendServer.FORM, before);
        waitUntil("the answer", () -> !sending.isShowing());
        // The latest dialog is still the sending one, so the late answer opened no message.
        assertSame(sending, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraStartsOnceBothPermissionsAreGrantedAndItsPhotoOutlivesARecreation() throws Exception {
        freshInstall();
        ActivityController<ModuleFragmentActivity> form = openRecreatable("form_ask_question");
        View root = form.get().findViewById(R.id.form_container);
        cameraApp(form.get());
        pick(form.get(), root, 0, file("woning.jpg", 3));
        attachButton(root).performClick();
        // Item 1 is the camera.
        choose(1);
        deny(form.get());
        // The last request, checked after the denial, asked for the camera permission alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(form.get()).getLastRequestedPermission().requestedPermissions);
        attachButton(root).performClick();
        choose(1);
        grant(form.get());
        // After one grant the camera has not started; it starts only after the second.
        assertEquals(0, cameraStarts());
        grant(form.get());
        assertEquals(1, cameraStarts());
        // The source dialog is closed once the camera starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Recreated before the camera answers, yet the photo still joins the list, so its target
        // survives recreation.
        form.recreate();
        shadowOf(form.get()).receiveResult(leftWith(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // The gallery file plus the camera photo.
        assertEquals(2, ((RecyclerView) form.get().findViewById(610)).getAdapter().getItemCount());
    }

    static long cameraStarts() {
        // Counts every camera intent recorded so far.
        return external.stream().filter(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())).count();
    }

    static View attachButton(View root) {
        // The attach button is child 1 of the fifth child of the scroll container, so it follows
        // the form layout's order.
        return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.scrollview_container)).getChildAt(4)).getChildAt(1);
    }

    /** Taps the attachment button and the source: gallery, camera (which writes its own file) or file picker. */
    static void pick(Activity screen, View root, int source, File file) {
        attachButton(root).performClick();
        choose(source);
        // The camera needs two permission answers before it starts, so both are granted.
        if (source == 1) {
            grant(screen);
            grant(screen);
        }
        // Lets queued work run so the intent is recorded before it is looked up.
        follow();
        // The action each source sends, indexed by source.
        String[] apps = {Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT};
        // The result goes back for the newest intent with that action; a null file gives no result
        // data.
        shadowOf(screen).receiveResult(leftWith(apps[source]), Activity.RESULT_OK, file == null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    // ------------------------------------------------------------------ shared by the module tests

    /** Starts the app (unless it runs) and opens the module from its home tile. */
    public static ModuleFragmentActivity openFromMain(String module) {
        // Logs in only if the main screen is not current; otherwise it is reused.
        if (current(MainWithoutMenuActivity.class) == null) launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), module);
        return waitForScreen(ModuleFragmentActivity.class);
    }

    /** Opens the module from the main screen in a screen that the test can recreate. */
    public static ActivityController<ModuleFragmentActivity> openRecreatable(String module) {
        if (current(MainWithoutMenuActivity.class) == null) launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        // The module position is the index of the entry named by module in the menu list.
        Intent open = new Intent(application(), ModuleFragmentActivity.class).putExtra(application().getString(R.string.module_position),
                IntroductionActivity.menuItems.indexOf(AppUtils.findEntryByName(module)));
        // setup runs create, start and resume, and the controller can recreate the screen later.
        ActivityController<ModuleFragmentActivity> screen = Robolectric.buildActivity(ModuleFragmentActivity.class, open).setup();
        // Lets the screen's posted work run before the test uses it.
        follow();
        return screen;
    }

    /** The newest thing of this kind the stand-in kept, once there are more than {@code before}. */
    public static JsonObject sent(BackendServer server, String kind, int before) {
        waitUntil(kind + " to reach the server", () -> server.received(kind).size() > before);
        // Returns the last body, not the first new one, if several arrived.
        return server.received(kind).get(server.received(kind).size() - 1);
    }

    public static File file(String name, int size) throws Exception {
        File f = new File(application().getCacheDir(), name);
        // The content does not matter, only the file's size in bytes.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be a MaterialDialog.
     */
    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    public static String str(JsonObject json, String key) {
        return json.get(key).getAsString();
    }

    public static Intent leftWith(String action) {
        // Searches from the newest, so the latest intent with the action wins.
        for (int i = external.size() - 1; i >= 0; i--) if (action.equals(external.get(i).getAction())) return external.get(i);
        throw new AssertionError("No " + action + " left the app");
    }

    /** A camera app on a phone with storage (the FileProvider forgets the storage of earlier tests). */
    public static void cameraApp(Activity screen) throws Exception {
        // FileProvider keeps a static cache of path roots that outlives one test's app; clearing
        // it forces roots for this test's storage.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        // The package manager must report a camera and an activity that answers
        // ACTION_IMAGE_CAPTURE in the default category, or no capture intent resolves.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, captures);
        // Mounted external storage for the photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static void grant(Activity screen) {
        answer(screen, PackageManager.PERMISSION_GRANTED);
    }

    public static void deny(Activity screen) {
        answer(screen, PackageManager.PERMISSION_DENIED);
    }

    /** Answers the last permission request; as Android does, the screen may then ask again. */
    static void answer(Activity screen, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Clears the activity's pending-request flag so the screen can ask again after this
        // answer.
        org.robolectric.util.ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false);
        // Calls the screen's callback directly with the request's code and permissions and a
        // single result.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        follow();
    }

    /**
     * Clicks a row of the latest dialog's list by its 0-based position.
     */
    public static void choose(int item) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
    }

    /** Enters the text in the input dialog that shows next and saves it. */
    public static void enter(String text) {
        // The input dialog may appear only after queued work, so the wait checks type, visibility
        // and input field.
        waitUntil("the input dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(text);
        confirm();
    }

    public static String dialogTitle() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    public static View rowOf(RecyclerView list, int position) {
        // The list needs a measure and layout pass before it binds rows; without one there is no
        // view holder and the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the text field of each hint, given as hint, text, hint, text... */
    public static void fill(View root, String... hintsAndTexts) {
        // Arguments come in pairs; an odd count fails on the last hint, and an unknown hint fails
        // on the null field.
        for (int i = 0; i < hintsAndTexts.length; i += 2) field(root, hintsAndTexts[i]).setText(hintsAndTexts[i + 1]);
    }

    public static EditText field(View root, String hint) {
        // A TextInputLayout whose hint matches gives its EditText; a null hint becomes the text
        // "null" and matches nothing real.
        if (root instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) root).getHint()))) {
            return ((TextInputLayout) root).getEditText();
        }
        // Depth-first through the children, so the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        // No field with that hint in this subtree.
        return null;
    }
}
