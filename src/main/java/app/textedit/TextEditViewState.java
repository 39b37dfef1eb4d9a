/*
 * Stands in for TextEditView towards the presenter: each call becomes a Command, goes into Moxy's
 * command queue and is run on every attached view. All methods take the single path through run,
 * where the keep flag picks the queue strategy: AddToEndSingleStrategy for setters and
 * OneExecutionStateStrategy for one-off actions such as focus, toasts and list notifications.
 */
package app.textedit;

import android.graphics.Typeface;
import android.text.Layout;

import app.color.swatch.ColorItem;
import app.event.core.Event;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Keeps the presenter's commands for the text editor screen and hands them to the attached views.
 * A setter's last call is replayed to a view that attaches later; one-off actions are not.
 */
public class TextEditViewState extends MvpViewState<TextEditView> implements TextEditView {

    /**
     * One queued call. The tag and strategy go to ViewCommand, and the action is a lambda that
     * makes the call with its arguments already captured. Every method uses this one class, and
     * only the tag tells the calls apart.
     */
    public static class Command extends ViewCommand<TextEditView> {
        /**
         * The lambda is kept as given, so its captured arguments, such as a font list, are the
         * same objects whenever the command is applied again.
         */
        public final Consumer<TextEditView> action;

        public Command(String tag, Class<? extends StateStrategy> strategy, Consumer<TextEditView> action) {
            super(tag, strategy);
            this.action = action;
        }

        @Override
        public void apply(TextEditView view) {
            // Used when the queue is replayed to a view; run calls the action directly instead of
            // going through apply.
            action.accept(view);
        }
    }

    /**
     * The order is fixed: queue the command, return if no view is attached, otherwise call each
     * view and then run the queue's after-step. For example, setText("a") with two views attached
     * reaches both views before afterApply runs.
     */
    public final void run(String tag, boolean keep, Consumer<TextEditView> action) {
        Command command = new Command(tag, keep ? AddToEndSingleStrategy.class : OneExecutionStateStrategy.class, action);
        // Queued before the view check, so a call made while no view is attached still lands in
        // the queue.
        viewCommands.beforeApply(command);
        // With no view attached the method ends here, and afterApply is not called for this
        // command.
        if (hasNotView()) {
            return;
        }
        for (TextEditView view : views) {
            action.accept(view);
        }
        // Reached only after every attached view has received the call.
        viewCommands.afterApply(command);
    }

    @Override
    public void setText(String text) {
        run("setText", true, v -> v.setText(text));
    }

    @Override
    public void setTextColor(int color) {
        run("setTextColor", true, v -> v.setTextColor(color));
    }

    @Override
    public void focusEditText() {
        run("focusEditText", false, TextEditView::focusEditText);
    }

    @Override
    public void setSpacing(float value) {
        run("setSpacing", true, v -> v.setSpacing(value));
    }

    @Override
    public void setOpenButtonText(int resId) {
        run("setOpenButtonText", true, v -> v.setOpenButtonText(resId));
    }

    @Override
    public void setLineSpacing(float spacing) {
        run("setLineSpacing", true, v -> v.setLineSpacing(spacing));
    }

    @Override
    public void setLetterSpacing(float spacing) {
        run("setLetterSpacing", true, v -> v.setLetterSpacing(spacing));
    }

    @Override
    public void setAlignment(Layout.Alignment alignment) {
        run("setAlignment", true, v -> v.setAlignment(alignment));
    }

    @Override
    public void setTypeface(Typeface typeface) {
        run("setTypeface", true, v -> v.setTypeface(typeface));
    }

    @Override
    public void setLineSpacingButtonEnabled(boolean enabled) {
        run("setLineSpacingButtonEnabled", true, v -> v.setLineSpacingButtonEnabled(enabled));
    }

    @Override
    public void setLetterSpacingButtonEnabled(boolean enabled) {
        run("setLetterSpacingButtonEnabled", true, v -> v.setLetterSpacingButtonEnabled(enabled));
    }

    @Override
    public void setFonts(List<Font> items) {
        run("setFonts", true, v -> v.setFonts(items));
    }

    @Override
    public void addFont(Font font) {
        // Adding a single font is one-off. The full list that a later view needs comes through
        // setFonts, which is kept.
        run("addFont", false, v -> v.addFont(font));
    }

    @Override
    public void setColors(List<ColorItem> items) {
        run("setColors", true, v -> v.setColors(items));
    }

    @Override
    public void setAddFontBannerVisible(boolean visible) {
        run("setAddFontBannerVisible", true, v -> v.setAddFontBannerVisible(visible));
    }

    @Override
    public void notifyFontChanged(int index) {
        // The index is captured when the call is made. It is not adjusted if the font list changes
        // before the command runs.
        run("notifyFontChanged", false, v -> v.notifyFontChanged(index));
    }

    @Override
    public void notifyFontItemChanged(int index) {
        run("notifyFontItemChanged", false, v -> v.notifyFontItemChanged(index));
    }

    @Override
    public void setHslSlidersVisible(boolean visible) {
        run("setHslSlidersVisible", true, v -> v.setHslSlidersVisible(visible));
    }

    @Override
    public void showSpacingSlider() {
        run("showSpacingSlider", false, TextEditView::showSpacingSlider);
    }

    @Override
    public void hideFontList() {
        run("hideFontList", false, TextEditView::hideFontList);
    }

    @Override
    public void notifyColorChanged(int index) {
        run("notifyColorChanged", false, v -> v.notifyColorChanged(index));
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", false, TextEditView::hideKeyboard);
    }

    @Override
    public void showToast(int messageResId) {
        run("showToast", false, v -> v.showToast(messageResId));
    }

    @Override
    public void applyColor(Event event) {
        run("applyColor", false, v -> v.applyColor(event));
    }

    @Override
    public void scrollToFont(int fontIndex) {
        run("scrollToFont", false, v -> v.scrollToFont(fontIndex));
    }

    @Override
    public void onStoreNavigate() {
        run("onStoreNavigate", false, TextEditView::onStoreNavigate);
    }
}
