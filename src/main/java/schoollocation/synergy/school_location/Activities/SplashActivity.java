/*
 * Shows a splash screen that checks network and GPS once, then after a two-second delay opens the
 * main screen when the stored "ID" flag contains "1", or the login screen otherwise. While the
 * screen is up, location updates are requested with this activity as the listener, and each fix is
 * copied as strings into the shared AppController. The stored language code, defaulting to "hi",
 * is applied, and the device id is saved. The fields flag, activeNetwork and enabledGPS are set in
 * onCreate and reused by authentication and onActivityResult. The nested AsyncTask classes post
 * JSON to server endpoints on a background thread, keep results in fields, and act on them in
 * onPostExecute on the main thread.
 */
package schoollocation.synergy.school_location.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import schoollocation.synergy.school_location.Constants.AppController;
import schoollocation.synergy.school_location.Constants.Parser;
import schoollocation.synergy.school_location.Constants.UrlActivity;
import schoollocation.synergy.school_location.R;

/**
 * Implementing LocationListener lets the activity pass itself to requestLocationUpdates, and
 * onDestroy unregisters the same instance.
 */
public class SplashActivity extends AppCompatActivity implements LocationListener {
    /**
     * Holds the last known fix. It stays null until a provider returns a cached location.
     */
    Location location = null;
    /**
     * Last coordinates received. They stay 0.0 until a fix arrives, and they are mirrored as
     * strings in AppController.
     */
    double latitude, longitude;
    private AppController appController;
    private LocationManager locationManager;
    String provider;
    boolean enabledGPS;
    SharedPreferences myPrefer;
    /**
     * version is sent as "VER" in the update request. mobile_one is read from the "MO" key by
     * authentication and is "0" when no number is stored.
     */
    String message_gps, gps, sett, cancel,tcode,mobile_one,tdesign, datea,version;
    TextView gpstxt, setttxt, canceltxt, message_gpstext;
    /**
     * Written by the AsyncTasks in doInBackground and read in onPostExecute after the task
     * completes.
     */
    String tname, tblock, tschool,tgender,tmobile,newsOutput,leave_count,updateOutput,flag;
    private Locale myLocale;
    int s1, s2, s3, s4, s5;
    ConnectivityManager cm;
    /**
     * A snapshot taken once in onCreate. authentication reuses it, so it reflects connectivity
     * when the screen was created, not at the time of the call.
     */
    NetworkInfo activeNetwork;
    /**
     * prefss is the "TEACHER" file, holding the login flag and language. prefs is the "detail"
     * file and is assigned only in getIMEI.
     */
    SharedPreferences prefs, prefss,teacher;
    BroadcastReceiver mRegistrationBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // The cast succeeds only if the manifest registers AppController as the application class.
        // It must run before getIMEI, which calls appController.setIMEI.
        appController = (AppController) getApplication();


        prefss = getSharedPreferences("TEACHER", MODE_PRIVATE);
        // An empty default sends the user to login, because "".contains("1") is false. A stored
        // "1" leads to MainActivity, as does any value containing that digit, such as "21".
        flag = prefss.getString("ID","");
        version="V1";

        getIMEI();

        // Formats the current time as day, three-letter month, four-digit year and 24-hour time,
        // using the default locale, which changeLang has not yet changed at this point.
        DateFormat formate = new SimpleDateFormat("dd/MMM/yyyy HH:mm");
        Date date = new Date();
        datea = formate.format(date);
        gpstxt = findViewById(R.id.gps);
        message_gpstext = findViewById(R.id.msg_gps);
        setttxt = findViewById(R.id.setting);
        canceltxt = findViewById(R.id.cancel);


        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS state is read once here. onActivityResult reads it again after the user returns from
        // settings.
        enabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();

