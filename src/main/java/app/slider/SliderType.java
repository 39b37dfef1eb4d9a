/*
 * Names the three HSL components a colour slider can set.
 */
package app.slider;

/** The HSL component a slider sets; the order is the styleable's sliderType values. */
public enum SliderType {
    HUE,
    SATURATION,
    LIGHTNESS
}
