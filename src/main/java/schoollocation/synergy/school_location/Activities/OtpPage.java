/*
 * OTP check screen, reached from LoginPage once the server accepts a mobile number. On submit it
 * checks connectivity and a minimum OTP length, then OTPsubmit posts the number held in
 * AppController together with the typed code. A reply whose first object has an sContactNo other
 * than "0" counts as success. The contact number, NPRC name, NP number and block code are then
 * written to the TEACHER preferences with ID "1", which MainActivity reads to build its school
 * request, and MainActivity replaces this screen. A zero reply or a network failure leaves this
 * screen open with a message.
 */
package schoollocation.synergy.school_location.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import schoollocation.synergy.school_location.Constants.AppController;
import schoollocation.synergy.school_location.Constants.FontClass;
import schoollocation.synergy.school_location.Constants.Parser;
import schoollocation.synergy.school_location.Constants.Progress;
import schoollocation.synergy.school_location.Constants.UrlActivity;
import schoollocation.synergy.school_location.R;

public class OtpPage extends AppCompatActivity {
    TextView enter_otp,name_txt,mobile_txt,block_txt,school_txt,designation_txt,progress;

    SharedPreferences prefs;
    SharedPreferences sharedPreferences,prefss;
    SharedPreferences.Editor editor;
    Button submit_otp_button;
    EditText mobile_enter_otp;

    private Locale myLocale;
    private AppController appController;
    Progress bar;

    String otp_code;
    int s1;
    String sprogress;


    String tmobile;
    String tname;
    String tdesign;
    String tblock;
    String tschool;
    String tgender;
    String tcode;
    boolean exception_Status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_page);

        getSupportActionBar().hide();
        overridePendingTransition(R.anim.animation, R.anim.animationout);

        appController = (AppController) getApplication();

        // This editor belongs to the detail store; the success branch declares its own local
        // editor for the TEACHER store, which hides this field.
        prefs = getSharedPreferences("detail", MODE_PRIVATE);
        prefss = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("TEACHER", MODE_PRIVATE);
        editor = prefs.edit();

        FontClass.applyTypeface(FontClass.getParentView(findViewById(R.id.mainLayout)), FontClass.getRalewayFontTypeface(getApplicationContext()));


        // Calibri goes only on the OTP input and, further down, the otmobile label, after the
        // Raleway face has been set on the whole layout.
        Typeface typefac = Typeface.createFromAsset(getAssets(), "fonts/calibri.ttf");

        mobile_enter_otp = findViewById(R.id.mobile_enter_otp);
        mobile_enter_otp.setTypeface(typefac);

        enter_otp = findViewById(R.id.enter_otp);
        name_txt = findViewById(R.id.name_txt);
        mobile_txt = findViewById(R.id.mobile_txt);
        block_txt = findViewById(R.id.block_txt);
        school_txt = findViewById(R.id.school_txt);
        designation_txt = findViewById(R.id.designation_txt);
        progress = findViewById(R.id.progress);
        submit_otp_button = findViewById(R.id.submit_otp_button);

        submit_otp_button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_code = mobile_enter_otp.getText().toString();

                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null active network means no connection, so it is checked before isConnected.
                if (null != activeNetwork && activeNetwork.isConnected()) {


                    // Only a lower bound is checked: "123" is rejected, while "1234" or a longer
                    // entry such as "12345" is sent as typed.
                    if (otp_code.length() < 4) {
                        Toast.makeText(OtpPage.this, "Enter the 4-digit OTP code.", Toast.LENGTH_SHORT).show();
                    } else {
                        new OTPsubmit().execute();
                    }


                }else {
                    Toast.makeText(OtpPage.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });




        TextView otname, otmobile, otblock, otschool, otdesg;
        otname = findViewById(R.id.otname);
        otmobile = findViewById(R.id.otmobile);
        otblock = findViewById(R.id.otblock);
        otschool = findViewById(R.id.otschool);
        otdesg = findViewById(R.id.otdesg);


        otmobile.setTypeface(typefac);


    }


    /**
     * status uses the same codes as LoginPage's task: 1 verified, 0 rejected or empty reply, and
     * -1 no response or bad JSON. The four s-fields carry the parsed reply from the background
     * thread to onPostExecute.
     */
    class OTPsubmit extends AsyncTask< Void, Void, Integer> {
        int status=0;
        String sContactNo,sNprcName,sNpName,sBlockCode;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // bar is stored in a field so onPostExecute can stop the same indicator that is
            // started here.
            bar = new Progress();
            bar.start(OtpPage.this,sprogress);
        }

        @Override
        protected Integer doInBackground(Void... params) {
          Parser jsonParser = new Parser(OtpPage.this);
            String url = UrlActivity.API_OTP;
            // The mobile number comes from AppController, where LoginPage stored it, not from any
            // input on this screen.
            String getResponse = jsonParser.executePost(url,Param(appController.getMobileNumber(), otp_code));

            if (getResponse != null) {
                try {
                    JSONArray blockArray = new JSONArray(getResponse);
                    if (blockArray.length() > 0) {
                        // Only the first object is read, and all four keys must be present or
                        // getString throws and status becomes -1. For example,
                        // {"sContactNo":"0",...} gives status 0, and any other contact value gives
                        // 1.
                        JSONObject c = blockArray.getJSONObject(0);
                     sContactNo=c.getString("sContactNo");
                     sNprcName=c.getString("sNprcName");
                     sNpName=c.getString("sNpName");
                     sBlockCode=c.getString("sBlockCode");

                        if(sContactNo.equals("0")){
                         status=0;
                        }else{
                            status=1;
                        }
                    } else {
                        status = 0;
                    }
                } catch (JSONException ex) {
                    status = -1;

                }
            } else
                status = -1;


            return status;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            switch (status)
            {
                case 0:
                Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                    bar.stop();
                    break;
                // LoginPage finished itself when it opened this screen, so this one stays open for
                // another try.
                case -1:

                    bar.stop();
                    Toast.makeText(getApplicationContext(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    // Writes the four values under the keys that MainActivity's request reads,
                    // plus ID "1". commit completes the write before MainActivity is started.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("TEACHER_CN",sContactNo);
                    editor.putString("NPRC_NAME",sNprcName);
                    editor.putString("NP_NUMBER",sNpName);
                    editor.putString("BLOCK_CODE",sBlockCode);
                    editor.putString("ID","1");
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // finish drops this screen, so Back from MainActivity does not return to OTP
                    // entry.
                    finish();
                    break;
            }
        }

        /**
         * Builds {"CNO": mobile, "OTP": sc}. A JSONException is swallowed, and whatever keys were
         * already put are returned.
         */
        private String Param(String mobile, String sc) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CNO", mobile);
                jsonObject.put("OTP", sc);
            } catch (JSONException ex) {
                // field,value ignored silently
            }

            return jsonObject.toString();
        }
    }


}
