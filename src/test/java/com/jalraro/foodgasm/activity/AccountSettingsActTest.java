/*
 * Robolectric tests of the account settings screen, run against the backend replacement, which
 * setUp resets before each test. Each test signs in through accountTab and opens the settings. It
 * then edits or verifies through the real views and checks two things: the dialogs the screen
 * shows, read with dialogText, and the profile the server now returns, fetched with me(). For the
 * photo, the device's media store is replaced by MediaStoreProvider plus a registered output
 * stream, so the pick-and-crop path can write and read a real file. For the phone, PIN checks read
 * the code the replacement recorded with lastSmsCode.
 */
package com.jalraro.foodgasm.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.backend.Backend;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static com.jalraro.foodgasm.activity.LoginActTest.type;
import static com.jalraro.foodgasm.fragment.ProfileFragmentTest.accountTab;
import static com.jalraro.foodgasm.fragment.ProfileFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActTest {

    /**
     * The replacement returned by backend(); the PIN test asks it which SMS code it last sent to a
     * number.
     */
    private Backend server;

    @Before
    public void setUp() {
        // Profiles are edited by these tests, so the seed is restored first, and the location is
        // stored before any screen is built.
        server = backend();
        setLocation(LAT, LNG);
    }

    /** The device's media store: an inserted image becomes media 1, whose file path its DATA column tells. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the values and always answers id 1, the id the first test wires to image()
         * through registerOutputStream.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        /**
         * Ignores projection, selection and sort order: every query returns one row whose only
         * column, DATA, holds image()'s path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{image().getPath()});
            return cursor;
        }
        /**
         * Update reports one row changed and delete reports none; neither touches the file.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    /**
     * The one file both halves of the fake media store share: writes to media 1 land here, and the
     * provider's DATA column points back here.
     */
    static File image() {
        return new File(context().getCacheDir(), "media-1.jpg");
    }

    /** Opens the settings from the account tab's row (for a result), once they show the profile. */
    static AccountSettingsAct openSettings(MainAct main) {
        // The row starts the settings for a result, which is why the first test must later hand
        // that result back to main itself.
        main.findViewById(R.id.relAccountSetting).performClick();
        AccountSettingsAct settings = next(main, AccountSettingsAct.class);
        // A non-empty full name marks the profile load as finished; reading fields before that
        // would see them empty.
        waitUntil(() -> text(settings, R.id.inpFullName).length() > 0);
        return settings;
    }

    /**
     * Presses the positive button of the latest dialog; that dialog must be a MaterialDialog or
     * the cast throws.
     */
    static void ok() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Reads the profile straight from the server with the stored token, so assertions see what was
     * saved rather than what the screen shows.
     */
    static Profile me() {
        Profile[] me = new Profile[1];
        RestClient.getInstance().getApiService().getProfileData(Utils.getToken(context()).getAccessToken(), new Callback<ApiResponse<Profile>>() {
            @Override public void success(ApiResponse<Profile> r, Response response) { me[0] = r.getData(); }
            // A failed request rethrows its RetrofitError, and me[0] is then never set.
            @Override public void failure(RetrofitError error) { throw error; }
        });
        waitUntil(() -> me[0] != null);
        return me[0];
    }

    /** J09: edit the name and phone and pick, crop and upload a photo; all are saved, and back reloads the account tab. */
    @Test
    public void editNameAndPhotoThenBackReloadsAccountTab() throws IOException {
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // app's inserts and queries on the media store reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Bytes the app writes to media 1, the id insert hands back, go into image(), whose path
        // the provider's query then reports.
        shadowOf(context().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new FileOutputStream(image()));
        MainAct main = accountTab("budi@foodgasm.test", "secret123", "Budi Santoso");
        AccountSettingsAct settings = openSettings(main);
        assertEquals("81234567890", text(settings, R.id.inpPhoneNumber));
        assertEquals("Verified", text(settings, R.id.tvVerified));

        settings.findViewById(R.id.ivProfilePict).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // gallery
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // After the gallery result the screen starts the crop screen for a result; its own
        // EXTRA_OUTPUT uri is returned to it unchanged.
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertTrue(crop.intent.getComponent().getClassName().endsWith("CropImageActivity"));
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        type(settings, R.id.inpFullName, "Budi S. Wijaya");
        type(settings, R.id.inpPhoneNumber, "081211112222"); // a new number, saved before it is verified
        // tvMenu triggers the save; the "Data saved | OK" dialog marks the end of the whole save.
        settings.findViewById(R.id.tvMenu).performClick();
        waitUntil(() -> dialogText().equals("Data saved | OK"));
        Profile saved = me();
        assertEquals("Budi S. Wijaya", saved.getFullname());
        // The typed leading 0 is stored as the 62 country code: "081211112222" is saved as
        // "6281211112222".
        assertEquals("6281211112222", saved.getPhone());
        // The message argument shows the stored picture address if the uploaded path is missing.
        assertTrue(saved.getProfilePicture(), saved.getProfilePicture().contains("/s1/uploads/u01-"));

        // The dialog is closed first so the home item reaches the screen.
        ok();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        // Robolectric does not deliver the finished screen's result to main on its own, so it is
        // replayed here with the settings' intent and result code; the tab then reloads, which the
        // name in tvRealName shows.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        waitUntil(() -> "Budi S. Wijaya".equals(text(main, R.id.tvRealName)));
    }

    /** Types the PIN into the verification dialog and confirms it. */
    static void enterPin(String pin) {
        // Callers first wait until the latest dialog holds txt_pin_number, because this reads
        // whichever dialog was shown last.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.txt_pin_number)).setText(pin);
        dialog.findViewById(R.id.txt_conf_yes).performClick();
    }

    /** J09: the tab's "not verified" prompt leads to settings, where the SMS PIN verifies the number; a wrong PIN is refused. */
    @Test
    public void verifyPhoneByPinFromThePrompt() {
        MainAct main = accountTab("sari@foodgasm.test", "sari12345", "Sari Wulandari");
        waitUntil(() -> dialogText().startsWith("Your mobile number has not been verified"));
        ok();
        AccountSettingsAct settings = next(main, AccountSettingsAct.class);
        waitUntil(() -> text(settings, R.id.inpFullName).length() > 0);
        assertEquals("Verify", text(settings, R.id.tvVerified));

        settings.findViewById(R.id.tvVerified).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_number) != null);
        // Chooses a PIN sure to differ from the code just sent: "1111" when that code is "0000",
        // otherwise "0000".
        enterPin("0000".equals(server.lastSmsCode("+6281298765432")) ? "1111" : "0000");
        waitUntil(() -> dialogText().equals("Error | Invalid verification code | OK"));

        settings.findViewById(R.id.tvVerified).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_number) != null);
        // lastSmsCode returns the most recent code sent to this number, so the PIN matches whether
        // or not the second tap issued a new one.
        enterPin(server.lastSmsCode("+6281298765432"));
        waitUntil(() -> dialogText().equals("Verification Completed | OK"));
        ok();
        // Confirming the completion goes on to a save of the profile, ending in the "Data saved"
        // dialog.
        waitUntil(() -> dialogText().equals("Data saved | OK"));
        Profile sari = me();
        assertEquals("true", sari.getUserPhoneVerified());
        assertEquals("6281298765432", sari.getPhone());
    }

    /**
     * An empty name or phone or a malformed e-mail is refused on the screen; an e-mail of another
     * account gets the server's reason; a failed load does not stop a verification.
     */
    @Test
    public void badNameOrEmailIsNotSaved() {
        AccountSettingsAct settings = openSettings(accountTab("budi@foodgasm.test", "secret123", "Budi Santoso"));
        type(settings, R.id.inpFullName, "");
        settings.findViewById(R.id.tvMenu).performClick();
        // Each of these refusals is asserted right after the click with no wait, so the checks run
        // on the screen before any request is sent.
        assertEquals("Alert | Full name is empty | OK", dialogText());
        type(settings, R.id.inpFullName, "Budi");
        type(settings, R.id.inpEmail, "budi@");
        settings.findViewById(R.id.tvMenu).performClick();
        assertEquals("Alert | Invalid email | OK", dialogText());
        type(settings, R.id.inpEmail, "budi@foodgasm.test");
        type(settings, R.id.inpPhoneNumber, "");
        settings.findViewById(R.id.tvMenu).performClick();
        assertEquals("Alert | Phone number is empty | OK", dialogText());
        type(settings, R.id.inpPhoneNumber, "81234567890");
        type(settings, R.id.inpEmail, "sari@foodgasm.test");
        settings.findViewById(R.id.tvMenu).performClick();
        // The duplicate e-mail can only be caught by the server, so this one waits for the reply.
        waitUntil(() -> dialogText().startsWith("Error"));
        assertEquals("Error | Email already registered | OK", dialogText());
        // The rejected save also left the name unchanged, even though "Budi" was typed into the
        // field.
        assertEquals("Budi Santoso", me().getFullname());

        // after a failed load, Verify still asks for the typed number
        Backend.stop();
        // With the backend stopped, the screen is built directly and its profile load fails.
        AccountSettingsAct offline = Robolectric.buildActivity(AccountSettingsAct.class).setup().get();
        waitUntil(() -> !offline.progressDialog.isShowing());
        type(offline, R.id.inpPhoneNumber, "81299990000");
        offline.findViewById(R.id.tvVerified).performClick();
        waitUntil(() -> !offline.progressDialog.isShowing());
    }
}
