/*
 * Lists the live categories and opens the programs of the chosen one. When a network is present,
 * onCreate starts TradingList. Its onPostExecute appends each category's name and ID to two
 * parallel lists at the same index, then wraps both lists in CustomAdapter. A tap on a row's text
 * reads the row position from its tag and starts Trad_catog_Vid_img_link with the ID at that
 * position. The options menu moves between the other screens or signs out.
 */
package com.lanrania.ainatv;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTv extends ActionBarActivity {
	ListView lv_trading_live;
	/**
	 * Category names in server order; the name at index i pairs with the ID at index i of
	 * catogory_id.
	 */
	ArrayList<String> main_trading_Live;
	ArrayList<String> catogory_id;
	/**
	 * Stored login data, which the sign-out item clears.
	 */
	PreferenceUtils pref;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_live);		
		pref = new PreferenceUtils(this);
		Utility.context = this;
		lv_trading_live = (ListView) findViewById(R.id.listview_trading);
		
		main_trading_Live = new ArrayList<String>();
		catogory_id = new ArrayList<String>();
		
		// Without a network no task runs and no adapter is ever set, so the list stays empty.
		if (Utility.checkInternetConnection(getApplicationContext()) == true) {
			new TradingList().execute();
		} else {
			Utility.ShowMessage(Utility.str_internet);
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ainamenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Sign-out clears the stored preferences, finishes this screen and starts Login on a new,
		// cleared task, so Back cannot return to any earlier screen.
		case R.id.item_option5:
			pref.remove_data();
			finish();
			startActivity(new Intent(LiveTv.this, Login.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			Toast.makeText(getApplicationContext(), "Signing out",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.item_option1:

			// Starts a fresh LiveTv on top of this one rather than reloading this one.
			Intent inte = new Intent(LiveTv.this, LiveTv.class);
			startActivity(inte);
			Toast.makeText(getApplicationContext(), "LiveTv selected",
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.item_option3:

			Intent in = new Intent(LiveTv.this, NewMovies.class);
			startActivity(in);
			Toast.makeText(getApplicationContext(), "New Movies selected",
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.item_option4:

			Intent intt = new Intent(LiveTv.this, Schedule.class);
			startActivity(intt);
			Toast.makeText(getApplicationContext(), "Schedule selected",
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.item_option7:

			Intent i7 = new Intent(getApplicationContext(),
					CatchupVideos_List.class);
			startActivity(i7);

			Toast.makeText(getApplicationContext(), "catch-up selected",
					Toast.LENGTH_SHORT).show();
			break;
		}

		// Every branch falls through to the super call, whose result is returned for handled and
		// unhandled items alike.
		return super.onOptionsItemSelected(item);

	}


	/**
	 * Adapter over the two parallel lists. It keeps the lists it is given rather than copies, so
	 * rows added to them later show up in getCount.
	 */
	public class CustomAdapter implements ListAdapter {

		private LayoutInflater inflater = null;

		Context context;

		ArrayList<String> trading_Live, categoryId;


		/**
		 * The trading argument is never read; the context always comes from the enclosing LiveTv.
		 */
		public CustomAdapter(LiveTv trading,
				ArrayList<String> main_trading_Live, ArrayList<String> catogory_id) {
			trading_Live = main_trading_Live;
			categoryId = catogory_id;
			context = LiveTv.this;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < trading_Live.size(); i++) {
				System.out.println("cropCategoryName1[" + i + "]"
						+ trading_Live.get(i));
			}
		}

		@Override
		public int getCount() {
			System.out.println("in custom adapter -trading.length :"
					+ trading_Live.size());

			return trading_Live.size();
		}

		/**
		 * Returns the position itself, not the category name at that position.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call and convertView is never reused, so each row
			// gets its own Holder and its own listener.
			final Holder holder = new Holder();
			View view;
			view = inflater.inflate(R.layout.custom_trading_live, null);
			
			holder.tv = (TextView) view.findViewById(R.id.trading_text);
			holder.tv.setText(trading_Live.get(position));
			// The position is stored as the tag so the listener can find the matching ID; for
			// example, the second row's tag is 1, which picks catogory_id.get(1).
			holder.tv.setTag(position);

			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int p = (Integer) holder.tv.getTag();
					String c_id = categoryId.get(p);
					System.out.println("c_id" + c_id);
					Intent i = new Intent(LiveTv.this,
							Trad_catog_Vid_img_link.class);
					i.putExtra("id", c_id);
					startActivity(i);

				}
			});

			return view;

		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			System.out.println("in custom adapter -cropCategoryName1.size :"
					+ trading_Live.size());

			// every row uses the same layout (getItemViewType always returns 0)
			return 1;

		}

		

		@Override
		public boolean isEmpty() {
			return false;
		}

		public class Holder {
			TextView tv;
		}

	}
	
	
	

	/**
	 * Downloads the category list: the fetch runs in doInBackground and the parsing runs on the
	 * main thread in onPostExecute.
	 */
	class TradingList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showLoader(LiveTv.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Only logs the stored trading value; the request below takes no arguments and does
			// not use it.
			System.out.println("Trading Live id in trading ------"
					+ pref.getTrading());
		return 	Utility.getJSONString(Utility.apiTradingLive());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Utility.hideLoader();
			try {
				JSONObject jObj = new JSONObject(result);
				
				JSONArray jarray = jObj.getJSONArray("value");

				// An empty value array adds nothing and leaves both lists empty.
				if (jarray.length() > 0) {
					
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobj1 = jarray.getJSONObject(i);
						// Missing keys give empty strings, so both lists always grow together and
						// stay aligned by index.
						main_trading_Live.add(jobj1.optString("CategoryName"));
						catogory_id.add(jobj1.optString("ID"));

						
						
				
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.ShowMessage(Utility.str_error_msg);
			}

			// The adapter is set even after a parse failure, holding whatever rows were added
			// before the failure.
			CustomAdapter adpt_trading = new CustomAdapter(LiveTv.this,
					main_trading_Live, catogory_id);
			lv_trading_live.setAdapter(adpt_trading);
			
		}
	}
	/**
	 * Does not call super, so Back never closes this screen; instead it starts another LiveTv on
	 * top of it.
	 */
	public void onBackPressed()
	{
		Intent intent=new Intent(this,LiveTv.class);
		startActivity(intent);
	} 

}
