/*
 * Lists catch-up categories by name and opens the program screen for the one that is tapped.
 * onCreate starts CategoryList when a connection exists. Its onPostExecute fills
 * main_catch_up_catogory and catogory_id in step from the "value" array, then builds
 * CustomAdapter, or shows a toast when nothing was read. Tapping a row's text sends that
 * category's ID as the "id" extra to CatchUp_Programs_images, which uses it in its own request.
 * The options menu and the back key route to other top-level screens of the app.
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

public class CatchupVideos_List extends ActionBarActivity {
    ListView catchup_videos_lv;
    PreferenceUtils pref;
    /**
     * Parallel lists where index i of each comes from the same JSON element. The adapter uses one
     * position to read both the label and the ID.
     */
    ArrayList<String> main_catch_up_catogory, catogory_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup_catogory);
        pref = new PreferenceUtils(this);
        Utility.context = this;
        catchup_videos_lv = (ListView) findViewById(R.id.catchup_videos_lv);
        main_catch_up_catogory = new ArrayList<String>();
        catogory_id = new ArrayList<String>();
        if (Utility.checkInternetConnection(getApplicationContext()))
            new CategoryList().execute();
        else
            Utility.ShowMessage(Utility.str_internet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ainamenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case starts its screen and then shows a toast; the Catch-up entry only shows a
        // toast because this screen is already catch-up. The call to super after the switch runs
        // for every item, handled or not.
        switch (item.getItemId()) {
            case R.id.item_option1:
                Intent inte = new Intent(this, LiveTv.class);
                startActivity(inte);
                Toast.makeText(getApplicationContext(), "LiveTv selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.item_option3:
                Intent in = new Intent(this, NewMovies.class);
                startActivity(in);
                Toast.makeText(getApplicationContext(), "New Movies selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.item_option4:
                Intent intt = new Intent(this, Schedule.class);
                startActivity(intt);
                Toast.makeText(getApplicationContext(), "Schedule selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.item_option7:
                Toast.makeText(getApplicationContext(), "Catch-up selected", Toast.LENGTH_SHORT).show();
                break;

            case R.id.item_option5:
                // Sign-out clears the stored account fields and finishes this screen. It then
                // starts Login with NEW_TASK and CLEAR_TASK, so the back stack is emptied and back
                // cannot lead into the app's other screens.
                pref.remove_data();
                finish();
                startActivity(new Intent(this, Login.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(getApplicationContext(), "Signing out", Toast.LENGTH_SHORT).show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back starts LiveTv instead of closing this screen. This activity is not finished, so it
        // stays beneath LiveTv in the stack.
        Intent intent = new Intent(this, LiveTv.class);
        startActivity(intent);
    }

    // ********** This is a Async task which will send parameters for the API
    // call *********** //
    class CategoryList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showLoader(CatchupVideos_List.this);
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("CatchupCatogory id in cauptch ------"
                    + pref.getCatchup());
            // The request takes no parameters; the preference value above is only printed.
            return Utility.getJSONString(Utility.apiCatchup_category());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideLoader();

            // A null or malformed response throws inside the try and is only printed, with no
            // error message. The user therefore sees the empty-list toast below.
            try {
                JSONObject jObject = new JSONObject(result);
                JSONArray jarray = jObject.getJSONArray("value");
                if (jarray.length() > 0) {
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj1 = jarray.getJSONObject(i);
                        main_catch_up_catogory.add(jobj1.optString("CategoryName"));
                        // optString returns "" for a missing ID, so the row still appears, and
                        // tapping it passes "" as the category id.
                        catogory_id.add(jobj1.optString("ID"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is set only when at least one category was read, for example three rows
            // for a three-element array. Otherwise the list view is left without an adapter.
            if (main_catch_up_catogory.size() == 0) {
                Toast.makeText(CatchupVideos_List.this, "No video in this category is available", Toast.LENGTH_LONG).show();

            } else {
                catchup_videos_lv.setAdapter(new CustomAdapter(CatchupVideos_List.this, main_catch_up_catogory, catogory_id));
            }

        }
    } // CategoryList Ends.

    // ********** This is a custom adapter class for displaying catch-up categories ******* //
    public class CustomAdapter implements ListAdapter {
        ArrayList<String> catchup_CatogorySecond, categoryId;
        Context context;

        private LayoutInflater inflater = null;

        public CustomAdapter(CatchupVideos_List catchup,
                             ArrayList<String> main_catch_up_catogory,
                             ArrayList<String> catogory_id) {
            catchup_CatogorySecond = main_catch_up_catogory;
            categoryId = catogory_id;
            context = CatchupVideos_List.this;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < catchup_CatogorySecond.size(); i++)
                System.out.println("cropCategoryName1[" + i + "]" + catchup_CatogorySecond.get(i));
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :"
                    + catchup_CatogorySecond.size());
            return catchup_CatogorySecond.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            View rowView;

            // A fresh row is inflated on each call and convertView is ignored, so every row gets
            // its own holder and listener.
            rowView = inflater.inflate(R.layout.custom_catchup_videos_list, null);

            holder.tv = (TextView) rowView
                    .findViewById(R.id.catchup_videos_custom_tv);

            holder.tv.setText(catchup_CatogorySecond.get(position));
            // The tag holds the position so that this row's listener looks up the matching ID.
            // Only the text view reacts to taps.
            holder.tv.setTag(position);
            holder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int p = (Integer) holder.tv.getTag();
                    String c_id = categoryId.get(p);
                    System.out.println("c_id" + c_id);
                    Intent i = new Intent(CatchupVideos_List.this, CatchUp_Programs_images.class);
                    i.putExtra("id", c_id);
                    startActivity(i);
                }
            });

            return rowView;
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
                    + catchup_CatogorySecond.size());
            return catchup_CatogorySecond.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        public class Holder {
            TextView tv;
        }

    }
}
