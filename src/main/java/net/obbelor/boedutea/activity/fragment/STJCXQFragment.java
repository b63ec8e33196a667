/*
 * Shows the static fragment_stjc_xq layout and does nothing else.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.obbelor.boedutea.R;

/**
 * 师生交流
 *
 */
public class STJCXQFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a root, so the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_stjc_xq,null);
    }


}
