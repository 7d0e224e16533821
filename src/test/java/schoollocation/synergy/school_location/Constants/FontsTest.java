/*
 * Checks which asset font each Fonts helper sets, then that a started login page has Raleway on
 * its button and calibri on the mobile field. Fonts are compared by asset path as Robolectric
 * records it for a typeface made from an asset.
 */
package schoollocation.synergy.school_location.Constants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoollocation.synergy.school_location.Activities.LoginPage;
import schoollocation.synergy.school_location.R;
import standin.Phone;

/** Each font helper sets its named asset font; FontClass sets Raleway on a whole screen. */
@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * The shadow keeps the asset path as the family name, so the expected values are paths.
     */
    static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void helpersSetTheirFonts() {
        TextView text = new TextView(context);
        // The helper names do not match the fonts: the DroidSerif and calibri ones set calibri,
        // the CheckBox and Button ones Raleway, and only the RadioButton one DroidSerif.
        Fonts.setDroidSerifRegular(context, text);
        assertEquals("fonts/calibri.ttf", font(text));
        // text gets a fresh TextView before each helper, so a check never sees a font left by an
        // earlier one.
        Fonts.setDroidSerifBold(context, text = new TextView(context));
        assertEquals("fonts/calibri.ttf", font(text));
        // This EditText-named helper takes a plain TextView as well.
        Fonts.setDroidCailibriRegularToEditText(context, text = new TextView(context));
        assertEquals("fonts/calibri.ttf", font(text));
        EditText field = new EditText(context);
        Fonts.setDroidSerifRegularToEditText(context, field);
        assertEquals("fonts/calibri.ttf", font(field));
        Fonts.setDroidSerifBoldToEditText(context, field = new EditText(context));
        assertEquals("fonts/calibri.ttf", font(field));
        CheckBox checkBox = new CheckBox(context);
        Fonts.setDroidSerifRegularToCheckBox(context, checkBox);
        assertEquals("fonts/Raleway-Medium.ttf", font(checkBox));
        Button button = new Button(context);
        Fonts.setDroidSerifRegularToButton(context, button);
        assertEquals("fonts/Raleway-Medium.ttf", font(button));
        RadioButton radio = new RadioButton(context);
        Fonts.setDroidSerifRegularToRadioButton(context, radio);
        assertEquals("fonts/DroidSerif.ttf", font(radio));
    }

    @Test
    public void screensGetRaleway() throws Exception {
        Phone phone = new Phone();
        phone.install();
        phone.launch();
        phone.settle();
        LoginPage login = (LoginPage) phone.topActivity();
        assertEquals("fonts/Raleway-Medium.ttf", font(login.findViewById(R.id.loginSubmit)));
        // The mobile field ends with calibri, not the Raleway set on the button, so another font
        // is set on it last.
        assertEquals("fonts/calibri.ttf", font(login.findViewById(R.id.mobile_enter_edit)));
    }
}
