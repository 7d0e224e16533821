/*
 * Starts the app as its launcher icon does and checks where SplashActivity leads: the login page
 * after its delay with no session, the school list with one, a GPS settings dialog that returns
 * until GPS is on, and a toast when there is no network. It also checks the coordinates and
 * language stored in the application object and preferences during the splash.
 */
package schoollocation.synergy.school_location.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoollocation.synergy.school_location.Constants.AppController;
import standin.Phone;

/** The start, through SplashActivity as the manifest launches it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    final Phone phone = new Phone();
    /**
     * The application object is the app's AppController, which holds the coordinates read at
     * start.
     */
    final AppController app = (AppController) RuntimeEnvironment.getApplication();

    @Before
    public void install() throws Exception {
        phone.install();
    }

    @Test
    public void noSessionOpensLoginAfterTwoSeconds() throws Exception {
        phone.launch();
        // At 1.9 seconds nothing has been started yet; settle then runs the rest of the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(phone.topActivity()).peekNextStartedActivityForResult());

        phone.settle();
        assertTrue(phone.topActivity() instanceof LoginPage);
        assertEquals(1, phone.stack.size());
        // These come from the fix install gave the GPS.
        assertEquals("25.2425", app.getlatitude());
        assertEquals("86.9842", app.getlongitude());
        phone.command("gps 25.3 87.05");
        // A later fix leaves the stored latitude unchanged, so it is read once at start.
        assertEquals("25.2425", app.getlatitude());
        // The splash stores "hi" as the language when none is set.
        assertEquals("hi", app.getSharedPreferences("TEACHER", Context.MODE_PRIVATE).getString("Language", ""));
    }

    @Test
    public void storedSessionOpensSchools() throws Exception {
        // commit writes at once, so the ID is stored before launch; any ID here, "1" included,
        // skips the login page.
        app.getSharedPreferences("TEACHER", Context.MODE_PRIVATE).edit().putString("ID", "1").commit();
        phone.launch();
        phone.settle();
        assertTrue(phone.topActivity() instanceof MainActivity);
    }

    @Test
    public void gpsOffAsksForSettingsUntilItIsOn() throws Exception {
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        phone.launch();
        phone.settle();
        assertEquals("Turn On GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The positive button opens the system location settings as an outside screen.
        phone.command("dialog positive");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, phone.top().intent.getAction());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        phone.command("back");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Coming back with GPS still off shows a new dialog, not the earlier one again.
        assertTrue(again != first && again.isShowing());

        phone.command("dialog positive");
        // GPS is turned on while settings is open, so coming back leads on to the login page.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        phone.command("back");
        assertTrue(phone.topActivity() instanceof LoginPage);
    }

    @Test
    public void gpsOffCancelCloses() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        phone.launch();
        phone.settle();
        phone.command("dialog negative");
        // The negative button finishes the splash, so no screen is left.
        assertNull(phone.top());
    }

    @Test
    public void noNetworkToastsAndStays() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        phone.launch();
        phone.settle();
        assertEquals("You are not connected to any network.", ShadowToast.getTextOfLatestToast());
        // Nothing else is started; the splash stays as the only screen.
        assertTrue(phone.topActivity() instanceof SplashActivity);
        assertEquals(1, phone.stack.size());
    }
}
