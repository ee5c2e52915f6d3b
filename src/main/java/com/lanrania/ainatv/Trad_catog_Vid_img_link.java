/*
 * Lists the programs of one category, given by the "id" intent extra. A background task fetches
 * that category's JSON from an address Utility builds and splits its "value" array into parallel
 * lists of program name, image path and link. It then sets the inner adapter on the list whether
 * parsing succeeded or not. Each row shows the name and a Picasso-loaded image, and tapping the
 * image opens the video screen with that row's link.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trad_catog_Vid_img_link extends ActionBarActivity {

    ListView trad_live_vid_lv;
    ArrayList<String> main_tra_vid_img;
    ArrayList<String> main_tra_vid_name;
    ArrayList<String> catogory_id_forVideos;
    ArrayList<String> link;
    PreferenceUtils pref;
    String categoryId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tragdingcategory_deatails);
       pref= new PreferenceUtils(this);

        trad_live_vid_lv= (ListView) findViewById(R.id.trad_live_vid_lv);
        main_tra_vid_img = new ArrayList<String>();
        main_tra_vid_name = new ArrayList<String>();
        catogory_id_forVideos=new ArrayList<String>();
        link=new ArrayList<String>();

        // Null when the extra is absent; it is passed as it is to build the request address.
        categoryId=getIntent().getStringExtra("id");
        // Set before Utility.ShowMessage, which takes only the message string.
        Utility.context = this;
        // Without a connection the task doesn't run and no adapter is set.
        if (Utility.checkInternetConnection(getApplicationContext())) {
            new Tra_Liv_img().execute();
        } else {
            Utility.ShowMessage(Utility.str_internet);

        }
    }

    // The programs to list: those of the category given as the "id" extra.
    String programsUrl() {
        return Utility.apiTra_catego_details(categoryId);
    }

    // ----------------------------------CUSTOM ADAPTER-----------------------------//
    public class CustomAdapter implements ListAdapter {

        ArrayList<String> pro_namesec;
        ArrayList<String> Prog_Imgsec;
        ArrayList<String> link_vid;
        Context context;
        private LayoutInflater inflater = null;

        // constructor//
        public CustomAdapter(Trad_catog_Vid_img_link tra_img, ArrayList<String> main_tra_vid_name, ArrayList<String> main_tra_vid_img, ArrayList<String> link) {

            // The adapter keeps the activity's own lists, so positions stay aligned with what
            // onPostExecute added.
            pro_namesec = main_tra_vid_name;
            Prog_Imgsec = main_tra_vid_img;
            link_vid = link;
            context = Trad_catog_Vid_img_link.this;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < pro_namesec.size(); i++) {
                System.out.println("pro_namesec[" + i + "]" + pro_namesec.get(i));
            }

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are disabled as a whole, so taps on a row do nothing; only the image's own
            // click listener reacts.
            return false;
        }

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
                            + pro_namesec.size());
            // The row count follows the names list; each parsed entry adds one element to all
            // three lists.
            return pro_namesec.size();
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
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            View rowView;
            // A fresh row is inflated on each call, and the holder exists only for this call.
            rowView = inflater.inflate(R.layout.custom_trad_lice_cate_img_link, null);
            holder.img = (ImageView) rowView.findViewById(R.id.trad_Live_img);
            holder.showname = (TextView) rowView.findViewById(R.id.trad_live_name);
            // The image path has spaces turned into %20 and is appended to a fixed base address,
            // so "a b.jpg" becomes "a%20b.jpg". If loading fails, Picasso shows R.drawable.logo.
            holder.showname.setText(pro_namesec.get(position));

            // setting the image into Image View

            Picasso.with(Trad_catog_Vid_img_link.this).load("http://tvhost.example/" + Prog_Imgsec.get(position).replace(" ", "%20"))
                        .error(R.drawable.logo).into(holder.img);

            // The position is stored on the image view so the click handler can read which row it
            // belongs to.
            holder.img.setTag(position);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final int p = (Integer) holder.img.getTag();
                    Intent i = new Intent(Trad_catog_Vid_img_link.this, Video_for_Selecetd_Prg.class);

                    // This row's link is the only extra given to the video screen, and it is an
                    // empty string when the JSON had no "Link".
                    i.putExtra("Link", link_vid.get(p));

                    startActivity(i);

                }
            });
            return rowView;
        }

        @Override
        public int getItemViewType(int position) {
            // All rows use one layout, so every position has type 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {

            System.out.println("in custom adapter -cropCategoryName1.size :"
                    + pro_namesec.size());
            // ListView rejects a view type count below 1
            return Math.max(1, pro_namesec.size());
        }

        @Override
        public boolean isEmpty() {
            // Always reports non-empty, so the ListView's empty view is not shown even with zero
            // rows.
            return false;
        }

        public class Holder {
            TextView showname;
            ImageView img;
        }
    }

    class Tra_Liv_img extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the fetch and hidden at the start of onPostExecute.
            Utility.showLoader(Trad_catog_Vid_img_link.this);
        }

        @Override
        protected String doInBackground(String... params) {
            // The category details are used only for this log.
            System.out.println("categoryProgram id in schedule ------"+pref.getTra_Category_Details());
            // Runs off the UI thread and hands the unparsed response string to onPostExecute.
            return Utility.getJSONString(programsUrl());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideLoader();

            // Any exception, such as a null or malformed response or a missing "value", is caught
            // and reported with Utility.str_error_msg. Entries added before it remain.
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray jarray = obj.getJSONArray("value");
                if (jarray.length() > 0) {
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj1 = jarray.getJSONObject(i);


                        // optString gives an empty string for a missing key, which keeps all three
                        // lists the same length.
                        main_tra_vid_name.add(jobj1.optString("ProgramName"));
                        main_tra_vid_img.add(jobj1.optString("Image"));
                        link.add(jobj1.optString("Link"));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.ShowMessage(Utility.str_error_msg);
            }
            // Set after the try, so whatever was parsed is shown, possibly nothing.
            trad_live_vid_lv.setAdapter(new CustomAdapter(Trad_catog_Vid_img_link.this,main_tra_vid_name,main_tra_vid_img,link));

        }
    }}
