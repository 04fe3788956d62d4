/*
 * Declares no members, so BaseBrightnessWidgetProvider supplies all of its behavior.
 */
package priv.twoerner.brightnesswidget;

public class BrightnessWidgetProvider_1_4 extends BaseBrightnessWidgetProvider {
}
