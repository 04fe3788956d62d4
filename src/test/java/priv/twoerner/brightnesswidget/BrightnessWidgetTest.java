/*
 * Robolectric tests that place a widget through the shadow AppWidgetManager and click its buttons.
 * They then run the main looper so the broadcast reaches the provider, and read the brightness
 * settings it wrote. Clicks chain because click returns the same widget view. The tests cover both
 * provider subclasses, since each must answer its own buttons.
 */
package priv.twoerner.brightnesswidget;

import static android.provider.Settings.System.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrightnessWidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View place(Class<? extends BaseBrightnessWidgetProvider> provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget runs the provider's onUpdate, so the returned view already has the click
        // intents attached.
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, R.layout.brightness_widget));
    }

    private View click(View widget, int button) {
        widget.findViewById(button).performClick();
        // The click only queues a broadcast, so without idling the main looper the provider never
        // runs and the settings stay unset.
        ShadowLooper.idleMainLooper();
        return widget;
    }

    private void assertSettings(int mode, int level) {
        // The -1 default makes a setting that was never written fail the assertion instead of
        // throwing.
        assertEquals(mode, getInt(context.getContentResolver(), SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(level, getInt(context.getContentResolver(), SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void placingShowsSixLabels() {
        // Casting the root to ViewGroup and every child to Button makes the test fail if the
        // layout holds anything besides the button row.
        ViewGroup row = (ViewGroup) place(BrightnessWidgetProvider_1_2.class);
        String labels = "";
        for (int i = 0; i < row.getChildCount(); i++) {
            labels += ((Button) row.getChildAt(i)).getText() + " ";
        }
        assertEquals("20% 40% 60% 80% 100% Auto ", labels);
    }

    @Test
    public void levelButtonSetsManualModeAndLevel() {
        click(place(BrightnessWidgetProvider_1_4.class), R.id.button_3);
        // button_3 maps to 60 percent, and 60*255/100 = 153.
        assertSettings(SCREEN_BRIGHTNESS_MODE_MANUAL, 153);
    }

    @Test
    public void autoSetsAutomaticModeAndKeepsLevel() {
        click(click(place(BrightnessWidgetProvider_1_2.class), R.id.button_1), R.id.button_auto);
        // button_1 first stores 20*255/100 = 51, and auto then changes only the mode, so 51
        // remains.
        assertSettings(SCREEN_BRIGHTNESS_MODE_AUTOMATIC, 51);
    }

    @Test
    public void foreignBroadcastChangesNothing() {
        click(place(BrightnessWidgetProvider_1_4.class), R.id.button_5);
        // An update broadcast addressed to the provider passes through super.onReceive and must
        // leave the 100 percent level (255) from button_5 as it was.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, BrightnessWidgetProvider_1_4.class));
        ShadowLooper.idleMainLooper();
        assertSettings(SCREEN_BRIGHTNESS_MODE_MANUAL, 255);
    }
}
