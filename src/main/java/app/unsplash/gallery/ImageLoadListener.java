/*
 * Glide callback for one gallery cell: on success it hides the spinner and shows the author credit
 * as clickable links; on failure it hides both the spinner and the credit. Both methods return
 * false, so Glide still goes on to its target.
 */
package app.unsplash.gallery;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.text.ClickableUrlSpan;

public class ImageLoadListener implements RequestListener<Drawable> {
  public final GalleryViewHolder galleryViewHolder;

  public ImageLoadListener(GalleryViewHolder holder) {
    this.galleryViewHolder = holder;
  }
  @Override public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    galleryViewHolder.binding.progressBar.setVisibility(View.GONE);
    if (galleryViewHolder.photo.getCreditHtml().isEmpty()) {
      galleryViewHolder.binding.creditLayout.setVisibility(View.GONE);
    } else {
      // Html.fromHtml turns each anchor into a URLSpan over the link text.
      Spanned creditSpn = Html.fromHtml(galleryViewHolder.photo.getCreditHtml());
      TextView creditTextView = galleryViewHolder.binding.creditText;
      creditTextView.setClickable(true);
      // LinkMovementMethod is what routes taps on the text to its clickable spans.
      creditTextView.setMovementMethod(LinkMovementMethod.getInstance());
      creditTextView.setText(creditSpn);
      CharSequence text = creditTextView.getText();
      // The text read back is copied into a mutable SpannableString so its spans can be swapped.
      SpannableString spn = new SpannableString(text);
      URLSpan[] urlSpans = spn.getSpans(0, spn.length(), URLSpan.class);
      // swap the plain link spans for the app's own clickable spans
      for (URLSpan urlSpan : urlSpans) {
        int spanStart = spn.getSpanStart(urlSpan);
        int spanEnd = spn.getSpanEnd(urlSpan);
        spn.removeSpan(urlSpan);
        // Each replacement covers the same start and end as the removed URLSpan and carries its
        // URL.
        spn.setSpan(new ClickableUrlSpan(urlSpan.getURL()), spanStart, spanEnd, 0);
      }
      creditTextView.setText(spn);
      // Every path sets the credit's visibility, so a recycled holder does not keep the previous
      // photo's state.
      galleryViewHolder.binding.creditLayout.setVisibility(View.VISIBLE);
    }
    return false;
  }
  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    galleryViewHolder.binding.progressBar.setVisibility(View.GONE);
    galleryViewHolder.binding.creditLayout.setVisibility(View.GONE);
    return false;
  }
}
