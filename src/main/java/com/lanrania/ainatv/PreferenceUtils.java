/*
 * Wraps the app's private "AinaTv" shared preferences as typed getters and setters for account
 * fields and for an ID that several screens use. Each setter writes with commit(), so the value is
 * saved before the call returns. Each getter returns "none" when its key has never been written.
 * remove_data clears the account fields on sign-out, while "MobileNo" and "Id" are kept.
 */
package com.lanrania.ainatv;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Static, so every instance and every activity share this one object. Each constructor call
     * reassigns it to the same named file.
     */
    public static SharedPreferences pref;

    public PreferenceUtils(Context context) {
        pref = context.getSharedPreferences("AinaTv", Context.MODE_PRIVATE);

    }

    public void setMobileNo(String mobileNo) {
        pref.edit().putString("MobileNo", mobileNo).commit();
    }

    public String getMobileNo() {
        return pref.getString("MobileNo", "none");
    }

    /**
     * Always returns null; Login ignores the result.
     */
    public String setEmailId(String emailId) {
        pref.edit().putString("EmailId", emailId).commit();
        return null;
    }

    public String getEmailId() {
        return pref.getString("EmailId", "none");
    }

    public void setPassword(String password) {
        pref.edit().putString("Password", password).commit();
    }

    public String getPassword() {
        return pref.getString("Password", "none");
    }

    public void setStatus(String status) {
        pref.edit().putString("Status", status).commit();
    }

    public String getStatus() {
        return pref.getString("Status", "none");
    }


    /**
     * The schedule, trading, catch-up category, category program and category detail setters all
     * write the same "Id" key, and all five getters read it. Whichever value was set last is the
     * one every getter returns.
     */
    public void setScheduleid(String scheduleid) {
        pref.edit().putString("Id", scheduleid).commit();
    }

    public String getScheduleid() {
        return pref.getString("Id", "none");

    }
    public void setTrading(String tradingid) {
        pref.edit().putString("Id", tradingid).commit();
    }

    public String getTrading() {
        return pref.getString("Id", "none");

    }

    public void setCatchupCatogory(String catchupid) {
        pref.edit().putString("Id", catchupid).commit();
    }

    public String getCatchup() {
        return pref.getString("Id", "none");

    }

    public void setCatogoryprogram(String catchupprogid) {
        pref.edit().putString("Id", catchupprogid).commit();
    }

    public String getCatchupProgra() {
        return pref.getString("Id", "none");

    }

    public void setTra_Category_Details(String tra_Category_Detailsid) {
        pref.edit().putString("Id", tra_Category_Detailsid).commit();
    }

    public String getTra_Category_Details() {
        return pref.getString("Id", "none");

    }

    public void remove_data() {
        pref.edit().remove("EmailId").commit();
        pref.edit().remove("UserName").commit();
        pref.edit().remove("Password").commit();
        pref.edit().remove("Status").commit();

    }


}
