/*
 * Names the section the picker opens with; it is stored by name under KEY.
 */
package app.picker;

/**
 * The section the picture picker opens with; passed in its arguments under KEY.
 */
public enum PickerSection {
    GALLERY,
    UNSPLASH;

    public static final String KEY = "section";
}
