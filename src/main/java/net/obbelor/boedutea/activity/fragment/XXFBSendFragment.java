package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import net.obbelor.boedutea.R;

/**
 * "已发送" page of XXFBManagerActivity: like the add and draft pages, it inflates its list view
 * and binds no data to it.
 */
public class XXFBSendFragment extends Fragment {

    public static final String ARGS_PAGE = "args_page";

    /* 本地视图 */
    private ListView oaListview;

    /**
     * Use this factory rather than the constructor, so the page number travels in the arguments
     * and survives re-creation of the fragment.
     */
    public static XXFBSendFragment newInstance(int page) {
        XXFBSendFragment fragment = new XXFBSendFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        View v = inflater.inflate(R.layout.fragment_add_approval, null);
        oaListview = (ListView) v.findViewById(R.id.oa_listview);
        return v;
    }
}
