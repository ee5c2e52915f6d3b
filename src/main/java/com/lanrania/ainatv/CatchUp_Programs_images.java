/*
 * Shows the programs of one catch-up category as a list of image rows, each of which opens a video
 * screen. onCreate reads the category id from the "id" intent extra and, if a connection is
 * present, starts Cato_Prog_List to fetch the category's programs off the main thread. Its
 * onPostExecute fills three parallel lists (name, image path, link) and hands them to
 * CustomAdapter. The lists stay aligned by index: entry i of each comes from the same JSON
 * element, and a row's position indexes all three. Without a connection only a message is shown
 * and the list stays empty.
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

/*
 * This Class has the information about all the programs in particular category
 * and it has a listview which shows image of programs .
 */
public class CatchUp_Programs_images extends ActionBarActivity {
    ListView catogory_catch_vid_lv;
    PreferenceUtils pref;
    String categoryId;
    /**
     * Parallel lists filled together in onPostExecute, where index i in each belongs to the same
     * program. The adapter keeps references to these same list objects.
     */
    ArrayList<String> main_prgImg1, link, main_prgname1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup_videos_by_click);
        pref = new PreferenceUtils(this);
        Utility.context = this;
        catogory_catch_vid_lv = (ListView) findViewById(R.id.catogory_catch_vid_lv);
        main_prgImg1 = new ArrayList<String>();
        main_prgname1 = new ArrayList<String>();
        link = new ArrayList<String>();
        // Set by CatchupVideos_List from the chosen category's ID. If the extra is absent this is
        // null, and it is passed on as is to the request.
        categoryId = getIntent().getStringExtra("id");
        // Connectivity is checked only once, here, with no retry, so a screen opened offline stays
        // empty until it is opened again.
        if (Utility.checkInternetConnection(getApplicationContext()))
            new Cato_Prog_List().execute();
        else
            Utility.ShowMessage(Utility.str_internet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ainamenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // ********** This is a Async task which will send parameters for the API
    // call *********** //
    class Cato_Prog_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showLoader(CatchUp_Programs_images.this);
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("categoryProgram id in schedule ------"
                    + pref.getCatchupProgra());
            // Only categoryId goes into the request; the preference value is just printed. The raw
            // response string is returned unchanged for onPostExecute to parse.
            return Utility.getJSONString(Utility.apicategoryProgram(categoryId));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader is hidden before parsing, so it disappears on both the success path and
            // the error path.
            Utility.hideLoader();

            // Any failure lands in the catch and shows the generic error, including a null or
            // non-JSON response or a missing "value" array. Items added before the failure stay in
            // the lists.
            try {
                JSONObject jObject = new JSONObject(result);
                JSONArray jarray = jObject.getJSONArray("value");
                if (jarray.length() > 0) {
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj1 = jarray.getJSONObject(i);
                        // optString yields an empty string instead of throwing when a key is
                        // missing, so each element still adds one entry to every list and the
                        // three lists keep the same length.
                        main_prgname1.add(jobj1.optString("ProgramName"));
                        main_prgImg1.add(jobj1.optString("Image"));
                        link.add(jobj1.optString("Link"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.ShowMessage(Utility.str_error_msg);
            }

            // The adapter is set even after an error or an empty array; in that case the list
            // simply shows zero rows.
            catogory_catch_vid_lv.setAdapter(new CustomAdapter(
                    CatchUp_Programs_images.this, main_prgname1, main_prgImg1, link));
        }
    } // Cato_Prog_List Ends.

    // ********** This is a custom adapter class for displaying images ******* //
    public class CustomAdapter implements ListAdapter {
        ArrayList<String> pro_namesec, Prog_Imgsec, link_vid;
        Context context;

        private LayoutInflater inflater = null;

        public CustomAdapter(CatchUp_Programs_images cate_prog,
                             ArrayList<String> main_prgname1, ArrayList<String> main_prgImg1, ArrayList<String> link) {
            pro_namesec = main_prgname1;
            Prog_Imgsec = main_prgImg1;
            link_vid = link;

            context = CatchUp_Programs_images.this;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < pro_namesec.size(); i++)
                System.out.println("pro_namesec[" + i + "]" + pro_namesec.get(i));
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -cropCategoryName1.length :"
                    + pro_namesec.size());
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so a row never
            // carries over an earlier row's tag or listener.
            final Holder holder = new Holder();
            View rowView;

            rowView = inflater.inflate(R.layout.custom_catchup_images_to_click,
                    null);

            holder.img = (ImageView) rowView.findViewById(R.id.program_img1);
            holder.showname = (TextView) rowView.findViewById(R.id.program_name);

            holder.showname.setText(pro_namesec.get(position));
            // The image path from the response is appended to a fixed base URL with spaces
            // encoded, so "My Show.jpg" becomes "My%20Show.jpg". If loading fails, the logo
            // drawable is shown instead.
            Picasso.with(CatchUp_Programs_images.this)
                    .load("http://media.example/" + Prog_Imgsec.get(position).replace(" ", "%20"))
                    .error(R.drawable.logo).into(holder.img);

            // The row position is stored on the image view so the click handler can read back
            // which row it was built for. Only the image, not the whole row, reacts to taps.
            holder.img.setTag(position);
            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int p = (Integer) holder.img.getTag();
                    Intent i = new Intent(CatchUp_Programs_images.this, Video_for_Selecetd_Prg.class);
                    // The program's link is the only data passed on; the next screen receives it
                    // under the "Link" extra.
                    i.putExtra("Link", link_vid.get(p));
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
                    + pro_namesec.size());
            // every row uses view type 0; ListView needs at least one type
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        public class Holder {
            TextView showname;
            ImageView img;
        }

    }
}
