/*
 * Runs the screen for writing or editing a text layer, keeping the entered text and style in the
 * presenter's textParams, which the save button passes to the host. onCreate chooses the starting
 * params from the fragment arguments and the editor's selected layer, and onCreateView wires the
 * widgets. User input writes into presenter.textParams or calls presenter methods, and the
 * presenter drives the screen back through the TextEditView setters below. The font and colour
 * lists act as snap-to-centre pickers: scroll listeners find the item under the list's centre,
 * smooth-scroll it into place and report it to the presenter. They coordinate through the shared
 * index and flag fields.
 */
package app.textedit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.color.HslColor;
import app.event.core.Event;
import app.event.core.EventListener;
import app.core.brush.BrushState;
import app.layers.TextLayer;
import app.text.TextParams;
import app.color.swatch.ColorAdapter;
import app.color.swatch.ColorItem;
import app.tools.dropper.DropperRequestEvent;
import app.studio.core.widget.SeekChangeListener;

import app.billing.BillingManager;
import app.billing.ScreenNavigator;
import editor.store.events.ShowSubscriptionEvent;

import org.greenrobot.eventbus.EventBus;

import com.norvero.core.ui.views.AutoFitEditText;
import com.norvero.core.ui.views.HSLSlider;
import com.norvero.core.ui.views.StartPointSlider;

import java.util.List;

public class TextEditFragment extends moxy.MvpAppCompatFragment implements TextEditView, EventListener, HSLSlider.HSLValueListener {

	/**
	 * Adapter position of the font last selected through the list; -1 until setFonts fills the
	 * list and sets it to 0.
	 */
	public int selectedFontIndex = -1;
	/**
	 * True while a smooth scroll started here to centre a font is running, so onScrolled ignores
	 * those steps and the next IDLE state selects selectedFontIndex.
	 */
	public boolean fontAutoScrolling = false;
	/**
	 * True from the SETTLING state until the next drag; it enables the snap in onFontItemCentered.
	 */
	public boolean fontSettling = false;
	public int selectedColorIndex = -1;
	public boolean colorAutoScrolling = false;
	public boolean colorSettling = false;
	/**
	 * Last accepted text, restored when an edit adds too many line breaks.
	 */
	public String lastText = "";
	/**
	 * Single HSL holder shared by all three sliders; setTextColor overwrites its fields in place.
	 */
	public HslColor hslColor = new HslColor();

	public TextEditPresenter presenter;

	// Set when the font list is filled and while the user drags it; cleared when scrolling stops.
	public boolean fontScrolledByUser = false;

	public FontListAdapter fontAdapter;
	public ColorAdapter colorAdapter;

	public View toolsPanel,
				 bottomPanel,
				 frame,
				 addFontBanner,
				 addFontBannerBack;

	public Button openButton;

	public HSLSlider hueSlider, saturationSlider, lightnessSlider;

	public StartPointSlider spacingSlider;

	public ImageButton
			alignButton,
			lineSpacingButton,
			letterSpacingButton,
			fontsButton,
			addFontButton;

