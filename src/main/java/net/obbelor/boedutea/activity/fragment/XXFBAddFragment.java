/*
 * Plain AndroidX fragment that inflates its layout, keeps its list view and creates a
 * TitleAnLoading bound to the host activity. newInstance is the factory that records a page
 * number.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

public class XXFBAddFragment extends Fragment {
    private String Tag = "AddNewApprovalFragment";

    /* 本地视图 */
    private ListView oaListview;

    public static final String ARGS_PAGE = "args_page";

    private TitleAnLoading titleAnLoading;

    /**
     * Storing the page in the arguments bundle rather than a field lets it survive the system
     * recreating the fragment.
     */
    public static XXFBAddFragment newInstance(int page) {
        XXFBAddFragment fragment = new XXFBAddFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        View v = inflater.inflate(R.layout.fragment_xxfb_add, null);
        oaListview = (ListView) v.findViewById(R.id.oa_listview);
        return v;
    }
}
