/*
 * Turns clicks on the widget's six buttons into system brightness settings. onUpdate gives each
 * button its own broadcast, which carries a percent or the AUTO marker and is addressed to the
 * running provider class. onReceive handles only that action. Every other broadcast, such as
 * widget updates, goes to AppWidgetProvider unchanged. BUTTONS and PERCENTS are parallel arrays
 * matched by index.
 */
package priv.twoerner.brightnesswidget;

import static android.provider.Settings.System.*;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Sets the screen brightness from the six buttons. Each click comes back to the running subclass, so
 * every widget size answers its own buttons.
 */
public class BaseBrightnessWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_SET_BRIGHTNESS = "priv.twoerner.brightnesswidget.SET_BRIGHTNESS";
    private static final String EXTRA_PERCENT = "percent";
    /**
     * -1 marks the auto button and is also the default when the extra is missing, so an intent
     * without a percent switches to automatic mode.
     */
    private static final int AUTO = -1;
    private static final int[] BUTTONS = { R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_auto };
    /**
     * Must keep the same length and order as BUTTONS, because index i pairs a button with its
     * value.
     */
    private static final int[] PERCENTS = { 20, 40, 60, 80, 100, AUTO };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.brightness_widget);
        for (int i = 0; i < BUTTONS.length; i++) {
            Intent intent = new Intent(context, getClass()).setAction(ACTION_SET_BRIGHTNESS)
                    .putExtra(EXTRA_PERCENT, PERCENTS[i]);
            // PendingIntents whose intents differ only in extras count as equal, so the request
            // code i is what keeps each button's own percent.
            views.setOnClickPendingIntent(BUTTONS[i], PendingIntent.getBroadcast(context, i, intent, 0));
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_SET_BRIGHTNESS.equals(intent.getAction())) {
            super.onReceive(context, intent);
            return;
        }
        int percent = intent.getIntExtra(EXTRA_PERCENT, AUTO);
        if (percent == AUTO) {
            // Only the mode is written, so the last manual level stays stored.
            putInt(context.getContentResolver(), SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            putInt(context.getContentResolver(), SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Multiplying before dividing keeps integer precision, so 60 gives 60*255/100 = 153
            // rather than 60/100 = 0.
            putInt(context.getContentResolver(), SCREEN_BRIGHTNESS, percent * 255 / 100);
        }
    }
}
