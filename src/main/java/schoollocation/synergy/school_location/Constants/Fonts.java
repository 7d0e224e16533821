/*
 * Static helpers that load a typeface from the app's assets and apply it to a single widget. Each
 * call builds a new Typeface with createFromAsset, so nothing is cached between calls. Go by the
 * path in each body rather than the method name: the text view and edit text methods load
 * calibri.ttf, the check box and button methods load Raleway-Medium.ttf, and only the radio button
 * method loads DroidSerif.ttf.
 */
package schoollocation.synergy.school_location.Constants;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class Fonts {

	/**
	 * The Regular and Bold variants load the same file, so both give the same face.
	 */
	public static void setDroidSerifRegular(Context context, TextView text) {
		 String fontPath = "fonts/calibri.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		     
		  text.setTypeface(tf);
	}

	public static void setDroidSerifBold(Context context, TextView text) {
		 String fontPath = "fonts/calibri.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 text.setTypeface(tf);
	}
	
	public static void setDroidSerifRegularToEditText(Context context, EditText editText) {
		 String fontPath = "fonts/calibri.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 editText.setTypeface(tf);
	}  



    //For TextView Calbri Font

	public static void setDroidCailibriRegularToEditText(Context context, TextView textView) {
		 // Despite its name, this method takes any TextView, not only an EditText.
		 String fontPath = "fonts/calibri.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 textView.setTypeface(tf);
	}
	
	public static void setDroidSerifBoldToEditText(Context context, EditText editText) {
		 String fontPath = "fonts/calibri.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 editText.setTypeface(tf);
	}
	
	
	public static void setDroidSerifRegularToCheckBox(Context context, CheckBox checkBox) {
		 // Paths are relative to the assets folder, for example assets/fonts/Raleway-Medium.ttf.
		 String fontPath = "fonts/Raleway-Medium.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 checkBox.setTypeface(tf);
	}
	
	public static void setDroidSerifRegularToButton(Context context, Button button) {
		 String fontPath = "fonts/Raleway-Medium.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 button.setTypeface(tf);
	}
	
	public static void setDroidSerifRegularToRadioButton(Context context, RadioButton radioButton) {
		 String fontPath = "fonts/DroidSerif.ttf";
		   Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		 radioButton.setTypeface(tf);
	}

	
}
