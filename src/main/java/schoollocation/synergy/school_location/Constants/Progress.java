package schoollocation.synergy.school_location.Constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import schoollocation.synergy.school_location.R;

/**
 * Custom class to show the common progress dialogue with message. <br>
 */
public class Progress {
	/**
	 * One dialog is shared by all callers. start replaces it, so only the latest is tracked and
	 * stop closes only that one.
	 */
	static ProgressDialog dialog;

	/**
	 * Displays a indeterminate progress dialog with a given message
	 * 
	 * 
	 * <li><b>NOTE</b>
	 * <ul>
	 * Once you use the method start, DO REMEMBER to stop the same by using the
	 * method {@link #stop()}. Otherwise your program may behave unexpectedly
	 * .
	 * </ul>
	 * 
	 * @param context
	 *            - The context of the activity in which it has been called.
	 * @param message
	 *            - The message to show in the dialog
	 */
	public static void start(Context context, String message) {

		// Close the previous dialog so dialogs never stack.
		if (dialog != null) {
			dialog.dismiss();
		}

		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		try {
			// Showing fails when the context's window is gone. The error is swallowed and setup
			// continues on a dialog that is not on screen.
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
		}

		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		// The custom layout replaces the default content and must contain messageTextView.
		dialog.setContentView(R.layout.progressdialog);

		TextView textView = dialog.findViewById(R.id.messageTextView);
		textView.setText(message);
	}

	/**
	 * Stops the progress dialog
	 */
	public static void stop() {
		// The reference is dropped after dismiss, so repeated calls are harmless.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
