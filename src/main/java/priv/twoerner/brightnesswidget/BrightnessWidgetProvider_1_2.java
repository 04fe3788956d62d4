/*
 * Empty subclass that inherits all of its behavior unchanged from BaseBrightnessWidgetProvider.
 */
package priv.twoerner.brightnesswidget;

public class BrightnessWidgetProvider_1_2 extends BaseBrightnessWidgetProvider {
}