        // With a network and GPS on, navigation is delayed. With a network but GPS off, the
        // settings dialog appears. With no network, only a toast is shown and the splash stays
        // open.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (!enabledGPS) {
                showSettingsAlert();
            } else {
                // The 2000 ms delay keeps the splash visible. finish() after startActivity removes
                // the splash from the back stack, so Back does not return to it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (flag.contains("1")) {
                            Intent in = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            Intent in = new Intent(SplashActivity.this, LoginPage.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }, 2000);
            }
        } else {
            Toast.makeText(SplashActivity.this, "You are not connected to any network.", Toast.LENGTH_LONG).show();
        }

        // Either fine or coarse permission is enough. Without both, no location is requested.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Criteria criteria = new Criteria();
            // The best provider is chosen from default Criteria, including disabled providers
            // because enabledOnly is false. The requests below name GPS_PROVIDER directly.
            provider = locationManager.getBestProvider(criteria, false);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A minimum time of 0 ms and a distance of 0 m ask for every fix. These updates
            // continue until onDestroy removes them.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                appController.setlatitude("" + latitude);
                appController.setlongitude("" + longitude);
                // Repeats the same AppController writes through the listener path, so the stored
                // values match what later updates produce.
                onLocationChanged(location);
            } else {
                // Falls back to the network provider only when GPS has no cached fix. In that
                // case, updates are registered for both providers.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                if (location != null) {
                    // These lines store the current field values. onLocationChanged on the next
                    // line then overwrites them with the network fix's coordinates.
                    appController.setlatitude("" + latitude);
                    appController.setlongitude("" + longitude);
                    onLocationChanged(location);
                }
            }
        }
        if (prefss.contains("Language")) {
            changeLang();
        } else {
            // On first launch, "hi" is written with commit(), which is synchronous, so changeLang
            // reads the new value immediately.
            SharedPreferences.Editor editor = prefss.edit();
            editor.putString("Language", "hi");
            editor.commit();
            changeLang();
        }

    }

    /**
     * Stops the location updates requested in onCreate, so they end with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }


    /**
     * Builds a Locale from the stored code, makes it the JVM default, and updates the base
     * context's resource configuration. Only resources loaded after this call use it, and an empty
     * code leaves everything unchanged.
     */
    private void changeLang() {
        String langPref = "Language";
        String lang = prefss.getString(langPref, "");
        if (!lang.equalsIgnoreCase(""))
        {
            myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Reads "MO" with "0" as the default. When no number is stored, network is checked before GPS,
     * and with no network the screen closes after a toast. When a number is stored, GPS is checked
     * first, and with no network nothing happens. Every successful path routes on flag, as
     * onCreate does.
     */
    public void authentication() {
        // prefs is assigned only in getIMEI, so this read relies on that method having taken its
        // permission-granted branch.
        mobile_one = prefs.getString("MO", "0");
        if (mobile_one.equals("0")) {
            if (activeNetwork != null && activeNetwork.isConnected()) {
                if (!enabledGPS) {
                    showSettingsAlert();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (flag.contains("1")){
                                Intent in = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(in);
                                finish();
                            }else {
                                Intent in = new Intent(SplashActivity.this, LoginPage.class);
                                startActivity(in);
                                finish();
                            }
                        }
                    }, 2000);
                }
            } else {
                // Shows the message, then closes the splash two seconds later so the toast is
                // visible before the screen goes away.
                Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

        } else {
            // The checks run in the opposite order here: a disabled GPS shows the dialog even when
            // the network is also down.
            if (!enabledGPS) {
                showSettingsAlert();
            } else {
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (flag.contains("1")){
                                Intent in = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(in);
                                finish();
                            }else {
                                Intent in = new Intent(SplashActivity.this, LoginPage.class);
                                startActivity(in);
                                finish();
                            }
                        }
                    }, 2000);

                }
            }
        }
    }

    /**
     * Runs when the location settings screen opened by showSettingsAlert returns. Both result
     * branches do the same thing, so only the fresh GPS state matters. If GPS is still off, the
     * dialog appears again, repeating until GPS is enabled or the user cancels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            enabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabledGPS) {
                showSettingsAlert();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (flag.contains("1")){
                            Intent in = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(in);
                            finish();
                        }else {
                            Intent in = new Intent(SplashActivity.this, LoginPage.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }, 2000);

            }

        } else {
            enabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabledGPS) {
                showSettingsAlert();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (flag.contains("1")){
                            Intent in = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(in);
                            finish();
                        }else {
                            Intent in = new Intent(SplashActivity.this, LoginPage.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }, 2000);

            }


        }
    }

    /**
     * Called by LocationManager for each new fix. It stores the coordinates as decimal strings, so
     * a latitude of 28.6 becomes "28.6".
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        appController.setlatitude("" + latitude);
        appController.setlongitude("" + longitude);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The Settings button opens the system location settings with request code 1, which brings
     * control back to onActivityResult. Cancel closes the splash without navigating anywhere.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("Turn On GPS");

        // Setting Dialog Message
        alertDialog.setMessage("Go to the Settings");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
                // The dialog is dismissed before the settings screen is shown, so a returning user
                // sees the dialog again only if onActivityResult calls this method again.
                dialog.cancel();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Runs only with READ_PHONE_STATE granted. The device id is stored under "IMEI" in the
     * "detail" file and in AppController. Without the permission, nothing is stored and prefs
     * stays unassigned.
     */
    private void getIMEI() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String mImeiNumber = tm.getDeviceId();
            prefs = getSharedPreferences("detail", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("IMEI", mImeiNumber);
            editor.commit();
            appController.setIMEI(mImeiNumber);
        }

    }

    /**
     * Wraps the mobile number in a single-key object. For example, "12345" becomes {"CN":"12345"}.
     */
    private String Param(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CN", mobile);


        } catch (final JSONException e) {
            // JUST IGNORE
        }
        return jsonObject.toString();
    }



    /**
     * Produces "{}", the body posted by Leavdata.
     */
    private String submitParam() {
        JSONObject jsonObject = new JSONObject();

        return jsonObject.toString();
    }

    /**
     * status starts at 0, becomes 1 on a valid employee record, and becomes -1 on any null,
     * malformed or short response. onPostExecute switches on the field, which holds the same value
     * that was returned.
     */
    class Registration extends AsyncTask<Void, Void, Integer> {
        int status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Void... params) {
            Parser jsonParser = new Parser(SplashActivity.this);
            String url = UrlActivity.API_DETAILS;
            // A null response is treated as a failed lookup and leads to the login screen.
            String response = jsonParser.executePost(url, Param(mobile_one));
            if (response != null) {

                try {
                    // The response must be a JSON array, and only its first element is used. An
                    // empty array makes getJSONObject(0) throw, which the catch turns into -1.
                    JSONArray blockArray = new JSONArray(response);

                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = blockArray.getJSONObject(0);
                        tcode = jsonObject.getString("EMPID");
                        // An EMPID longer than four characters counts as a real record. For
                        // example, "12345" passes, while "1234" gives -1.
                        if (tcode.length()>4) {
                            status = 1;
                            tname = jsonObject.getString("EMP_NAME");
                            tblock = jsonObject.getString("BLOCK_NAME");
                            tschool = jsonObject.getString("SCHOOL_NAME");
                            tmobile = jsonObject.getString("CONTACTNO");
                            tdesign = jsonObject.getString("DSG_NAME");
                            tgender = jsonObject.getString("GENDER");
                            // The values go to AppController setters as they stand: the
                            // designation to setCommandId, the block to setDropAddress and the
                            // school to setPickAddress.
                            appController.setMobileNumber(tmobile);
                            appController.setCustomerName(tname);
                            appController.setCommandId(tdesign);
                            appController.setDropAddress(tblock);
                            appController.setPickAddress(tschool);
                            appController.setteachercode(tcode);
                            // The values are saved to "MyPrefer" under the same keys as the JSON
                            // fields. A missing field throws before this point, so nothing is
                            // saved in that case.
                            SharedPreferences myPrefer = getSharedPreferences("MyPrefer", MODE_PRIVATE);
                            SharedPreferences.Editor edit = myPrefer.edit();
                            edit.putString("EMP_NAME", tname);
                            edit.putString("BLOCK_NAME", tblock);
                            edit.putString("SCHOOL_NAME", tschool);
                            edit.putString("CONTACTNO", tmobile);
                            edit.putString("DSG_NAME", tdesign);
                            edit.putString("GENDER", tgender);
                            edit.commit();
                        }else{
                            status = -1;
                        }
                    } else {
                        status = -1;
                    }
                } catch (JSONException e) {
                    // This also catches a missing field after status was set to 1, turning a
                    // partial record into a failure.
                    status = -1;
                }

            } else {
                status = -1;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (status) {
                case 1:

                    Intent in = new Intent(SplashActivity.this.getApplicationContext(), MainActivity.class);
                    startActivity(in);

                    finish();

                    break;

                case 0:
                    Toast.makeText(SplashActivity.this, s4, Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case -1:

                    Intent inn = new Intent(SplashActivity.this.getApplicationContext(), LoginPage.class);
                    startActivity(inn);

                    finish();


                    break;

            }
        }
    }

    /**
     * With version "V1", this produces {"TYPE":"T","VER":"V1"}.
     */
    private String submitParamUp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TYPE", "T");
            jsonObject.put("VER", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * status codes: 1 is the initial value, 2 means leave types were read, 3 means a null response
     * and 4 means an empty array. A JSONException leaves status at 1 if thrown before the length
     * check, or at 2 with partial lists if thrown inside the loop.
     */
    public class Leavdata extends AsyncTask<Void, Void, Integer> {
        int status = 1;
        StringBuilder lv = new StringBuilder();
        StringBuilder ln = new StringBuilder();

        @Override

        protected Integer doInBackground(Void... params) {
            Parser jsonParser = new Parser(getApplicationContext());
            String url = UrlActivity.API_LEAVELIST;
            String responce = jsonParser.executePost(url, submitParam());

            if (responce != null) {
                try {
                    JSONArray jsonArray = new JSONArray(responce);

                    int len = jsonArray.length();
                    if (len != 0) {

                        status = 2;

                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String leaveCode = jsonObject.getString("LVCODE");
                            String leaveName = jsonObject.getString("LVDESC");

                            // Each entry is followed by a comma, so codes "CL" and "EL" give
                            // "CL,EL,". Java's String.split(",") drops the trailing empty entry.
                            // The code and name lists share the same index order.
                            lv.append(leaveCode).append(",");
                            ln.append(leaveName).append(",");
                        }
                    } else {
                        status = 4;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                status = 3;
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            switch (status) {
                case 1:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Only this case keeps the splash open. Every other case shows a toast and closes
                // it.
                case 2:
                    myPrefer = getSharedPreferences("MyPrefer", MODE_PRIVATE);
                    SharedPreferences.Editor edit = myPrefer.edit();
                    edit.putString("LEAVE_CODE", lv.toString());
                    edit.putString("LEAVE_NAME", ln.toString());
                    edit.commit();
                    break;
                case 3:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 4:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }


    /**
     * Asks the server whether this version may continue, and reads "Msg", "News" and "LevPer" from
     * the first element of the array response.
     */
    public class UpdateApplication extends AsyncTask<Void, Void, Integer> {
        int status = 1;

        @Override

        protected Integer doInBackground(Void... params) {
            Parser jsonParser = new Parser(getApplicationContext());
            String url = UrlActivity.API_Update;
            String responce = jsonParser.executePost(url, submitParamUp());
            if (responce != null) {
                try {
                    JSONArray jsonArray = new JSONArray(responce);

                    int len = jsonArray.length();
                    if (len != 0) {
                        // status is set before the fields are read, so a JSONException for a
                        // missing "News" or "LevPer" still reaches case 2 with those fields null.
                        status = 2;
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        updateOutput = jsonObject.getString("Msg");
                        newsOutput = jsonObject.getString("News");
                        leave_count = jsonObject.getString("LevPer");

                    } else {
                        status = 4;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                status = 3;
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);

            switch (status) {
                case 1:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case 2:

                    // Only "1" continues to authentication, which schedules its own delayed
                    // navigation. Any other value skips routing, while the news and leave count
                    // below are still stored.
                    if (updateOutput.equals("1")) {
                        authentication();
                    }

                    // The commit runs immediately, before any delayed navigation that
                    // authentication posted, so the next screen can already read "NEWS" and
                    // "LEAVE_COUNT".
                    myPrefer = getSharedPreferences("MyPrefer", MODE_PRIVATE);
                    SharedPreferences.Editor edit = myPrefer.edit();
                    edit.putString("NEWS", newsOutput);
                    edit.putString("LEAVE_COUNT", leave_count);
                    edit.commit();

                    break;

                case 3:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 4:
                    Toast.makeText(SplashActivity.this, s5, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }


}
