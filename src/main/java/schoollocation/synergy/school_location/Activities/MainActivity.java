/*
 * Home screen after login that lists the schools returned for the logged-in teacher and lets the
 * user pick one to update. GETDATA posts the teacher details that OtpPage saved in the TEACHER
 * preferences. On the background thread it fills arrayList with School_Helper rows, then in
 * onPostExecute binds them to the ListView through School_Adapter. Tapping a row copies that
 * school's fields into the shared AppController and opens UpdateSchool for a result; when that
 * returns, this activity restarts itself so the list is fetched again. Logout sets the stored ID
 * to "0" and goes back to SplashActivity.
 */
package schoollocation.synergy.school_location.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import schoollocation.synergy.school_location.Constants.AppController;
import schoollocation.synergy.school_location.Constants.FontClass;
import schoollocation.synergy.school_location.Constants.Parser;
import schoollocation.synergy.school_location.Constants.UrlActivity;
import schoollocation.synergy.school_location.R;
import schoollocation.synergy.school_location.School_Adapter;
import schoollocation.synergy.school_location.School_Helper;

public class MainActivity extends AppCompatActivity {
    ListView listView;
    AppController appController;
    TextView total_counts;
    SharedPreferences myPrefer;
    /**
     * GETDATA fills this list in the background and the click handler reads it by position.
     * Positions match because the adapter is built over this same list.
     */
    ArrayList<School_Helper> arrayList;
    Button logout;
    School_Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FontClass.applyTypeface(FontClass.getParentView(findViewById(R.id.aaaaa)), FontClass.getRalewayFontTypeface(getApplicationContext()));
        myPrefer = getSharedPreferences("TEACHER", MODE_PRIVATE);
        appController = (AppController) getApplication();

        listView = findViewById(R.id.list);


        total_counts = findViewById(R.id.total_counts);
        logout = findViewById(R.id.Logout);

        logout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent a = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(a);
                SharedPreferences.Editor editor = myPrefer.edit();
                // "0" is the logged-out value of ID; OtpPage writes "1" after a valid OTP. commit
                // writes synchronously, so the value is stored before finish runs.
                editor.putString("ID", "0");
                editor.commit();
                finish();
            }
        });


        arrayList = new ArrayList<>();
        new GETDATA().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos,  long arg3)
            {
                 String sch_code=arrayList.get(pos).getSCHOOL_CODE();
                 String sch_name=arrayList.get(pos).getSCHOOL_NAME();
                 String blc_name=arrayList.get(pos).getBLOCK_NAME();
                 String g_name=arrayList.get(pos).getGRMP_NAME();

                // set values in controller
                appController.setSchoolcode(sch_code);
                appController.setSCHOOL_NAME(sch_name);
                appController.setBLOCK_NAME(blc_name);
                appController.setGRMP_NAME(g_name);

                Intent j=new Intent(getApplicationContext(),UpdateSchool.class);
                // Any return from UpdateSchool reaches onActivityResult, which restarts this
                // screen whatever the request or result code.
                startActivityForResult(j,500);
            }
        });

    }
    /**
     * state carries the outcome to onPostExecute: 1 is the initial value, 2 means the reply parsed
     * as an array, 3 means no response or bad JSON, and 4 means an empty array, for which nothing
     * is shown. The returned Integer is always null.
     */
    public class GETDATA extends AsyncTask<Void, Void, Integer> {

        /**
         * After the loop these fields hold the last row parsed, which onPostExecute uses for its
         * "0" check.
         */
        String SCHOOL_CODE,SCHOOL_NAME,BLOCK_NAME,GRMP_NAME;
        int len;
        ProgressDialog progressDialog;
        int state=1;

        @Override
        protected Integer doInBackground(Void... params) {
            Parser jsonparser = new Parser(getApplicationContext());
            String url = UrlActivity.Get_School_List;
            String getvalue = jsonparser.executePost(url,parmLogin());

            if (getvalue != null) {

                try {
                    JSONArray c_array = new JSONArray(getvalue);
                   // len is kept for the "Total Schools" label; state becomes 2 as soon as the
                   // reply parses as an array.
                   len= c_array.length();
                    state=2;
                    if(len!=0) {
                        for (int j = 0; j < len; j++) {
                            JSONObject c = c_array.getJSONObject(j);
                            SCHOOL_CODE = c.getString("SCHOOL_CODE");
                            SCHOOL_NAME = c.getString("SCHOOL_NAME");
                            BLOCK_NAME = c.getString("BLOCK_NAME");
                            GRMP_NAME = c.getString("GRMP_NAME");

                            // Rows are added to the activity's list from the background thread;
                            // the adapter is attached only afterwards, in onPostExecute.
                            arrayList.add(new School_Helper(SCHOOL_CODE,SCHOOL_NAME,BLOCK_NAME,GRMP_NAME));
                        }
                    }else{
                        state=4;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A getString on a missing key also lands here, after any earlier rows have
                    // already been added.
                    state = 3;
                }
            }else{
                state=3;
            }

                return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=ProgressDialog.show(MainActivity.this,"","Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            progressDialog.dismiss();

            switch (state){
                case 1:
                    Toast.makeText(getApplicationContext(),"Server is not responding.",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // SCHOOL_CODE holds the last row's code, so a reply such as
                    // [{"SCHOOL_CODE":"0",...}] is read as no schools. Otherwise, for example,
                    // three rows set the label to "Total Schools: 3".
                    if(SCHOOL_CODE.equals("0")){
                        Toast.makeText(getApplicationContext(),"No School",Toast.LENGTH_SHORT).show();
                    }else {
                        total_counts.setText("Total Schools: " + len);
                        School_Adapter school_adapter = new School_Adapter(getApplicationContext(), R.layout.school_list, arrayList);
                        listView.setAdapter(school_adapter);
                    }
                    break;

                case 3:
                    Toast.makeText(getApplicationContext(),"Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        /**
         * The request body uses the values stored under TEACHER_CN, NPRC_NAME, NP_NUMBER and
         * BLOCK_CODE, which OtpPage writes after a valid OTP; a missing key sends an empty string.
         */
        private String parmLogin() {
            JSONObject jobj_main = new JSONObject();
            try {
                jobj_main.put("CNO", myPrefer.getString("TEACHER_CN", ""));
                jobj_main.put("NPRC", myPrefer.getString("NPRC_NAME", ""));
                jobj_main.put("NP",myPrefer.getString("NP_NUMBER", ""));
                jobj_main.put("BLOCK",myPrefer.getString("BLOCK_CODE", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jobj_main.toString();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts with the same intent and finishes this instance, so onCreate runs again and
        // GETDATA fetches the list again.
        Intent in=getIntent();
        startActivity(in);
        finish();
    }
}
