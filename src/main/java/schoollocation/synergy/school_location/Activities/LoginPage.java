/*
 * Login screen that takes a teacher's mobile number, checks it on the device, and asks the server
 * whether the number is registered. The submit handler checks connectivity and length, stores the
 * number in the shared AppController, then starts the Registration task. That task posts the
 * number as JSON and, on a positive reply, opens OtpPage and closes this screen. OtpPage reads the
 * number back from AppController, so setMobileNumber must run before the task starts.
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

public class LoginPage extends AppCompatActivity {

    TextView mobile_enter_edit,enter;
    /**
     * Read from the input on each click; the background task reads this field when it builds the
     * request body.
     */
    String MobileNumber;
    SharedPreferences sharedPreferences;
    Button loginSubmit;
    AppController appController;
    EditText mobile_enter_otp;


    String otp;
String tcode,tname,tdesign,tmobile,tschool,tblock;
    SharedPreferences prefs;
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);


        FontClass.applyTypeface(FontClass.getParentView(findViewById(R.id.mainLayout)),FontClass.getRalewayFontTypeface(getApplicationContext()));

        // Calibri is applied only to the number input below, after the Raleway face has been set
        // across the whole layout, so it overrides that one field.
        Typeface typefac = Typeface.createFromAsset(getAssets(), "fonts/calibri.ttf");/* Create a typeface object */


        getSupportActionBar().hide();

        overridePendingTransition(R.anim.animation, R.anim.animationout);

        appController = (AppController) getApplication();


        mobile_enter_edit = findViewById(R.id.mobile_enter_edit);
        mobile_enter_edit.setTypeface(typefac);
        enter = findViewById(R.id.enter);

        sharedPreferences = getSharedPreferences("TEACHER", MODE_PRIVATE);
        prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        loginSubmit = findViewById(R.id.loginSubmit);

        loginSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobileNumber = mobile_enter_edit.getText().toString();


                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so the null check
                // must come first; without a connection no request is made.
                if (null != activeNetwork && activeNetwork.isConnected()) {



                    // Only length is checked: an empty entry and anything shorter than 10
                    // characters are rejected. An entry of 10 or more characters passes, so an
                    // 11-character entry still goes to the server.
                    if (MobileNumber.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Enter Your Registered Mobile Number", Toast.LENGTH_SHORT).show();
                    } else if (MobileNumber.length() < 10) {
                        Toast.makeText(getApplicationContext(), "Enter 10-digit Mobile Number ", Toast.LENGTH_SHORT).show();

                    } else {
                        // Stored before the task starts because OtpPage sends this number from
                        // AppController along with the OTP.
                        appController.setMobileNumber(MobileNumber);
                        new Registration().execute();
                    }



                }else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    /**
     * Builds the request body {"CNO": mobile}; if put throws a JSONException it is swallowed and
     * the empty object "{}" is returned.
     */
    private String Param(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CNO", mobile);
        } catch (JSONException ex) {
            // field,value ignored silently
        }

        return jsonObject.toString();
    }


    /**
     * status uses a three-way code: 1 means the server knows the number, 0 means it does not or
     * sent an empty array, and -1 means there was no response or the JSON could not be parsed.
     */
    class Registration extends AsyncTask< Void, Void, Integer> {
        int status=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progress.start(LoginPage.this, "Please wait...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Parser jsonParser = new Parser(LoginPage.this);
            String url = UrlActivity.API_TEACHREGISTER;
            String getResponse = jsonParser.executePost(url,Param(MobileNumber));

            if (getResponse != null) {
                try {
                    // The reply must be a JSON array; only the first object's Msg is read, and "0"
                    // marks an unregistered number. For example, [{"Msg":"0"}] gives status 0 and
                    // [{"Msg":"5"}] gives status 1.
                    JSONArray blockArray = new JSONArray(getResponse);
                    if (blockArray.length() > 0) {
                        JSONObject c = blockArray.getJSONObject(0);
                        tcode = c.getString("Msg");

                        if(tcode.equals("0")){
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

            Progress.stop();

            switch (status)
            {
                case 1:
                    Intent in=new Intent(LoginPage.this,OtpPage.class);
                    startActivity(in);
                    // finish removes this screen, so Back from OtpPage does not return here.
                    finish();
                    break;

                case 0:

                    Toast.makeText(LoginPage.this, "This mobile number is not registered\nContact to support", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


}
