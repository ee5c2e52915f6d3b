/*
 * Shows a program schedule as a list. On create, if a connection is found, a background task
 * fetches a JSON document through Utility and splits its "value" array into four parallel lists:
 * show name, logo, duration and time. Once parsing ends, whether it succeeded or not, those lists
 * go to the inner adapter, which builds one row per show name and loads each logo with Picasso.
 * The options menu and the back key open other screens, and the sign-out item clears stored
 * preferences before restarting at login.
 */
package com.lanrania.ainatv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Schedule extends ActionBarActivity {
	ProgressDialog pdialog;
	PreferenceUtils pref;
	ListView lv;
	/**
	 * Filled in step by onPostExecute, so index i of all four lists describes the same schedule
	 * entry, and the adapter reads them by that shared position.
	 */
	ArrayList<String> duration_zone;
	ArrayList<String> time_zone;
	ArrayList<String> show_name;
	ArrayList<String> logo_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);

		pref = new PreferenceUtils(Schedule.this);
		// Set before Utility.ShowMessage is called below, since that call takes only a message
		// string.
		Utility.context = this;


		duration_zone = new ArrayList<String>();
		time_zone = new ArrayList<String>();
		show_name = new ArrayList<String>();
		logo_image = new ArrayList<String>();

		lv = (ListView) findViewById(R.id.listView1);

		// Without a connection the task never runs and no adapter is set, so the list stays empty
		// and only a message is shown.
		if (Utility.checkInternetConnection(getApplicationContext())) {
			new ScheduleList().execute();
		} else {
			Utility.ShowMessage(Utility.str_internet);

		}
	}

	// ----------------------------------MENU-----------------------------//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ainamenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each case starts its screen before showing its toast, and the call to super at the end
		// runs for every item, handled here or not.
		switch (item.getItemId()) {


			case R.id.item_option1:
				Intent inte = new Intent(Schedule.this, LiveTv.class);
				startActivity(inte);
				Toast.makeText(getApplicationContext(), "LiveTv selected",
						Toast.LENGTH_SHORT).show();
				break;

			case R.id.item_option4:
				// Starts a new copy of this schedule screen on top of the current one, which
				// fetches the schedule again.
				Intent intt = new Intent(Schedule.this, Schedule.class);
				startActivity(intt);
				Toast.makeText(getApplicationContext(), "Schedule selected",
						Toast.LENGTH_SHORT).show();
				break;

			case R.id.item_option7:
				Intent i7 = new Intent(getApplicationContext(), CatchupVideos_List.class);
				startActivity(i7);
				Toast.makeText(getApplicationContext(), "Catch-Up  selected",
						Toast.LENGTH_SHORT).show();
				break;

			case R.id.item_option3:
				Intent in = new Intent(Schedule.this, NewMovies.class);
				startActivity(in);
				Toast.makeText(getApplicationContext(), "New Movies selected",
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.item_option5:
				// Stored preferences are cleared first. The two flags then start Login in a fresh
				// task and clear the existing task's activities, so back cannot return to
				// signed-in screens.
				pref.remove_data();
				finish();
				startActivity(new Intent(Schedule.this, Login.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

				Toast.makeText(getApplicationContext(), "Signing out",
						Toast.LENGTH_SHORT).show();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	// When Back Key is Pressed
	@Override
	public void onBackPressed() {
		// super is not called, so back does not close this screen; it opens LiveTv on top of it
		// instead.
		Intent intent = new Intent(Schedule.this,LiveTv.class);
		startActivity(intent);
	}

	// ----------------------------------CUSTOM ADAPTER-----------------------------//
	public class CustomAdapter implements ListAdapter {

		/**
		 * These hold the same list objects the activity fills, not copies, because the constructor
		 * stores the references it receives.
		 */
		ArrayList<String> show_name;
		ArrayList<String> LogoImage;
		ArrayList<String> time_zone;
		ArrayList<String> duration_zone;

		Context context;
		private LayoutInflater inflater = null;

		// constructor//
		public CustomAdapter(Schedule schedule, ArrayList<String> show_name,ArrayList<String> logo_image, ArrayList<String> DurationZone, ArrayList<String> TimeZone) {

			this.show_name = show_name;
			this.LogoImage = logo_image;
			this.time_zone = TimeZone;
			this.duration_zone = DurationZone;
			// The context comes from the enclosing Schedule instance.
			context = Schedule.this;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < show_name.size(); i++) {
				System.out.println("cropCategoryName1[" + i + "]"
						+ show_name.get(i));
			}

		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// No row is enabled, so rows don't react to taps or show a selection.
			return false;
		}

		/**
		 * Observers are not kept, so the ListView is never told of data changes; the adapter is
		 * created only once, after the lists are filled.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			System.out
					.println("in custom adapter -cropCategoryName1.length :"
							+ show_name.size());
			// The count follows show_name alone; the other three lists have the same length
			// because each parsed entry adds to all four.
			return show_name.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned as the item, boxed as an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = new Holder();
			View rowView;
			// A new row is inflated on each call, and the holder exists only for this call.
			rowView = inflater.inflate(R.layout.custom_schedule_info_list, null);
			holder.img = (ImageView) rowView.findViewById(R.id.imageView_logo);
			holder.showname = (TextView) rowView.findViewById(R.id.textView_showtime);
			holder.time = (TextView) rowView.findViewById(R.id.textView_time);
			holder.duration = (TextView) rowView.findViewById(R.id.textView_duration);

			// Each text comes from its parallel list at this position and is an empty string when
			// the JSON lacked the key. The logo path then has each space replaced by %20 and is
			// appended to a fixed base address, so "news logo.png" becomes "news%20logo.png".
			// Picasso loads it asynchronously and shows R.drawable.logo if loading fails.
			holder.showname.setText(show_name.get(position));
			holder.time.setText(time_zone.get(position));
			holder.duration.setText(duration_zone.get(position));

			// setting the image into Image View

			Picasso.with(Schedule.this).load("http://tvhost.example/" + LogoImage.get(position).replace(" ", "%20"))
					.error(R.drawable.logo).into(holder.img);


			return rowView;
		}

		@Override
		public int getItemViewType(int position) {
			// All rows share one layout, so every position reports type 0.
			return 0;
		}

		@Override
		public int getViewTypeCount() {

			System.out.println("in custom adapter -cropCategoryName1.size :"
					+ show_name.size());
			// ListView rejects a view type count below 1
			return Math.max(1, show_name.size());
		}

		@Override
		public boolean isEmpty() {
			// Reports non-empty even with zero rows, so an empty view set on the ListView would
			// not appear.
			return false;
		}

		public class Holder {
			TextView showname;
			TextView time,duration;
			ImageView img;
		}
	}

	// ----------------------------------AsyncTaskUrl-----------------------------//


	class ScheduleList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown on the UI thread before the fetch and hidden first thing in onPostExecute.
			Utility.showLoader(Schedule.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The schedule id is used only for this log line.
			System.out.println("schedule id in schedule ------"+pref.getScheduleid());
			// Runs off the UI thread and hands the response string to onPostExecute unparsed.
			return Utility.getJSONString(Utility
					.apiSchedulelist());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utility.hideLoader();

			// Any exception is caught, printed and reported, including one from a null or malformed
			// response or a missing "value" key. Entries added before the failure are kept.
			try {
				JSONObject obj = new JSONObject(result);
				JSONArray jarray = obj.getJSONArray("value");
				// An empty array adds nothing, which leaves an adapter with zero rows.
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobj1 = jarray.getJSONObject(i);

						// optString yields an empty string for a missing key, so all four lists
						// still grow together.
						show_name.add(jobj1.optString("Showname"));
						logo_image.add(jobj1.optString("Logo"));
						duration_zone.add(jobj1.optString("Duration"));
						time_zone.add(jobj1.optString("Time"));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.ShowMessage(Utility.str_error_msg);
			}


			// This runs after the try, so the adapter is set whether parsing succeeded, failed
			// partway or failed at once.
			lv.setAdapter(new CustomAdapter(Schedule.this,show_name,logo_image,duration_zone, time_zone));
		}
	}}
