package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the Android phone, with Robolectric as its host. It starts the portal stand-in
 * and points the app at it, installs the app (grants the manifest's permissions, as a phone does
 * at install for targetSdkVersion 22) and gives the GPS a fix, starts the launcher activity and
 * every activity that the app asks for, hands results back, plays the camera, prints each screen
 * and takes commands from stdin. The tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    static PortalServer portal;
    static final AtomicInteger running = new AtomicInteger();

    /** One screen of the back stack: an app activity, or an outside one (camera, settings). */
    public static class Screen {
        ActivityController<? extends Activity> controller;
        public Intent intent;
        Activity caller;
        int requestCode;
        boolean resumed;

        public Activity activity() {
            return controller == null ? null : controller.get();
        }
    }

    public final List<Screen> stack = new ArrayList<>();
    int toastsShown;

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        install();
        launch();
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("> ");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String error = command(line.trim());
            if (error != null) {
                System.out.println(error);
            } else {
                show();
            }
            System.out.print("> ");
        }
    }

    public static PortalServer portal() {
        return portal;
    }

    /** Installs the app: the portal stand-in, the manifest's permissions and a GPS fix. */
    public void install() throws Exception {
        if (portal == null) {
            portal = new PortalServer(Paths.get("stubs/portal.txt"));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + portal.port());
        HttpsURLConnection.setDefaultSSLSocketFactory(portal.tls.getSocketFactory());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Background tasks run on their own threads; settle() waits for them to end.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Each task gets a thread of its own, so two tasks can overlap, unlike
            // AsyncTask.execute on Android, whose default executor runs them one after another.
            running.incrementAndGet();
            new Thread(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            }).start();
        });
        gps(25.2425, 86.9842);
    }

    public void gps(double latitude, double longitude) {
        // Every fix has 5 m accuracy and the current time and is given to the LocationManager
        // shadow at once, unlike a real GPS, whose fixes vary and arrive on their own.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Starts the manifest's launcher activity, as tapping the app's icon does. */
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
    }

    public Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Activity topActivity() {
        return top() == null ? null : top().activity();
    }

    void start(Intent intent, Activity caller, int requestCode) {
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.caller = caller;
        screen.requestCode = requestCode;
        stack.add(screen);
        Class<? extends Activity> app = activityClass(intent);
        // An intent naming no app class opens nothing: it becomes an empty outside screen that
        // waits for photo or back, unlike a phone, which starts the camera or settings app.
        if (app != null) {
            screen.controller = Robolectric.buildActivity(app, intent).setup();
            screen.resumed = true;
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return intent.getComponent() == null ? null
                    : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the main thread, background tasks and Handler delays to their end, and follows the app. */
    public void settle() throws InterruptedException {
        // Waits until background threads and queued main-thread work are done, Handler delays
        // included, which a phone never does; on a phone the app keeps running in real time.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.idle();
            while (running.get() > 0) {
                Thread.sleep(5);
            }
            main.runToEndOfTasks();
        } while (follow() || running.get() > 0 || !main.isIdle());
    }

    /** Starts what the app asked for, drops finished activities and hands their results back. */
    boolean follow() {
        boolean changed = false;
        Activity top = topActivity();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top);
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                start(next.intent, top, next.requestCode);
                changed = true;
            }
        }
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.activity();
            if (activity != null && activity.isFinishing()) {
                ShadowActivity shadow = shadowOf(activity);
                close(screen, shadow.getResultCode(), shadow.getResultIntent());
                changed = true;
            }
        }
        return changed;
    }

    /** Takes a screen off the stack, hands its result to the caller and resumes the one below. */
    void close(Screen screen, int resultCode, Intent data) {
        boolean wasTop = screen == top();
        stack.remove(screen);
        if (screen.controller != null) {
            if (screen.resumed) {
                screen.controller.pause();
            }
            screen.controller.stop().destroy();
        }
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isFinishing()) {
            shadowOf(screen.caller).receiveResult(screen.intent, resultCode, data);
        }
        Screen below = top();
        if (wasTop && below != null && below.controller != null && !below.resumed) {
            below.controller.resume();
            below.resumed = true;
        }
    }

    /** Carries out one console command; gives a short line and changes nothing when it can't. */
    public String command(String line) throws InterruptedException {
        String[] words = line.split(" ", 3);
        String arg = words.length > 1 ? words[1] : "";
        Screen top = top();
        Activity activity = topActivity();
        if (top == null && !words[0].equals("gps")) {
            return "the app is closed";
        }
        switch (words[0]) {
            case "type":
                View field = view(activity, arg);
                if (!(field instanceof EditText)) {
                    return "no field " + arg;
                }
                ((EditText) field).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                View view = view(activity, arg);
                if (view == null) {
                    return "no view " + arg;
                }
                view.performClick();
                break;
            case "item":
                ListView list = activity == null ? null : find(activity.findViewById(android.R.id.content), ListView.class);
                int row;
                try {
                    row = Integer.parseInt(arg);
                } catch (NumberFormatException e) {
                    row = -1;
                }
                if (list == null || list.getAdapter() == null || row < 0 || row >= list.getAdapter().getCount()) {
                    return "no row " + arg;
                }
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                int which = arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : 0;
                if (!(dialog instanceof AlertDialog) || !dialog.isShowing() || which == 0
                        || ((AlertDialog) dialog).getButton(which) == null) {
                    return "no such dialog button";
                }
                ((AlertDialog) dialog).getButton(which).performClick();
                break;
            case "photo":
                if (top.controller != null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(top.intent.getAction())) {
                    return "the camera is not open";
                }
                if (arg.equals("cancel")) {
                    close(top, Activity.RESULT_CANCELED, null);
                } else {
                    // The capture result is always one 160 by 120 bitmap of one colour in the
                    // "data" extra, unlike a camera app, which returns a thumbnail of the shot.
                    Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                    picture.eraseColor(Color.rgb(90, 140, 60));
                    close(top, Activity.RESULT_OK, new Intent().putExtra("data", picture));
                }
                break;
            case "gps":
                try {
                    gps(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                } catch (RuntimeException e) {
                    return "gps takes LAT LON";
                }
                break;
            case "back":
                if (top.controller == null) {
                    close(top, Activity.RESULT_CANCELED, null);
                } else {
                    activity.onBackPressed();
                }
                break;
            default:
                return "unknown command " + words[0];
        }
        settle();
        return null;
    }

    /** A shown view of the activity by its id's name, or null. */
    static View view(Activity activity, String id) {
        if (activity == null) {
            return null;
        }
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res == 0 ? null : activity.findViewById(res);
        return view != null && view.isShown() ? view : null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen on top, the latest toast and a dialog that shows. */
    public void show() {
        Screen top = top();
        if (top == null) {
            System.out.println("-- the app is closed");
        } else if (top.controller == null) {
            System.out.println("-- outside the app: " + top.intent.getAction()
                    + (MediaStore.ACTION_IMAGE_CAPTURE.equals(top.intent.getAction())
                    ? " (photo, photo cancel)" : " (back)"));
        } else {
            System.out.println("-- " + top.activity().getClass().getSimpleName());
            print(top.activity().findViewById(android.R.id.content), "");
        }
        if (ShadowToast.shownToastCount() != toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
            StringBuilder text = new StringBuilder("dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    text.append(which == AlertDialog.BUTTON_POSITIVE ? "  [positive: " : "  [negative: ")
                            .append(button.getText()).append("]");
                }
            }
            System.out.println(text);
        }
    }

    static void print(View view, String rowPrefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ListView) view), "  row " + i + " ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), rowPrefix);
            }
        } else if (view instanceof TextView && (((TextView) view).length() > 0 || view instanceof EditText)) {
            String kind = view instanceof Button ? " [button]" : view instanceof EditText ? " [field]"
                    : view.hasOnClickListeners() ? " [click]" : "";
            System.out.println(rowPrefix + id + kind + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(rowPrefix + id + " [image" + (view.hasOnClickListeners() ? ", click" : "") + "]");
        }
    }
}
