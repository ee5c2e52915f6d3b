/*
 * Drives login, sign-up, splash routing and password recovery through the real screens, against
 * the service that AppTest sets up. Each test starts a screen, types into its fields and taps. It
 * then checks the next started activity, the latest dialog or toast, or the stored preferences.
 * Because tap waits for the AsyncTasks it started, a dialog or toast checked right after a tap is
 * the one that task produced.
 */
package com.lanrania.ainatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Fills in and submits Login. Because tap drains, the returned screen has already handled the
     * service's answer.
     */
    private Login logIn(String email, String password) throws InterruptedException {
        Login login = start(Login.class, new Intent());
        type(login, R.id.editText_email, email);
        type(login, R.id.editText_password, password);
        tap(login.findViewById(R.id.textView_login));
        return login;
    }

    @Test
    public void splashOpensLoginOnlyWithoutAStoredLogin() throws Exception {
        // The first pass runs with nothing stored and the second runs after storing an email, so
        // the same splash logic is checked both ways.
        for (String email : new String[] {null, "asha@example.com"}) {
            if (email != null) {
                new PreferenceUtils(RuntimeEnvironment.getApplication()).setEmailId(email);
            }
            Splash splash = start(Splash.class, new Intent());
            // Waits for the splash thread to end, so by now it has started its next screen.
            splash.splashTread.join();
            String next = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
            assertEquals((email == null ? Login.class : LiveTv.class).getName(), next);
            // getNextStartedActivity consumes the intent it returns, so a second null shows that
            // splash started exactly one screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void registeredPairIsStoredWithoutThePasswordAndOpensLiveTv() throws Exception {
        Login login = logIn("oneil@example.com", "it's me");
        follow(login, LiveTv.class);
        PreferenceUtils pref = new PreferenceUtils(login);
        assertEquals("oneil@example.com", pref.getEmailId());
        // The stored password reads "none", which shows the password that was entered is not
        // written to preferences.
        assertEquals("none", pref.getPassword());
        assertEquals("Active", pref.getStatus());
    }

    @Test
    public void wrongPairShowsDialogAndBlankFieldSendsNothing() throws Exception {
        // A password of one space counts as blank, so no request is sent and no dialog appears.
        Login login = logIn("oneil@example.com", " ");
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.editText_password, "wrong");
        tap(login.findViewById(R.id.textView_login));
        assertEquals("Please check username and password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noAnswerFromTheServiceKeepsLoginOpenToTryAgain() throws Exception {
        // MAIN_URL needs no restoring afterwards, because AppTest sets it again before every test.
        Utility.MAIN_URL = "http://127.0.0.1:1/ods/"; // nothing listens there
        Login login = logIn("oneil@example.com", "it's me");
        assertEquals(Utility.str_error_msg, dialogMessage());
        // The failed call leaves Login open and shows no toast.
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void checkBoxShowsAndHidesThePassword() {
        Login login = start(Login.class, new Intent());
        CheckBox show = (CheckBox) login.findViewById(R.id.mCbShowPwd);
        EditText password = (EditText) login.findViewById(R.id.editText_password);
        show.setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signUpPostsTheNewAccountWhichThenLogsIn() throws Exception {
        Login login = start(Login.class, new Intent());
        // performClick is enough here, because opening SignUp starts no background work.
        login.findViewById(R.id.textView_signup).performClick();
        SignUp signUp = follow(login, SignUp.class);
        type(signUp, R.id.editText_name, "new viewer");
        type(signUp, R.id.editText_mobile, "9000000001");
        type(signUp, R.id.editText_mail, "new.viewer@example.com");
        type(signUp, R.id.editText_password, "pass 1");
        tap(signUp.findViewById(R.id.textView_signup));
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        follow(signUp, Login.class);
        // Logging in with the account just created shows that the service kept it.
        follow(logIn("new.viewer@example.com", "pass 1"), LiveTv.class);
    }

    @Test
    public void signUpWithBlankNameSendsNothing() throws Exception {
        SignUp signUp = start(SignUp.class, new Intent());
        type(signUp, R.id.editText_mobile, "9000000002");
        tap(signUp.findViewById(R.id.textView_signup));
        // Two separate checks must both fire: the error on the mobile field and the toast about
        // empty fields.
        assertEquals("Mobile No. should be of 10 digit",
                ((EditText) signUp.findViewById(R.id.editText_mobile)).getError().toString());
        assertEquals("One or more fields are empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsThePasswordOfTheMatchingAccountOnly() throws Exception {
        Login login = start(Login.class, new Intent());
        login.findViewById(R.id.textView_forgotp).performClick();
        ForgotPassword forgot = follow(login, ForgotPassword.class);
        type(forgot, R.id.editText_email, "asha@example.com");
        type(forgot, R.id.editText_mobile, "9876543210");
        tap(forgot.findViewById(R.id.textView_submit));
        assertEquals("Your password is secret1", dialogMessage());
        // The same email with a different mobile number must find nothing, so both fields have to
        // match.
        type(forgot, R.id.editText_mobile, "9123456780");
        tap(forgot.findViewById(R.id.textView_submit));
        assertEquals("No account has that email and mobile number", dialogMessage());
    }

    @Test
    public void forgotPasswordWithBlankFieldSendsNothing() throws Exception {
        ForgotPassword forgot = start(ForgotPassword.class, new Intent());
        type(forgot, R.id.editText_mobile, "9876543210");
        tap(forgot.findViewById(R.id.textView_submit));
        assertEquals("Please enter your email",
                ((EditText) forgot.findViewById(R.id.editText_email)).getError().toString());
        // No dialog at all means that neither a request nor a message was started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
