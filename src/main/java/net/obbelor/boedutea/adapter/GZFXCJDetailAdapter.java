/*
 * Fills score-detail rows from item_gzfxdetailresult. Each item supplies the test name and a value
 * built from its score and a rank out of a total.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.GZFX_CJDetailViewListItem;

/**
 * One row per test: test name, score and the class (viewType 0) or grade (viewType 1) rank.
 */
public class GZFXCJDetailAdapter extends ArrayAdapter<GZFX_CJDetailViewListItem> {

    public GZFXCJDetailAdapter(Context context, List<GZFX_CJDetailViewListItem> objects) {
        super(context, R.layout.item_gzfxdetailresult, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gzfxdetailresult, parent, false);
        }
        GZFX_CJDetailViewListItem item = getItem(position);
        // A viewType of 0 picks the class rank, and any other value picks the grade rank. Class
        // rank 5 of 45 with score 92 shows "92  5/45", with two spaces between score and rank.
        String rank = item.getViewType() == 0 ? item.getSortClass() + "/" + item.getClassTotalCount()
                : item.getSortGrade() + "/" + item.getGradeTotalCount();
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_name)).setText(item.getTestName());
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_value)).setText(item.getTestScore() + "  " + rank);
        return convertView;
    }
}
