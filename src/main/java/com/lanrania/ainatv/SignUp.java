/*
 * Collects name, email, mobile number and password for registration. Tapping the sign-up text
 * checks that name and mobile are filled and that a network is connected, then starts a background
 * task. That task builds a JSON body from the fields and posts it through Utility. The task shows
 * this activity's progress dialog first and removes it when done; a toast or alert then reports
 * the outcome and the login screen opens. Connectivity is checked on create, only to warn, and
 * again before each submit.
 */
package com.lanrania.ainatv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class SignUp extends AppCompatActivity implements android.view.View.OnClickListener {

    EditText editText_mail,editText_mobile,editText_name,editText_password;
    ProgressDialog pdialog;
    /**
     * mobileNo and emailId are set on submit, but the request body is built from the views in
     * getJsonData.
     */
    String mobileNo, emailId, name, password;
    TextView textView_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();
        editText_name=(EditText) findViewById(R.id.editText_name);
        editText_mail=(EditText) findViewById(R.id.editText_mail);
        editText_mobile=(EditText) findViewById(R.id.editText_mobile);
        editText_password=(EditText) findViewById(R.id.editText_password);
        textView_signup=(TextView) findViewById(R.id.textView_signup);
        // The text view acts as the submit button, with this activity as its click handler.
        textView_signup.setOnClickListener(this);

        if (checkInternetConnection() == false) {
            ShowMessage(Utility.str_internet);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.textView_signup:
                // Only name and mobile are required, after trimming; email and password may be
                // left blank.
                if (editText_name.getText().toString().trim().length() > 0 && editText_mobile.getText().toString().trim().length() > 0 )
                {
                    if (checkInternetConnection() == true)
                    {
                        mobileNo = editText_mobile.getText().toString();
                        emailId = editText_mail.getText().toString();
                        new RegistrationTask().execute();

                   }
                    else
                    {
                        // A failed connection check at submit shows the generic error message,
                        // while onCreate shows the internet message.
                        ShowMessage(Utility.str_error_msg);
                    }
                }
                else
                {
                    // Either missing field puts this error on the mobile field and shows the
                    // toast.
                    editText_mobile.setError("Mobile No. should be of 10 digit");
                    Toast.makeText(getApplicationContext(),"One or more fields are empty",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    // show message
    private void ShowMessage(String message) {
        // Not cancelable by back or by outside taps, so only OK closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // -------------check internet connection is available or not method--------//
    private boolean checkInternetConnection() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean check = false;
        // The result is true as soon as any reported network is CONNECTED; a missing service or a
        // null array gives false.
        if (con_manager == null) {
            check = false;
        } else {

            NetworkInfo[] info = con_manager.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        check = true;
                        break;
                    }

            }
        }

        return check;
    }

    // show loader
    private void showLoader(SignUp signUp)
    {
        // An existing dialog is reused and set up again. hideLoader sets the field to null, so the
        // first show after a hide creates a new dialog.
        if (pdialog == null) {
            pdialog = new ProgressDialog(SignUp.this);

        }

        pdialog.setMessage("Loading ...");
        pdialog.getWindow().setGravity(Gravity.BOTTOM);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so it stays until hideLoader runs in onPostExecute.
        pdialog.setCancelable(false);
        pdialog.show();
    }

    // hide loader
    private void hideLoader() {

        // With no dialog created there is nothing to do. Only a showing dialog is cancelled and
        // dropped, and errors from cancel are ignored.
        if (pdialog == null) {
            return;
        }
        if (pdialog.isShowing()) {
            try {
                pdialog.cancel();
                pdialog = null;
            } catch (Exception e) {
            }
        }
    }
    //-------------Method Used to Create JSON Structure for posting in webservice --------------


    protected JSONObject getJsonData()
    {
        try {

            System.out.println("in getJsonData");


            String name = editText_name.getText().toString().trim();
            if(name.length()>0)
            {

                // Only the first character is capitalised, so "abc def" becomes "Abc def".
                name = name.substring(0,1).toUpperCase()+ name.substring(1);


            } else
            {
                // A blank field is sent as a single space rather than an empty string; password
                // and email below follow the same rule.
                name=" ";
            }


            // Trimmed but otherwise sent as typed; onClick has already ensured it is not blank.
            String mobile_no = editText_mobile.getText().toString().trim();

            String password ;

            if(editText_password.getText().toString().trim().length()>0)
            {
                password = editText_password.getText().toString().trim();
            }
            else
            {
                password =" ";
            }


            String emailId;

            if(editText_mail.getText().toString().trim().length()>0)
            {
                emailId=editText_mail.getText().toString().trim();
            }
            else
            {
                emailId=" ";
            }


            System.out.println("after all value fetched in getJsonData");

            JSONObject jsonObject = new JSONObject();


            jsonObject.put("Name", name);
            jsonObject.put("MobileNo", mobile_no);
            jsonObject.put("Password", password);
            jsonObject.put("EmailId", emailId);

            // only the keys are logged, never the values
            System.out.println(" jsonData  in getjsondata: "
                    + jsonObject.names());
            return jsonObject;
        } catch (Exception e)
        {
            e.printStackTrace();
        } // Exception Ends

        // Reached only when building failed, and the task then sends null as the body.
        return null;
    }


    private class RegistrationTask extends AsyncTask<String, Void, String> {

        String response = null;

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoader(SignUp.this);
        }

        @Override
        protected String doInBackground(String... params)
        {
            System.out.println(" in doin background Registration");


            // The body is built on the background thread from the current field texts.
            JSONObject json = getJsonData();
            System.out.println("json" + (json != null ? json.names() : null));
            // Posts to the address from Utility.apiRegistration called with an empty argument, and
            // the response string becomes onPostExecute's result.
            response = Utility.apigetRegistrationResponse(Utility.apiRegistration(""), json, SignUp.this);
            return response;

        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try {
                hideLoader();

                System.out.println("result" + result);
                // Success means the response contains the substring "success" anywhere. A null
                // result throws here, and the catch then skips the navigation below.
                if(result.contains("success"))
                {
                    Toast.makeText(SignUp.this,  "Registered Successfully",Toast.LENGTH_LONG).show();
                }

                else
                {
                    // On failure the internet message is shown as an alert, and the code still
                    // goes on to open Login.
                    ShowMessage(Utility.str_internet);
                }
                // Login opens after either outcome, and this screen stays on the back stack
                // because finish is not called.
                Intent intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

}}
