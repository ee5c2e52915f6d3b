/*
 * Builds OData query URLs against one base address and does the HTTP work behind them:
 * getJSONString fetches a GET body as text, and apigetRegistrationResponse turns a JSONObject into
 * text for postRegisteration, which POSTs it and reduces a 200 or 201 reply to "success". UI
 * helpers share static state here: ShowMessage builds its dialog on the static context, which
 * callers must assign first, and showLoader and hideLoader manage one shared ProgressDialog. Every
 * network call blocks the calling thread, and exceptions are printed and turned into a null
 * result.
 */
package com.lanrania.ainatv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.DataFormatException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Utility {
	
	/**
	 * The one loader dialog shared by showLoader and hideLoader; null means none is held, and it
	 * goes back to null only when hideLoader cancels a showing dialog.
	 */
	public static ProgressDialog pdialog;
	
	
	/**
	 * Prefix for every URL builder below; each appends an entity set name and, for filters, a
	 * query that is already percent-encoded (%20 for space, %27 for quote).
	 */
	static String MAIN_URL = "http://api.example/ods/";
	
	 public static String str_error_msg="Sorry, something went wrong.Please try again";
	 public static String str_internet="Sorry, Please check your Internet Connection!";
	
	
	/**
	 * ShowMessage builds its dialog on this context, so it must be set first, as
	 * Video_for_Selecetd_Prg does in onCreate.
	 */
	static Context context;

	public static String getLogin(String email, String password) {
		return MAIN_URL + "RegistrationModels?$filter=EmailId%20eq%20%27"
				+ escapeFilterValue(email) + "%27%20and%20Password%20eq%20%27"
				+ escapeFilterValue(password) + "%27";
	}

	/**
	 * Same shape as getLogin, but the second condition matches MobileNo instead of Password.
	 */
	public static String getForgotPassword(String email, String mobileNo) {
		return MAIN_URL + "RegistrationModels?$filter=EmailId%20eq%20%27"
				+ escapeFilterValue(email) + "%27%20and%20MobileNo%20eq%20%27"
				+ escapeFilterValue(mobileNo) + "%27";
	}

	// doubles quotes for the OData string literal and URL-encodes the result
	private static String escapeFilterValue(String value) {
		// A null passes through, and string concatenation in the callers then writes the text
		// "null" into the URL.
		if (value == null) {
			return null;
		}
		// Trace: O'Neil becomes O''Neil here, then O%27%27Neil after encoding; a space would
		// become + rather than %20.
		String quoted = value.replace("'", "''");
		try {
			return URLEncoder.encode(quoted, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return quoted;
		}
	}
	
	/**
	 * The id goes in unquoted and unencoded, as a numeric literal.
	 */
	public static String apiRegistration(String id) {
		return MAIN_URL + "RegistrationModels?$filter=Id%20eq%20" + id;
	}
	
	public static String apiSchedulelist() {
		return MAIN_URL + "Schedulers";
	}
	public static String apiTradingLive() {
		return MAIN_URL + "LiveCategories";
	}
	public static String apiCatchup_category() {
		return MAIN_URL + "Catchup_category";
	}
	public static String apicategoryProgram(String id) {
		return MAIN_URL + "Catchup_Programs?$filter=CategoryId%20eq%20"+id;
	}

	public static String apiTra_catego_details(String id) {
		return MAIN_URL + "CategoryDetails?$filter=CategoryId%20eq%20" + id;
	}
	public static String apiAllCategoryDetails(String id) {
		return MAIN_URL + "CategoryDetails";
	}
	
	
	
	

	/**
	 * Synchronous GET that returns the body as text whatever the status; any exception is printed
	 * and leaves null. The connection manager is shut down at the end of every call, so no
	 * connections carry over between calls.
	 */
	public static String getJSONString(String url) {
		String response = null;
		HttpClient httpclient = new DefaultHttpClient();
	
		HttpGet httpget = new HttpGet(url);
		httpget.setHeader("Content-type", "application/json");
	
		try {
			HttpResponse httpResponse = httpclient.execute(httpget);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// On 200 the same HttpGet is sent a second time and the body of that second response
			// is the one returned; the first response's body is never read.
			if (statusCode == 200) {
				try {
					httpResponse = httpclient.execute(httpget);
					HttpEntity entity = httpResponse.getEntity();
					System.out
							.println("status code"
									+ httpResponse.getStatusLine()
											.getStatusCode());
					response = EntityUtils.toString(entity);

				} catch (IOException e) {

					e.printStackTrace();
				}
			} else {
				// A non-200 reply still returns its body, so callers get error payloads as
				// ordinary strings and must inspect them.
				HttpEntity resEntity = httpResponse.getEntity();
				System.out.println("status code"
						+ httpResponse.getStatusLine().getStatusCode());
				response = EntityUtils.toString(resEntity);
				System.out.println("Status Code is====>>>>>"
						+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached both on success and after a caught exception, since the catch does not return.
		httpclient.getConnectionManager().shutdown();

		return response;

	}
	
	
	//check internet connection
	public static boolean checkInternetConnection(Context context)
	{
		   // Returns true as soon as any network reports CONNECTED, whatever its type; a missing
		   // service or a null list gives false.
		   ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		   if (connectivity != null) {
		      NetworkInfo[] info = connectivity.getAllNetworkInfo();
		      if (info != null)
		         for (int i = 0; i < info.length; i++)
		            if (info[i].getState() == NetworkInfo.State.CONNECTED)
		            { 
		                return true;} 
		      return false;
		    }
		   return false;

		}
	
	/**
	 * Non-cancelable dialog whose single OK button dismisses it; it needs Utility.context set to a
	 * live activity.
	 */
	public static void ShowMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	 /**
	  * Reuses pdialog if one is held, so the dialog keeps the context it was first built with;
	  * message, bottom gravity, spinner style and non-cancelable flag are applied again on every
	  * call.
	  */
	 public static void showLoader(Context con) {
			if(pdialog==null){
				pdialog = new ProgressDialog(con);
			}
			pdialog.setMessage("Loading ...");

			pdialog.getWindow().setGravity(Gravity.BOTTOM);
			pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pdialog.setCancelable(false);
			pdialog.show();
		}
		
		/**
		 * Only a showing dialog is cancelled and released; one that is held but hidden stays
		 * referenced and is reused by the next showLoader. If cancel throws, the exception is
		 * swallowed and pdialog keeps its value.
		 */
		public static void hideLoader() {
			if (pdialog != null) {
				if (pdialog.isShowing()) {
					try {

						pdialog.cancel();

						pdialog = null;

					} catch (Exception nexp) {

					}
				}

			}

		}
	
		   /**
		    * Logs the URL and payload, delegates to postRegisteration and returns its result; a
		    * null postData throws inside the try and is caught by the generic catch, giving null.
		    * The context is passed on but not read by either method.
		    */
		   public static String apigetRegistrationResponse(
					
					String url, JSONObject postData,Context context) {
				System.out.println("url===" + url);
				System.out.println("postData===" + postData);
				
				String response = null;
				try {
					
					
					response = postRegisteration(url,postData.toString(),context);

				
					System.out.println("response===" + response);
				} catch (DataFormatException d) {
					
					System.out.println(" in date format exception");
				
					d.printStackTrace();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return response;
			}
		   
		   
		   /**
		    * Shared by all postRegisteration calls; the timeouts are written into it on every
		    * call, before the client is built from it.
		    */
		   static final HttpParams httpParams = new BasicHttpParams();
		   public static String postRegisteration(String url, String postData, Context context)
					throws DataFormatException, UnsupportedEncodingException {

				String response = null;

				// 300000 ms is five minutes, both for connecting and for each socket read.
				HttpConnectionParams.setConnectionTimeout(httpParams, 300000);
				HttpConnectionParams.setSoTimeout(httpParams, 300000);
				HttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpPost httppost = new HttpPost(url);
				System.out.println("httppost :"+httppost.getEntity());
				
				// UTF-8 keeps non-ASCII characters of the JSON intact; the application/json
				// Content-Type is set separately below.
				StringEntity data = new StringEntity(postData, "UTF-8");
				System.out.println("data "+data);

				if (data != null) {
					try {
						httppost.setEntity(data);
						System.out.println("httppost :"+httppost.getEntity());
						
						httppost.setHeader("Content-Type", "application/json");
						System.out.println("httppost :"+httppost.getEntity().toString());
						
						
						HttpResponse httpResponse = httpclient.execute(httppost);
						HttpEntity entity = httpResponse.getEntity();

							InputStream stream = entity.getContent();

						     BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
						  
						       StringBuilder sb = new StringBuilder();
						  String line = null;
						  // Reads the whole body line by line and adds a newline after each, so a
						  // non-empty body always ends with one.
						  while ((line = reader.readLine()) != null)
						 {
							    sb.append(line + "\n");
							   System.out.println("sb :"+sb);
						 }
						System.out.println("Http Post Response:"+ httpResponse.toString());
						System.out.println("http response protocol version :"+httpResponse.getProtocolVersion());

						response = sb.toString();
						System.out.println("httpResponse.getStatusLine().getStatusCode()"+httpResponse.getStatusLine().getStatusCode());
						// 200 or 201 replaces the body with the literal "success"; any other
						// status returns the raw body text, so callers can tell success only by
						// comparing with "success".
						if(httpResponse.getStatusLine().getStatusCode() == 201 ||  httpResponse.getStatusLine().getStatusCode() == 200){
							response = "success";
						}
						
						System.out.println("statusCode======="
								+ httpResponse.getStatusLine().getStatusCode());

						
					} catch (ClientProtocolException e) {
						// A protocol or I/O failure leaves response null, which is what the caller
						// receives.
						System.out.println(" in client protocol exception");
						e.printStackTrace();
					} catch (IOException e) {
						System.out.println("in io exception");
						e.printStackTrace();
					}
				}
				httpclient.getConnectionManager().shutdown();

				return response;
			}
	
	
	
	
	
	

}
