/*
 * Checks the school screens after a full login through Phone: the list of a teacher's schools,
 * picking one, its coordinates and refresh, taking a photo, sending the details, and logging out.
 * Each test installs afresh, and login drives the real login pages with the OTP the portal issued,
 * so later steps start on MainActivity.
 */
package schoollocation.synergy.school_location.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoollocation.synergy.school_location.Constants.AppController;
import schoollocation.synergy.school_location.R;
import standin.Phone;

/** The school list, picking a school, its coordinates, photo and sending, log out. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    final Phone phone = new Phone();

    @Before
    public void install() throws Exception {
        phone.install();
    }

    /**
     * The mobile must be one the portal knows; the OTP is read from the portal for that number.
     */
    void login(String mobile) throws Exception {
        phone.launch();
        phone.settle();
        phone.command("type mobile_enter_edit " + mobile);
        phone.command("click loginSubmit");
        phone.command("type mobile_enter_otp " + Phone.portal().otp(mobile));
        phone.command("click submit_otp_button");
    }

    /**
     * Throws if the id is not a TextView on the top activity.
     */
    String text(int id) {
        return ((TextView) phone.topActivity().findViewById(id)).getText().toString();
    }

    /**
     * Rows count from 0, so "item 1" picks the second of the two schools.
     */
    UpdateSchool openSecondSchool() throws Exception {
        login("9876543210");
        phone.command("item 1");
        return (UpdateSchool) phone.topActivity();
    }

    @Test
    public void listsTheTeachersSchools() throws Exception {
        login("9876543210");
        assertEquals("Total Schools: 2", text(R.id.total_counts));
        ListView list = phone.topActivity().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Builds a fresh row view from the adapter, so this checks the adapter's data, not what is
        // drawn on screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(": Middle School Bhawanipur", ((TextView) row.findViewById(R.id.sch_name)).getText().toString());
        assertEquals(": Sonpur", ((TextView) row.findViewById(R.id.blc_name)).getText().toString());
        assertEquals(": Bhawanipur", ((TextView) row.findViewById(R.id.gp_name)).getText().toString());
    }

    @Test
    public void noSchoolThenNoAnswer() throws Exception {
        // This number has no schools, so the list stays empty and the count text is blank.
        login("9000000001");
        assertEquals("No School", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.total_counts));

        // Back closes MainActivity; the stored session makes the next launch go straight to
        // MainActivity, where the school request now meets a closed port.
        phone.command("back");
        try (ServerSocket closed = new ServerSocket(0)) {
            // install in the next test sets the port again, so it is not restored here.
            System.setProperty("https.proxyPort", "" + closed.getLocalPort());
        }
        phone.launch();
        phone.settle();
        assertTrue(phone.topActivity() instanceof MainActivity);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedSchoolShowsItsDetails() throws Exception {
        openSecondSchool();
        // Picking a row stores that school's code in the application object.
        assertEquals("10010102", ((AppController) RuntimeEnvironment.getApplication()).getSchoolcode());
        assertEquals(": Middle School Bhawanipur", text(R.id.sch_name));
        assertEquals(": Sonpur", text(R.id.blc_name));
        assertEquals(": Bhawanipur", text(R.id.gp_name));
        assertEquals(": 25.2425", text(R.id.lat));
        assertEquals(": 86.9842", text(R.id.lon));
    }

    @Test
    public void refreshShowsTheLatestFix() throws Exception {
        openSecondSchool();
        // A new fix does not change the shown latitude; only the refresh click reads it.
        phone.gps(25.3, 87.05);
        phone.settle();
        assertEquals(": 25.2425", text(R.id.lat));
        phone.command("click refresh");
        assertEquals(": 25.3", text(R.id.lat));
        assertEquals(": 87.05", text(R.id.lon));
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoIsShownAndKeptAsPng() throws Exception {
        UpdateSchool school = openSecondSchool();
        phone.command("click imageView_teachatt_click");
        // The camera is an outside screen, so the top screen's intent is the capture request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, phone.top().intent.getAction());
        phone.command("photo cancel");
        assertEquals("You have cancelled the image capturing.", ShadowToast.getTextOfLatestToast());
        // A cancelled capture leaves string_image empty.
        assertEquals("", school.string_image);

        phone.command("click imageView_teachatt_click");
        phone.command("photo");
        assertEquals(View.VISIBLE, school.findViewById(R.id.imageView_teachatt).getVisibility());
        // The first four decoded bytes are the PNG signature, 0x89 then "PNG", so the photo is
        // kept as PNG in Base64.
        byte[] png = Base64.decode(school.string_image, Base64.DEFAULT);
        assertTrue(Arrays.equals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4)));
    }

    @Test
    public void sendNeedsAPhotoAndAFixThenGoesBackToTheList() throws Exception {
        // Clears the last known GPS location left by install, so the screen has no fix until one
        // arrives after it opened.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        UpdateSchool school = openSecondSchool();
        phone.command("click button_tsubmitatt");
        assertEquals("Please Click the Image First", ShadowToast.getTextOfLatestToast());

        phone.command("click imageView_teachatt_click");
        phone.command("photo");
        phone.command("click button_tsubmitatt");
        assertEquals("Please Wait for the Location", ShadowToast.getTextOfLatestToast());
        // Nothing reached the portal for this school code while the fix was missing.
        assertNull(Phone.portal().sent("10010102"));

        phone.command("gps 25.2425 86.9842");
        phone.command("click button_tsubmitatt");
        // The record starts with "latitude,longitude," in that order; what follows is not checked.
        assertTrue(Phone.portal().sent("10010102").startsWith("25.2425,86.9842,"));
        assertEquals("Details sent successfully", ShadowToast.getTextOfLatestToast());
        // UpdateSchool finished, leaving only the list, which shows its count again.
        assertEquals(1, phone.stack.size());
        assertTrue(phone.topActivity() instanceof MainActivity);
        assertEquals("Total Schools: 2", text(R.id.total_counts));

        phone.command("gps 25.3 87.05");
        // A fix after sending leaves latt at the value that was sent; the delta 0 requires an
        // exact match.
        assertEquals(25.2425, school.latt, 0);
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        login("9876543210");
        phone.command("click Logout");
        assertTrue(phone.topActivity() instanceof LoginPage);
        assertEquals(1, phone.stack.size());
        // Logout stores "0" as the ID and leaves the login page as the only screen.
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("TEACHER", Context.MODE_PRIVATE).getString("ID", ""));
    }
}
