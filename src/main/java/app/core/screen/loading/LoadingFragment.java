/*
 * Fragment that inflates the loading layout and puts the message from its arguments into the
 * loading text.
 */
package app.core.screen.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvero.glitchy.R;

/**
 * The loading overlay: a spinner with the message given under "loadingMsg".
 */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.loading_screen, container, false);
        Bundle args = getArguments();
        // With no arguments or no such key the message is null, and setText(null) leaves the text
        // view empty.
        String message = args != null ? args.getString("loadingMsg") : null;
        ((TextView) view.findViewById(R.id.loadingMsg)).setText(message);
        return view;
    }
}
