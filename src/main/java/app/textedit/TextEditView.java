/*
 * Declares every call the text editor's presenter makes on its screen. TextEditViewState
 * implements the same methods: it queues each call as a command and forwards it to the attached
 * views, so the presenter drives this interface through that view state.
 */
package app.textedit;

import android.graphics.Typeface;
import android.text.Layout;

import app.color.swatch.ColorItem;
import app.event.core.Event;

import java.util.List;

import moxy.MvpView;

/**
 * The text editor screen as its presenter drives it.
 */
public interface TextEditView extends MvpView {
    void setText(String text);

    void setTextColor(int color);

    /**
     * In TextEditViewState this is one of the one-off calls, with addFont, the notify, show and
     * hide calls, showToast, applyColor, scrollToFont and onStoreNavigate; all the other calls are
     * kept.
     */
    void focusEditText();

    void setSpacing(float value);

    void setOpenButtonText(int resId);

    void setLineSpacing(float spacing);

    void setLetterSpacing(float spacing);

    void setAlignment(Layout.Alignment alignment);

    void setTypeface(Typeface typeface);

    void setLineSpacingButtonEnabled(boolean enabled);

    void setLetterSpacingButtonEnabled(boolean enabled);

    void setFonts(List<Font> items);

    void addFont(Font font);

    void setColors(List<ColorItem> items);

    void setAddFontBannerVisible(boolean visible);

    void notifyFontChanged(int index);

    void notifyFontItemChanged(int index);

    void setHslSlidersVisible(boolean visible);

    void showSpacingSlider();

    void hideFontList();

    void notifyColorChanged(int index);

    void hideKeyboard();

    void showToast(int messageResId);

    void applyColor(Event event);

    void scrollToFont(int fontIndex);

    void onStoreNavigate();
}
