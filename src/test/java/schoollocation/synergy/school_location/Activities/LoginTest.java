/*
 * Drives the login page through Phone with typed console commands and checks the toast each step
 * leaves. One test walks the mobile number checks: empty, too short, unregistered, then no
 * network. The other logs in with a registered number, rejects a short OTP and a wrong one, fails
 * once with the portal unreachable, then succeeds and checks the teacher's details saved in the
 * "TEACHER" preferences.
 */
package schoollocation.synergy.school_location.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;

/** Log in with a mobile number, then verify the OTP. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A new Phone for each test, so its stack starts empty; the portal it starts is static and
     * shared by all tests.
     */
    final Phone phone = new Phone();

    @Before
    public void openLoginPage() throws Exception {
        // install comes first so the proxy, permissions and GPS fix exist before SplashActivity
        // starts; settle then runs the splash delay until LoginPage is on top.
        phone.install();
        phone.launch();
        phone.settle();
    }

    /**
     * Compares the latest toast exactly, so the trailing space in "Enter 10-digit Mobile Number "
     * must be kept.
     */
    void send(String command, String toast) throws Exception {
        phone.command(command);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberChecks() throws Exception {
        send("click loginSubmit", "Enter Your Registered Mobile Number");
        phone.command("type mobile_enter_edit 98765");
        send("click loginSubmit", "Enter 10-digit Mobile Number ");
        phone.command("type mobile_enter_edit 9999999999");
        send("click loginSubmit", "This mobile number is not registered\nContact to support");
        assertTrue(phone.topActivity() instanceof LoginPage);

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send("click loginSubmit", "No Internet Connection");
    }

    @Test
    public void registeredNumberAndOtp() throws Exception {
        phone.command("type mobile_enter_edit 9123456780");
        phone.command("click loginSubmit");
        assertTrue(phone.topActivity() instanceof OtpPage);
        // One screen left means LoginPage finished rather than sitting under OtpPage.
        assertEquals(1, phone.stack.size());
        String otp = Phone.portal().otp("9123456780");

        phone.command("type mobile_enter_otp 123");
        send("click submit_otp_button", "Enter the 4-digit OTP code.");
        // One more than the issued code, wrapped and zero-padded, so it always has four digits and
        // is never right: "0042" gives "0043", "9999" gives "0000".
        phone.command("type mobile_enter_otp " + String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        send("click submit_otp_button", "Invalid OTP");
        assertTrue(phone.topActivity() instanceof OtpPage);

        phone.command("type mobile_enter_otp " + otp);
        String portalPort = System.getProperty("https.proxyPort");
        // Port 0 takes a free port, and the socket closes at the end of the try, so the proxy
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", "" + closed.getLocalPort());
        }
        send("click submit_otp_button", "Check Your Internet Connection");
        assertTrue(phone.topActivity() instanceof OtpPage);

        // Puts the portal's port back so the retry with the same OTP reaches it.
        System.setProperty("https.proxyPort", portalPort);
        phone.command("click submit_otp_button");
        assertTrue(phone.topActivity() instanceof MainActivity);
        SharedPreferences teacher = RuntimeEnvironment.getApplication().getSharedPreferences("TEACHER", Context.MODE_PRIVATE);
        assertEquals("1", teacher.getString("ID", ""));
        assertEquals("9123456780", teacher.getString("TEACHER_CN", ""));
        assertEquals("Kharik", teacher.getString("NPRC_NAME", ""));
        assertEquals("Naugachhia", teacher.getString("NP_NUMBER", ""));
        assertEquals("0905", teacher.getString("BLOCK_CODE", ""));
    }
}
