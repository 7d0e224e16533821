/*
 * Screen that records where a school is. It shows three names held in the application object and
 * tracks the device position, using GPS and, when there is no last GPS fix, the network provider.
 * It also takes a camera photo. The location callback writes latt and longg, and the camera result
 * fills string_image. The send button starts Image_send only once both exist. Image_send posts the
 * teacher number, school code, coordinates and Base64 photo as JSON on a background thread, and
 * closes the screen when the server returns a non-empty array.
 */
package schoollocation.synergy.school_location.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import schoollocation.synergy.school_location.Constants.AppController;
import schoollocation.synergy.school_location.Constants.FontClass;
import schoollocation.synergy.school_location.Constants.Parser;
import schoollocation.synergy.school_location.Constants.UrlActivity;
import schoollocation.synergy.school_location.R;

public class UpdateSchool extends AppCompatActivity implements LocationListener{

    LocationManager locationManager;
    Location location=null;
    /**
     * Boxed, so they stay null until a fix arrives. Concatenation then shows ": null" on screen,
     * and the send button asks to wait for the location.
     */
    Double latt,longg;

    TextView scg_name,blc_name,gp_name,lat,lon,refresh;
    ImageView btn_image,img_techimage;
    Button btn_senddata;
    /**
     * Base64 text of the last captured photo; an empty string means no photo yet, which the send
     * button checks with equals("").
     */
    String string_image="";
    /**
     * Opened in onCreate on the "TEACHER" preferences; parmLogin reads the teacher number from it.
     */
    SharedPreferences myPrefer;
    AppController appController;

    /**
     * Request code passed to the camera intent and matched again in onActivityResult.
     */
    static final int REQUEST_CAMERA = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_school);
        FontClass.applyTypeface(FontClass.getParentView(findViewById(R.id.uppppp)), FontClass.getRalewayFontTypeface(getApplicationContext()));

        myPrefer=getSharedPreferences("TEACHER",MODE_PRIVATE);
        btn_image=findViewById(R.id.imageView_teachatt_click);
        btn_senddata=findViewById(R.id.button_tsubmitatt);
        img_techimage=findViewById(R.id.imageView_teachatt);

        appController=(AppController)getApplication();
        scg_name=findViewById(R.id.sch_name);
        blc_name=findViewById(R.id.blc_name);
        gp_name=findViewById(R.id.gp_name);
        lat=findViewById(R.id.lat);
        lon=findViewById(R.id.lon);
        refresh=findViewById(R.id.refresh);

        locationManager=(LocationManager) getSystemService(LOCATION_SERVICE);
        // The last GPS fix can be null on a cold start. Updates are requested with zero interval
        // and zero distance, so each fix the provider reports calls onLocationChanged on this
        // listener.
        location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0,this);
        if (location!=null){
            latt=location.getLatitude();
            longg=location.getLongitude();
            // latt and longg were just set above; this call sets them again to the same values.
            onLocationChanged(location);
        }
        else {
            // no GPS fix yet, fall back to the last network location
            location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0,this);
            if (location!=null){
                onLocationChanged(location);
            }
        }

        // The labels are filled once here. Later fixes only change latt and longg, and the screen
        // shows the new values only when refresh is tapped.
        scg_name.setText(": "+appController.getSCHOOL_NAME());
        blc_name.setText(": "+appController.getBLOCK_NAME());
        gp_name.setText(": "+appController.getGRMP_NAME());
        lat.setText(": "+latt);
        lon.setText(": "+longg);


        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo comes back in onActivityResult under REQUEST_CAMERA.
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lat.setText(": "+latt);
                lon.setText(": "+longg);
                Toast.makeText(UpdateSchool.this, "Refreshed", Toast.LENGTH_SHORT).show();
            }
        });

        btn_senddata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run photo first, then location; for example, with a photo taken but no
                // fix yet, the toast asks to wait.
                if(string_image.equals("")){
                    Toast.makeText(UpdateSchool.this, "Please Click the Image First", Toast.LENGTH_SHORT).show();
                }else if(latt==null){
                    Toast.makeText(UpdateSchool.this, "Please Wait for the Location", Toast.LENGTH_SHORT).show();
                }else {
                    new Image_send().execute();
                }
            }
        });


    }

    /**
     * Stops the location updates requested in onCreate, so they end with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs for every update from each provider that was requested. The last update to arrive
        // wins, so when both providers are registered a network fix can overwrite a GPS one.
        latt=location.getLatitude();
        longg=location.getLongitude();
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {

                // With no output file given, the camera app returns only a small thumbnail Bitmap
                // under the "data" extra, so that thumbnail is what gets shown and sent.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                img_techimage.setVisibility(View.VISIBLE);
                btn_image.setImageBitmap(null);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                img_techimage.setBackgroundDrawable(drawable);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT then
                // breaks the text into lines, and that text goes as is into the IMG field.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                byte[] imageBytes = baos.toByteArray();
                string_image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "You have cancelled the image capturing.", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture the image.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }



    /**
     * Uploads the details. doInBackground records the outcome in state instead of returning it,
     * and onPostExecute on the UI thread reads that field.
     */
    public class Image_send extends AsyncTask<Void,Void,Integer>{

        ProgressDialog progressDialog;

        String Msg;
        // 1: no answer, 2: sent, 3: connection or parse error, 4: empty answer
        int state=1;
        @Override
        protected Integer doInBackground(Void... params) {
            Parser jsonparser = new Parser(getApplicationContext());
            String url = UrlActivity.Image_Send;
            // The body is built by parmLogin at this point, so it carries the coordinates current
            // when the task runs. A null reply from the parser counts as a connection failure.
            String json = jsonparser.executePost(url, parmLogin());
            if (json != null) {
                try {
                    JSONArray jsonParaent = new JSONArray(json);

                    // Only the first element is read. An empty array sets state 4, which the
                    // switch has no case for, so the dialog closes, no toast appears and the
                    // screen stays open.
                    if (jsonParaent.length() != 0) {
                        state = 2;

                        JSONObject object = jsonParaent.getJSONObject(0);
                        Msg = object.getString("Msg");

                    } else {
                        state = 4;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    state = 3;
                }
            } else {
                state = 3;
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog=ProgressDialog.show(UpdateSchool.this,"","Please wait...");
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
                    // finish is called before the toast; the toast uses the application context,
                    // so it still shows after the activity closes.
                    finish();
                    Toast.makeText(getApplicationContext(),"Details sent successfully",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),"Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        private String parmLogin() {

            JSONObject jsonObject=new JSONObject();
            try {
                // If the preference was never written, an empty teacher number is sent.
                jsonObject.put("CNO",myPrefer.getString("TEACHER_CN",""));
                jsonObject.put("SCHCODE",appController.getSchoolcode());
                // Concatenation turns the Double into text, for example 12.5 becomes "12.5"; the
                // send button has already made sure latt is not null.
                jsonObject.put("LAT",""+latt);
                jsonObject.put("LON",""+longg);
                jsonObject.put("IMG",string_image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
