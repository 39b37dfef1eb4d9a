/*
 * Drives the text editing screen through Moxy, sending every change to the view state held in
 * view. On first attach it loads the fonts and swatches, selects the font that matches
 * textParams.font and sends every current value to the view. Later calls from the lists, the
 * dropper and the font picker go through selectFont, selectColor, markColor, applyTextColor and
 * addFont. These keep textParams, the selected flags on Font and ColorItem, and the selectedFont
 * and selectedColor indexes in step. The spacing values share one slider, converted by mapSpacing
 * and unmapSpacing.
 */
package app.textedit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.R;
import app.billing.EditorPresenter;
import app.color.swatch.ColorItem;
import app.color.swatch.ColorSelectListener;
import app.core.SettingsStore;
import app.di.module.ServiceComponent;
import app.event.core.Event;
import app.text.TextParams;

import com.norvero.glitchy.App;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;

/**
 * The text editor: holds the text being edited (textParams) and applies the chosen font, colour,
 * alignment and spacing to it and to the view.
 */
public class TextEditPresenter extends MvpPresenter<TextEditView> implements ColorSelectListener {

    /**
     * Which value the single spacing slider edits.
     */
    public enum SpacingKind {
        LETTER,
        LINE
    }

    /** The colour list's swatches. */
    public static final int[] SWATCHES = {
            Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF00ACC1, 0xFF1E88E5, 0xFF8E24AA, 0xFFEC407A, Color.GRAY
    };

    public EditorPresenter host;
    public SettingsStore preferences;
    public TextEditView view;
    public TextParams textParams = new TextParams();
    public boolean editMode;
    public SpacingKind spacingKind = SpacingKind.LETTER;
    public List<Font> fonts = new ArrayList<>();
    public List<ColorItem> colors = new ArrayList<>();
    /**
     * Indexes into fonts and colors; -1 means nothing is selected.
     */
    public int selectedFont = -1;
    public int selectedColor = -1;

    public TextEditPresenter() {
        host = ((ServiceComponent) App.activityComponent).getService();
        preferences = host.settings;
        // This is Moxy's view state, not a real view, so calls made before a view attaches still
        // reach it once one does.
        view = getViewState();
    }

    @Override
    public void onFirstViewAttach() {
        Context context = host.activity;
        fonts = Font.load(context);
        view.setFonts(fonts);
        for (int color : SWATCHES) {
            colors.add(new ColorItem(color));
        }
        view.setColors(colors);

        // The last font whose path equals textParams.font wins; with no match, or no font set, the
        // first font is used.
        int fontIndex = 0;
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).path.equals(textParams.font)) {
                fontIndex = i;
            }
        }
        // With no fonts at all nothing is selected, and textParams.font keeps its value.
        if (!fonts.isEmpty()) {
            selectFont(fonts.get(fontIndex), fontIndex);
            view.notifyFontChanged(fontIndex);
        }
        view.setText(textParams.text);
        view.setTextColor(textParams.color);
        view.setAlignment(textParams.alignment);
        view.setLetterSpacing(textParams.letterSpacing);
        view.setLineSpacing(textParams.lineSpacing);
        // Also shows the slider at the current spacing value.
        selectSpacingKind(spacingKind);
        view.focusEditText();
    }

    /** Applies the font and marks it selected in the list. */
    public void selectFont(Font font, int index) {
        textParams.font = font.path;
        view.setTypeface(font.typeface(host.activity));
        // Reselecting the same index only reapplies the typeface and leaves the list unchanged.
        if (selectedFont != index) {
            // The old index is range-checked against fonts before its flag is cleared.
            if (selectedFont >= 0 && selectedFont < fonts.size()) {
                fonts.get(selectedFont).selected = false;
                view.notifyFontItemChanged(selectedFont);
            }
            selectedFont = index;
            font.selected = true;
            view.notifyFontItemChanged(index);
        }
    }

    /** Applies the swatch at index (the one centred in the colour list). */
    public void selectColor(int index) {
        // Positions outside the swatch list are ignored.
        if (index < 0 || index >= colors.size()) {
            return;
        }
        markColor(index);
        applyTextColor(colors.get(index).color);
    }

    /** Marks the swatch at index as selected in the colour list, or none at -1. */
    public void markColor(int index) {
        // The old swatch is cleared only when it differs, so marking the same index again just
        // refreshes that row.
        if (selectedColor >= 0 && selectedColor != index) {
            colors.get(selectedColor).selected = false;
            view.notifyColorChanged(selectedColor);
        }
        selectedColor = index;
        if (index >= 0) {
            colors.get(index).selected = true;
            view.notifyColorChanged(index);
        }
    }

    @Override
    public void onColorSelected(ColorItem item, int position) {
        selectColor(position);
    }

    /** Sets the text colour; the HSL sliders follow it. */
    public void applyTextColor(int color) {
        textParams.color = color;
        view.setTextColor(color);
    }

    /** A message from the editor: after a purchase the add-font banner offers the picker. */
    public void applyColor(Event event) {
        // Only the "unlock_all" event changes anything; every other event is ignored.
        if ("unlock_all".equals(event.name)) {
            view.setOpenButtonText(R.string.browse);
        }
    }

    /** Chooses what the spacing slider sets and shows it at the current value. */
    public void selectSpacingKind(SpacingKind kind) {
        spacingKind = kind;
        view.setLetterSpacingButtonEnabled(kind == SpacingKind.LETTER);
        view.setLineSpacingButtonEnabled(kind == SpacingKind.LINE);
        // Letter spacing runs -0.15 to 0.5 and line spacing 0.25 to 2, each with its default at
        // slider 0.
        float value = kind == SpacingKind.LETTER
                ? unmapSpacing(-0.15f, 0f, 0.5f, textParams.letterSpacing)
                : unmapSpacing(0.25f, 1f, 2f, textParams.lineSpacing);
        view.setSpacing(value);
        view.showSpacingSlider();
    }

    /** Maps a slider value in -1..1 to min..max, with 0 at mid. */
    public float mapSpacing(float min, float mid, float max, float value) {
        // Two linear halves: for letter spacing, slider -1 gives -0.15 and slider 0.5 gives 0 +
        // 0.5 * 0.5 = 0.25.
        return value < 0 ? mid + (mid - min) * value : mid + (max - mid) * value;
    }

    /** The inverse of mapSpacing. */
    public float unmapSpacing(float min, float mid, float max, float spacing) {
        // For example, line spacing 1.5 gives (1.5 - 1) / (2 - 1) = 0.5; values outside min to max
        // give slider values beyond -1 to 1.
        return spacing < mid ? (spacing - mid) / (mid - min) : (spacing - mid) / (max - mid);
    }

    /** Adds a font the user picked to the list. */
    public void addFont(Font font) {
        // Appended at the end, so existing indexes, selectedFont among them, stay valid.
        fonts.add(font);
        view.addFont(font);
    }

    /** Shows the tip layouts, one after the other. */
    public void showTips(int... layouts) {
        Context context = host.activity;
        // Each layout is inflated without a parent and shown as a long custom toast.
        for (int layout : layouts) {
            Toast tip = new Toast(context);
            tip.setView(LayoutInflater.from(context).inflate(layout, null));
            tip.setDuration(Toast.LENGTH_LONG);
            tip.show();
        }
    }
}
