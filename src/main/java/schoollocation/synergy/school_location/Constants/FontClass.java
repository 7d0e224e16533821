/*
 * Sets one typeface on every TextView in a view tree by walking it depth-first, and loads the
 * Raleway Medium font from the app's assets to pass in.
 */
package schoollocation.synergy.school_location.Constants;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface on a whole screen. Buttons and EditTexts are TextViews too, so they get it as
 * well.
 */
public class FontClass {

    /**
     * A plain cast with no check, so a view that is not a ViewGroup throws ClassCastException.
     */
    public static ViewGroup getParentView(View view) {
        return (ViewGroup) view;
    }

    /**
     * Walks every view under parent and sets the typeface on each TextView.
     */
    public static void applyTypeface(ViewGroup parent, Typeface typeface) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Groups are tested first and only recursed into, so only leaf TextViews change, and
            // the parent passed in is never set itself.
            if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, typeface);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public static Typeface getRalewayFontTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Medium.ttf");
    }
}
