/*
 * Recovers a password from the email and mobile number typed on this screen. A tap on submit
 * checks that both fields are filled and that a network is present, then runs ForgotPasswordTask.
 * The task shows the loader, fetches the JSON answer off the main thread, then hides the loader on
 * the main thread and shows either the first match's password or a no-account message. The fields
 * are read again when the fetch starts, not when they are checked.
 */
package com.lanrania.ainatv;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up the registration with the given email and mobile number and shows its password.
 */
public class ForgotPassword extends ActionBarActivity implements View.OnClickListener {

    EditText editText_email, editText_mobile;
    TextView textView_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        // The static Utility.context is set to this screen on every create, so it always follows
        // the screen created last.
        Utility.context = this;
        editText_email = (EditText) findViewById(R.id.editText_email);
        editText_mobile = (EditText) findViewById(R.id.editText_mobile);
        textView_submit = (TextView) findViewById(R.id.textView_submit);
        textView_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure, so with both fields blank only
        // the email field gets an error and nothing is sent.
        if (editText_email.getText().toString().trim().length() == 0) {
            editText_email.setError("Please enter your email");
        } else if (editText_mobile.getText().toString().trim().length() == 0) {
            editText_mobile.setError("Please enter your mobile no.");
        } else if (Utility.checkInternetConnection(getApplicationContext())) {
            new ForgotPasswordTask().execute();
        } else {
            Utility.ShowMessage(Utility.str_internet);
        }
    }

    class ForgotPasswordTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showLoader(ForgotPassword.this);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and reads the fields as they are when it starts, trimmed
            // the same way as the checks in onClick.
            return Utility.getJSONString(Utility.getForgotPassword(
                    editText_email.getText().toString().trim(),
                    editText_mobile.getText().toString().trim()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideLoader();
            try {
                // Expects an object whose value array holds the matching accounts. A response that
                // is not such an object throws into the catch below, which shows the generic error
                // message.
                JSONArray jarray = new JSONObject(result).getJSONArray("value");
                if (jarray.length() > 0) {
                    // Only the first match is shown; a match with no Password key shows an empty
                    // string, because optString returns "" for a missing key.
                    Utility.ShowMessage("Your password is " + jarray.getJSONObject(0).optString("Password"));
                } else {
                    Utility.ShowMessage("No account has that email and mobile number");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.ShowMessage(Utility.str_error_msg);
            }
        }
    }
}
