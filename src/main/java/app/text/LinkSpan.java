/*
 * A clickable span that hands the wrapped URLSpan's address to an OnStringSelectedListener.
 */
package app.text;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.listener.OnStringSelectedListener;

/**
 * Stands in for a URLSpan and reports its address to a listener instead of opening it.
 */
public class LinkSpan extends ClickableSpan {
    public final OnStringSelectedListener listener;
    public final URLSpan urlSpan;

    public LinkSpan(OnStringSelectedListener listener, URLSpan urlSpan) {
        this.listener = listener;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        // The listener decides what to do with the address; nothing is opened here.
        listener.onStringSelected(urlSpan.getURL());
    }
}
