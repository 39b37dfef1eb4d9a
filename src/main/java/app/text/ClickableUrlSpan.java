/*
 * A text span that, when tapped, starts an ACTION_VIEW intent for the address it holds.
 */
package app.text;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link that opens its address in whatever app views it (the browser, as a rule).
 */
public class ClickableUrlSpan extends ClickableSpan {
    public final String url;

    public ClickableUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        try {
            // The address is parsed as it stands; if no app can view it, the exception is caught
            // and printed, so the tap does nothing.
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
