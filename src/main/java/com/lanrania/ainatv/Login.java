/*
 * Login screen that checks credentials against the server and, on success, stores the returned
 * account fields and moves to LiveTv. onClick starts LoginTask only when both trimmed fields are
 * non-empty and a connection exists. The task sends the trimmed email and password. onPostExecute
 * treats a non-empty "value" array as success and an empty one as a bad username or password. The
 * sign-up and forgot-password links open their own screens, and the show-password checkbox
 * switches how the password field is rendered.
 */
package com.lanrania.ainatv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends ActionBarActivity implements View.OnClickListener {

    String user_name;
    PreferenceUtils pref;
    TextView signup, login, textView_forgotp, textView_login;
    EditText editText_email, editText_password;
    ProgressDialog pdialog;
    CheckBox mCbShowPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        mCbShowPwd = (CheckBox) findViewById(R.id.mCbShowPwd);
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When unchecked, the password characters are masked; when checked, the text is
                // shown as typed.
                if (!isChecked) {
                    // hide password
                    editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                    editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        pref = new PreferenceUtils(this);
        editText_email = (EditText) findViewById(R.id.editText_email);
        // Keeps the keyboard hidden when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        editText_password = (EditText) findViewById(R.id.editText_password);
        signup = (TextView) findViewById(R.id.textView_signup);
        signup.setOnClickListener(this);
        login = (TextView) findViewById(R.id.textView_login);
        login.setOnClickListener(this);
        textView_forgotp = (TextView) findViewById(R.id.textView_forgotp);
        textView_forgotp.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigns the shared static Utility.context on every resume, rather than once in
        // onCreate as the list screens here do.
        Utility.context = this;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textView_login:
                // If either field is blank after trimming, the tap does nothing and shows no
                // message; a password of "   " counts as blank.
                if (editText_email.getText().toString().trim().length()>0 && editText_password.getText().toString().trim().length()>0){
                    if (Utility.checkInternetConnection(getApplicationContext())) {
                        new LoginTask().execute();
                    } else {
                        Utility.ShowMessage(Utility.str_internet);
                    }
                }
                break;
            case R.id.textView_forgotp:
                Intent inte = new Intent(this , ForgotPassword.class);
                startActivity(inte);
                break;
            case R.id.textView_signup:
                Intent i = new Intent(this, SignUp.class);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only this activity.
        finish();
    }

    class LoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showLoader(Login.this);
        }

        @Override
        protected String doInBackground(String... params) {
            // Both values are trimmed again here, so leading and trailing spaces never reach the
            // request.
            return Utility.getJSONString(Utility.getLogin(
                    editText_email.getText().toString().trim(),
                    editText_password.getText().toString().trim()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideLoader();


            // A null or empty response gets the same generic error as a parse failure, and the
            // user stays on this screen.
            if (result != null && result.length() != 0) {

                try {

                    JSONObject jObject = new JSONObject(result);


                    JSONArray jarray = jObject.getJSONArray("value");

                    if (jarray.length()>0) {
                        // Every element overwrites the same two keys, so when several elements
                        // arrive, the last one's email and status are what remain stored.
                        for (int j = 0; j < jarray.length(); j++) {
                            JSONObject json = jarray.getJSONObject(j);
                            System.out.println("user id in login :"
                                    + json.optString("Id"));

                            pref.setEmailId(json.optString("EmailId"));
                            pref.setStatus(json.optString("Status"));

                        }

                        // Login is finished before LiveTv starts, so back from LiveTv does not
                        // return to this screen.
                        finish();
                        startActivity(new Intent(Login.this, LiveTv.class));

                    } else {
                        Utility.ShowMessage("Please check username and password");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.ShowMessage(Utility.str_error_msg);
                }
            } else {
                Utility.ShowMessage(Utility.str_error_msg);
            }

        }
    }


}