	public AutoFitEditText editText;
	public RecyclerView fontList, colorList;
	public View hslSliders;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Missing arguments or a missing flag both mean a new text.
		boolean editTextLayer = arguments != null && arguments.getBoolean("editTextLayer", false);
		if (editTextLayer) {
			// Editing only starts from the selected layer when it is a TextLayer; any other
			// selection falls through to default params with editMode left unchanged.
			BrushState layer = presenter.host.getEditorState().selectedLayer;
			if (layer instanceof TextLayer) {
				presenter.textParams = new TextParams(((TextLayer) layer).params);
				presenter.editMode = true;
				return;
			}
		}
		presenter.textParams = new TextParams();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.edit_text_screen, container, false);

		hslSliders = v.findViewById(R.id.hslSliders);

		toolsPanel = v.findViewById(R.id.toolsPanel);
		bottomPanel = v.findViewById(R.id.bottomPanel);

		hueSlider = (HSLSlider) v.findViewById(R.id.hueSlider);
		saturationSlider = (HSLSlider) v.findViewById(R.id.saturationSlider);
		lightnessSlider = (HSLSlider) v.findViewById(R.id.lightnessSlider);

		hueSlider.setOnHSLValueChangeListener(this);
		saturationSlider.setOnHSLValueChangeListener(this);
		lightnessSlider.setOnHSLValueChangeListener(this);

		openButton = (Button) v.findViewById(R.id.open);
		addFontBannerBack = v.findViewById(R.id.addFontBannerBack);
		addFontBanner = v.findViewById(R.id.addFontBanner);
		addFontButton = (ImageButton) v.findViewById(R.id.addFontBtn);
		fontsButton = (ImageButton) v.findViewById(R.id.fontsBtn);

		fontsButton.setAlpha(0.5f);
		addFontButton.setVisibility(View.GONE);

		openButton.setOnClickListener(this::onPurchaseClick);
		addFontBannerBack.setOnClickListener(this::onBannerBackClick);
		v.findViewById(R.id.backBtn).setOnClickListener(this::onBackClick);
		v.findViewById(R.id.nextBtn).setOnClickListener(this::onSaveClick);
		v.findViewById(R.id.colorBtn).setOnClickListener(this::onColorClick);
		v.findViewById(R.id.hslBackBtn).setOnClickListener(this::onHslBackClick);
		fontsButton.setOnClickListener(this::onFontsClick);
		addFontButton.setOnClickListener(this::onBrowseFontsClick);
		v.findViewById(R.id.dropperBtn).setOnClickListener(this::onDropperClick);

		editText = (AutoFitEditText) v.findViewById(R.id.editText);
		alignButton = (ImageButton) v.findViewById(R.id.alignBtn);
		letterSpacingButton = (ImageButton) v.findViewById(R.id.letterSpacingBtn);
		lineSpacingButton = (ImageButton) v.findViewById(R.id.lineSpacingBtn);
		fontList = (RecyclerView) v.findViewById(R.id.fontRV);
		frame = v.findViewById(R.id.frame);
		colorList = (RecyclerView) v.findViewById(R.id.colors);
		colorList.setItemAnimator(null);

		alignButton.setOnClickListener(this::onAlignClick);
		lineSpacingButton.setOnClickListener(this::onLineSpacingClick);
		letterSpacingButton.setOnClickListener(this::onLetterSpacingClick);

		editText.setOnTouchListener(this::onEditTextTouch);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Counts line breaks. With more than four, the edit is undone. For example, a
				// fifth Enter would give five breaks, or six lines.
				int enterCount = 0;
				for (int i = 0; i < text.length(); i++) {
					if (text.charAt(i) == '\n') {
						enterCount++;
					}
				}
				if (enterCount > 4) {
					// This setText fires the watcher again, but lastText has at most four breaks,
					// so the second pass takes the else branch. The cursor then goes to the end.
					editText.setText(lastText);
					editText.setSelection(lastText.length());
				} else {
					presenter.textParams.text = text;
					lastText = text;
				}
			}
		});

		v.findViewById(R.id.editTextLayout).setOnClickListener(this::onEditTextClick);

		spacingSlider = (StartPointSlider) v.findViewById(R.id.spacingSlider);
		spacingSlider.setOnSeekBarChangeListener(new SeekChangeListener() {
			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
				if (fromUser) {
					// Converts the progress, from 0 to the slider's max, into -1..1. setSpacing
					// uses the same call with the ranges swapped to go back.
					float value = b.d.a.b.a0.Utils.mapRange(0f, spacingSlider.getMax(), -1f, 1f, progress);
					// The slider serves both kinds, and presenter.spacingKind decides which params
					// field and view setter get the value. The params and view are set directly
					// here, not through a presenter method.
					switch (presenter.spacingKind) {
						case LETTER: {
							float spacing = presenter.mapSpacing(-0.15f, 0f, 0.5f, value);
							presenter.textParams.letterSpacing = spacing;
							presenter.view.setLetterSpacing(spacing);
							break;
						}
						case LINE: {
							float spacing = presenter.mapSpacing(0.25f, 1f, 2f, value);
							presenter.textParams.lineSpacing = spacing;
							presenter.view.setLineSpacing(spacing);
							break;
						}
					}
				}
			}
		});

		// Padding for the first and last font rows lets either one be scrolled to the list's
		// centre.
		final int fontItemHeight = getResources().getDimensionPixelSize(R.dimen.fontItemHeight);
		fontList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int adapterPosition = parent.getChildAdapterPosition(view);
				int lastAdapterPosition = parent.getAdapter().getItemCount() - 1;
				// The centre of the list minus half a row. For example, with a list 600 px high
				// and rows of 80 px, the offset is 300 - 40 = 260 px above the first row and below
				// the last.
				int firstItemOffset = getFontListCenterY() - fontItemHeight / 2;
				if (adapterPosition == 0) {
					outRect.top = firstItemOffset;
				} else if (adapterPosition == lastAdapterPosition) {
					outRect.bottom = firstItemOffset;
				}
			}
		});
		fontList.setItemAnimator(null);

		fontList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Selects the font under the list's center and, while the list settles slowly, snaps to it.
			public void onFontItemCentered(int position, int dy, View child) {
				if (selectedFontIndex != position) {
					selectedFontIndex = position;
					int speed = Math.abs(dy);
					if (speed <= 30 && speed <= 20) {
						// fontSettling is true only after SETTLING starts, so the snap happens
						// only while a fling settles and the step is at most 20 px.
						if (fontSettling) {
							// Scroll distance that moves this row's centre onto the list's centre.
							// It is positive when the row sits below the centre.
							int childCenterY = (child.getTop() + child.getBottom()) / 2;
							int scrollBy = -(getFontListCenterY() - childCenterY);
							boolean scrolling = false;
							if (scrollBy != 0) {
								fontList.smoothScrollBy(0, scrollBy);
								scrolling = true;
							}
							fontAutoScrolling = scrolling;
						}
					}
					// The presenter hears of every change of centred font, not only the final one,
					// so the preview follows the scroll.
					presenter.selectFont((Font) fontAdapter.getItem(selectedFontIndex), selectedFontIndex);
				}
			}

			@Override
			public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						// Two passes are needed. First, when scrolling ends on its own, the row
						// under the centre is found and smooth-scrolled into place. That smooth
						// scroll ends in another IDLE with fontAutoScrolling set, which takes the
						// else branch and commits the font.
						if (!fontAutoScrolling) {
							View child = recyclerView.findChildViewUnder(fontList.getWidth(), getFontListCenterY());
							if (child != null) {
								RecyclerView.ViewHolder fontHolder = recyclerView.findContainingViewHolder(child);
								// Example: list centre 300 px, child top 280 and bottom 360, so
								// the child centre is 320 and scrollBy = -(300 - 320) = 20 px
								// downward.
								int childCenterY = (child.getTop() + child.getBottom()) / 2;
								int scrollBy = -(getFontListCenterY() - childCenterY);
								selectedFontIndex = fontHolder.getAdapterPosition();
								if (scrollBy != 0) {
									fontList.smoothScrollBy(0, scrollBy);
									// When the row is already centred (scrollBy 0), there is no
									// second IDLE, so the font is selected at once instead.
									fontAutoScrolling = true;
								} else {
									presenter.selectFont((Font) fontAdapter.getItem(selectedFontIndex), selectedFontIndex);
								}
							}
						} else {
							presenter.selectFont((Font) fontAdapter.getItem(selectedFontIndex), selectedFontIndex);
							fontAutoScrolling = false;
						}
						// A later scroll not begun by a drag, such as a layout or a programmatic
						// scroll, no longer counts as the user's.
						fontScrolledByUser = false;
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						fontScrolledByUser = true;
						// A new drag cancels any pending snap, and the settling phase starts over.
						fontAutoScrolling = false;
						fontSettling = false;
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						fontSettling = true;
						break;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
				if (fontAutoScrolling) {
					return;
				}
				// When the scroll was not started by a drag, the same delta is applied again with
				// scrollBy. When it was started by a drag, the centred row is looked up.
				if (!fontScrolledByUser) {
					fontList.scrollBy(0, dy);
				} else {
					// Any exception here, such as when no row lies under the centre, drops only
					// this scroll step.
					try {
						final View child = recyclerView.findChildViewUnder(fontList.getWidth(), getFontListCenterY());
						final int position = recyclerView.findContainingViewHolder(child).getAdapterPosition();
						// Posted, so the selection and any snap run after this scroll callback
						// returns, using the position and child captured now.
						fontList.post(() -> onFontItemCentered(position, dy, child));
					} catch (Exception ignored) {}
				}
			}
		});

		// Trailing space after the last swatch, so the list can scroll far enough to bring the
		// last swatch to the centre. The space is the list width minus this many pixels.
		final int colorItemPadding = b.d.a.b.a0.Utils.dpToPx(40);
		colorList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int adapterPosition = parent.getChildAdapterPosition(view);
				int lastAdapterPosition = parent.getAdapter().getItemCount() - 1;
				if (adapterPosition == lastAdapterPosition) {
					outRect.right = colorList.getWidth() - colorItemPadding;
				}
			}
		});

		colorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Selects the color under the list's center and, while the list settles slowly, snaps to it.
			public void onColorItemCentered(int position, int dx, View child) {
				if (selectedColorIndex != position) {
					selectedColorIndex = position;
					int speed = Math.abs(dx);
					// The colour list repeats the font list's rules along the horizontal axis. The
					// snap happens only while settling, with a step of at most 20 px.
					if (speed <= 30 && speed <= 20) {
						if (colorSettling) {
							int childCenterX = (child.getLeft() + child.getRight()) / 2;
							int scrollBy = -(getColorListCenterX() - childCenterX);
							boolean scrolling = false;
							if (scrollBy != 0) {
								colorList.smoothScrollBy(scrollBy, 0);
								scrolling = true;
							}
							colorAutoScrolling = scrolling;
						}
					}
					// Reports each newly centred colour by index, so the text colour follows the
					// scroll.
					presenter.selectColor(selectedColorIndex);
				}
			}

			@Override
			public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						// Same two-pass rule as the font list: snap first, then commit in the IDLE
						// that ends the snap. There is no fontScrolledByUser counterpart here.
						if (!colorAutoScrolling) {
							View child = recyclerView.findChildViewUnder(getColorListCenterX(), colorList.getHeight() / 2);
							if (child != null) {
								RecyclerView.ViewHolder colorHolder = recyclerView.findContainingViewHolder(child);
								int childCenterX = (child.getLeft() + child.getRight()) / 2;
								int colorListCenterX = getColorListCenterX();
								int scrollBy = -(colorListCenterX - childCenterX);
								selectedColorIndex = colorHolder.getAdapterPosition();
								if (scrollBy != 0) {
									colorList.smoothScrollBy(scrollBy, 0);
									// Marks the snap so that its onScrolled steps are skipped and
									// its IDLE commits selectedColorIndex.
									colorAutoScrolling = true;
								} else {
									presenter.selectColor(selectedColorIndex);
								}
							}
						} else {
							presenter.selectColor(selectedColorIndex);
							colorAutoScrolling = false;
						}
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						// Unlike the font list, nothing records a drag here; a drag only cancels a
						// pending snap.
						colorAutoScrolling = false;
						colorSettling = false;
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						colorSettling = true;
						break;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, final int dx, int dy) {
				// Scrolls from our own snap are skipped, as in the font list.
				// So is a layout pass's call (dx 0): the text keeps its colour until the user scrolls.
				if (colorAutoScrolling || dx == 0) {
					return;
				}
				final View child = recyclerView.findChildViewUnder(getColorListCenterX(), colorList.getHeight() / 2);
				// No swatch under the centre (the trailing space): nothing to select.
				if (child == null) {
					return;
				}
				final int position = recyclerView.findContainingViewHolder(child).getAdapterPosition();
				colorList.post(() -> onColorItemCentered(position, dx, child));
			}

		});

		return v;
	}

	@Override
	public void setText(String text) {
		if (editText == null) {
			Log.d("", "");
		}
		editText.setText(text);
		editText.autoSize();
	}

	@Override
	public void setTextColor(int color) {
		// ColorUtils.colorToHSL fills hue (0..360) and saturation and lightness (0..1). These
		// values are stored in the shared hslColor, so all three sliders show the same colour.
		float[] hsl = new float[3];
		ColorUtils.colorToHSL(color, hsl);
		hslColor.hue = hsl[0];
		hslColor.saturation = hsl[1];
		hslColor.lightness = hsl[2];
		// The same HslColor instance goes to every slider, so a later change to its fields is seen
		// by all of them.
		hueSlider.setColor(this.hslColor);
		saturationSlider.setColor(this.hslColor);
		lightnessSlider.setColor(this.hslColor);
		editText.setTextColor(color);
	}

	@Override
	public void focusEditText() {
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void setSpacing(float value) {
		// Inverse of the slider listener's conversion. The value in -1..1 is mapped onto 0..max
		// and rounded up to a whole progress step.
		spacingSlider.setProgress((int) Math.ceil(b.d.a.b.a0.Utils.mapRange(-1f, 1f, 0f, spacingSlider.getMax(), value)));
	}

	@Override
	public void setOpenButtonText(int resId) {
		openButton.setText(resId);
	}

	@Override
	public void setLineSpacing(float spacing) {
		editText.setLineSpacing(0, spacing);
		editText.autoSize();
	}

	@Override
	public void setLetterSpacing(float spacing) {
		editText.setLetterSpacing(spacing);
		editText.autoSize();
	}

	@Override
	public void setAlignment(Layout.Alignment alignment) {
		// Vertical centring is always kept, and the case adds the horizontal part. ALIGN_CENTER
		// adds Gravity.CENTER, which also centres horizontally.
		int gravity = Gravity.CENTER_VERTICAL;
		switch (alignment) {
			case ALIGN_NORMAL:
				alignButton.setImageResource(R.drawable.ic_align_left);
				gravity |= Gravity.START;
				break;
			case ALIGN_CENTER:
				alignButton.setImageResource(R.drawable.ic_align_center);
				gravity |= Gravity.CENTER;
				break;
			case ALIGN_OPPOSITE:
				alignButton.setImageResource(R.drawable.ic_align_right);
				gravity |= Gravity.END;
				break;
		}
		editText.setGravity(gravity);
		editText.autoSize();
	}

	@Override
	public void setTypeface(Typeface typeface) {
		editText.setTypeface(typeface);
		editText.autoSize();
	}

	@Override
	public void setLineSpacingButtonEnabled(boolean enabled) {
		lineSpacingButton.setAlpha(enabled ? 1f : .5f);
	}

	@Override
	public void setLetterSpacingButtonEnabled(boolean enabled) {
		letterSpacingButton.setAlpha(enabled ? 1f : .5f);
	}

	@Override
	public void setFonts(List<Font> items) {
		// Each call replaces the layout manager and adapter, so earlier items and scroll position
		// are dropped.
		fontList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
		fontAdapter = new FontListAdapter(new FontAdapterCallback(presenter));
		fontList.setAdapter(fontAdapter);
		fontScrolledByUser = true;
		// Selection starts at the first font, which the top padding places at the centre.
		selectedFontIndex = 0;
		fontAdapter.items.clear();
		fontAdapter.items.addAll(items);
		fontAdapter.notifyDataSetChanged();
	}

	@Override
	public void addFont(Font font) {
		FontListAdapter adapter = (FontListAdapter) fontList.getAdapter();
		// The row that was last loses its bottom padding once another row follows it. Redrawing it
		// before the insert makes the decoration recompute its offsets.
		adapter.notifyItemChanged(adapter.getItemCount() - 1);
		adapter.items.add(font);
		adapter.notifyItemRangeInserted(adapter.items.size() - 1, 1);
	}

	@Override
	public void setColors(final List<ColorItem> items) {
		colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
		colorAdapter = new ColorAdapter(presenter);
		colorList.setAdapter(colorAdapter);
		// The items are set one UI message later. The colour decoration reads
		// colorList.getWidth(), which needs the list laid out.
		colorList.post(() -> setColorItems(items));
	}

	public void setColorItems(List<ColorItem> items) {
		colorAdapter.setItems(items);
		selectedColorIndex = 0;
	}

	@Override
	public void setAddFontBannerVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		addFontBanner.setVisibility(visibility);
		addFontBannerBack.setVisibility(visibility);
	}

	@Override
	public void notifyFontChanged(final int index) {
		// Scrolls the font list to index, posted to run after the current UI-thread message.
		fontList.post(() -> scrollToFontPosition(index));
	}

	@Override
	public void notifyFontItemChanged(int index) {
		// Refreshes one font row with no payload, the same as notifyItemChanged(index).
		fontList.getAdapter().notifyItemRangeChanged(index, 1, null);
	}

	@Override
	public void setHslSlidersVisible(boolean visible) {
		// The sliders and the normal tool panels take turns: showing one hides the other two.
		hslSliders.setVisibility(visible ? View.VISIBLE : View.GONE);
		toolsPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
		bottomPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showSpacingSlider() {
		spacingSlider.setVisibility(View.VISIBLE);
		fontList.setVisibility(View.GONE);
	}

	@Override
	public void hideFontList() {
		fontList.setVisibility(View.GONE);
	}

	@Override
	public void notifyColorChanged(int index) {
		colorList.getAdapter().notifyItemRangeChanged(index, 1, null);
	}

	@Override
	public void hideKeyboard() {
		// Focus is dropped before the keyboard is hidden, so the next tap on the text area takes
		// the focus branch of onEditTextClick again.
		editText.clearFocus();
		((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void showToast(final int messageResId) {
		Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEvent(Event event) {
		// Every event delivered to this listener is treated as a colour and goes to the presenter.
		applyColor(event);
	}

	@Override
	public void onReady() {
		// Back returns to the edit screen.
		onBackClick(null);
	}

	@Override
	public void applyColor(Event event) {
		presenter.applyColor(event);
	}

	@Override
	public void scrollToFont(final int fontIndex) {
		fontList.post(() -> scrollToFontPosition(fontIndex));
	}

	@Override
	public void onStoreNavigate() {
		// The navigator must be a ScreenNavigator, or this cast throws.
		ScreenNavigator navigator = (ScreenNavigator) presenter.host.getNavigator();
		navigator.goBack();
	}

	public void scrollToColorPosition(int newPosition) {
		// Works only for a swatch that is currently laid out. For an off-screen position the
		// holder is null, and neither the scroll nor the index changes.
		RecyclerView.ViewHolder colorHolder = colorList.findViewHolderForAdapterPosition(newPosition);
		if (colorHolder != null) {
			int childCenterX = (colorHolder.itemView.getLeft() + colorHolder.itemView.getRight()) / 2;
			int colorListCenterX = getColorListCenterX();
			int scrollBy = -(colorListCenterX - childCenterX);
			if (scrollBy != 0) {
				// The flag is set before scrolling, so the scroll's onScrolled steps are ignored
				// and its IDLE commits the colour.
				colorAutoScrolling = true;
				colorList.smoothScrollBy(scrollBy, 0);
			}
			// The index is updated even when no scroll was needed. No presenter call happens in
			// that case.
			selectedColorIndex = newPosition;
		}
	}

	public void scrollToFontPosition(int newPosition) {
		// Same rules as scrollToColorPosition, on the vertical axis: a row that is not laid out is
		// ignored.
		RecyclerView.ViewHolder fontHolder = fontList.findViewHolderForAdapterPosition(newPosition);
		if (fontHolder != null) {
			View child = fontHolder.itemView;
			int childCenterY = (child.getTop() + child.getBottom()) / 2;
			int scrollBy = -(getFontListCenterY() - childCenterY);
			if (scrollBy != 0) {
				fontAutoScrolling = true;
				fontList.smoothScrollBy(0, scrollBy);
			}
			selectedFontIndex = newPosition;
		}
	}

	public boolean onEditTextTouch(View v, MotionEvent e) {
		hideFontList();
		editText.setHint("");
		// Returning false lets the EditText still handle the touch itself, for cursor placement
		// and focus.
		return false;
	}

	public void onBackClick(View v) {
		// Navigate back
		presenter.host.getNavigator().goBack();
	}

	public void onSaveClick(View v) {
		// Save edited text
		// Empty text is not saved and the tap does nothing. editMode picks between updating the
		// selected layer and adding a new one.
		if (!presenter.textParams.text.isEmpty()) {
			if (!presenter.editMode) {
				presenter.host.addTextLayer(presenter.textParams);
			} else {
				presenter.host.updateTextLayer(presenter.textParams);
			}
		}
	}

	public void onPurchaseClick(View v) {
		TextEditPresenter presenter = this.presenter;
		// The overlay must be a BillingManager. Buyers get the font picker, whose result comes
		// back through FontPickCallback.
		if (((BillingManager) presenter.host.getOverlay()).isPurchased()) {
			presenter.view.setAddFontBannerVisible(false);
			presenter.host.openFontPicker(new FontPickCallback(presenter));
		} else {
			// Other users get the subscription screen through the default EventBus. The banner
			// stays open.
			EventBus.getDefault().post(new ShowSubscriptionEvent());
		}
	}

	public void onDropperClick(View v) {
		// Ask for a color picked with the dropper
		EventBus.getDefault().post(new DropperRequestEvent(new DropperColorCallback(presenter)));
	}

	public void onBannerBackClick(View v) {
		// Hide the add-font banner
		presenter.view.setAddFontBannerVisible(false);
	}

	public void onEditTextClick(View v) {
		if (editText.hasFocus()) {
			// A tap on the text area toggles the keyboard: with focus, it hides the keyboard;
			// without focus, it closes the font list and opens the keyboard.
			hideKeyboard();
		} else {
			hideFontList();
			// The keyboard opens and the cursor moves to the end only if the EditText actually
			// took focus.
			if (editText.requestFocus()) {
				((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				editText.setSelection(editText.getText().length());
			}
		}
	}

	public void onColorClick(View v) {
		// Show the HSL color sliders
		presenter.view.setHslSlidersVisible(true);
	}

	public void onHslBackClick(View v) {
		// Hide the HSL color sliders
		presenter.view.setHslSlidersVisible(false);
	}

	public void onLineSpacingClick(View v) {
		// Line spacing
		presenter.selectSpacingKind(TextEditPresenter.SpacingKind.LINE);
	}

	public void onLetterSpacingClick(View v) {
		// Letter spacing
		presenter.selectSpacingKind(TextEditPresenter.SpacingKind.LETTER);
	}

	public void onAlignClick(View v) {
		// Toggle align
		Layout.Alignment alignment = presenter.textParams.alignment;
		// Cycles left, centre, right, then back to left. The result is stored in the params before
		// the view is updated.
		switch (alignment) {
			case ALIGN_NORMAL:
				alignment = Layout.Alignment.ALIGN_CENTER;
				break;
			case ALIGN_CENTER:
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
				break;
			case ALIGN_OPPOSITE:
				alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
		}
		presenter.textParams.alignment = alignment;
		presenter.view.setAlignment(alignment);
	}

	public void onBrowseFontsClick(View v) {
		// Hide AddFontButton
		addFontButton.setVisibility(View.GONE);
		// Set alpha to fontsButton
		fontsButton.setAlpha(0.5f);
		// The banner's button text depends on the purchase state, matching what onPurchaseClick
		// will do when it is tapped.
		TextEditPresenter presenter = this.presenter;
		// Set the banner button's text
		presenter.view.setOpenButtonText
				(
				((BillingManager) presenter.host.getOverlay()).isPurchased() ? R.string.browse : R.string.goToStore
				);
		// Show addFontBanner
		presenter.view.setAddFontBannerVisible(true);
		presenter.view.hideFontList();
	}

	public void onFontsClick(View v) {
		// Toggles the font list together with the add-font button. Full alpha on the fonts button
		// means the list is open.
		if (fontList.getVisibility() == View.VISIBLE) {
			fontList.setVisibility(View.GONE);
			addFontButton.setVisibility(View.GONE);
			fontsButton.setAlpha(0.5f);
		} else {
			hideKeyboard();
			fontList.setVisibility(View.VISIBLE);
			addFontButton.setVisibility(View.VISIBLE);
			fontsButton.setAlpha(1f);

			// The font tips show only the first time the list opens; the stored flag turns them
			// off afterwards.
			if (presenter.preferences.getBoolean("showScrollToApplyFontTip", true)) {
				presenter.showTips(R.layout.tip_scroll_to_apply_font, R.layout.tip_tap_to_add_font);
				presenter.preferences.putBoolean("showScrollToApplyFontTip", false);
			}
		}
	}

	public final int getFontListCenterY() {
		// Centre line used by the font decoration, the snap maths and the under-centre lookups. It
		// is 0 before the list is laid out.
		return fontList.getHeight() / 2;
	}

	public final int getColorListCenterX() {
		// The colour centre is taken from frame's width, not the list's own width, so the two
		// views must share a horizontal centre for swatches to line up.
		return (frame.getRight() - frame.getLeft()) / 2;
	}
}
