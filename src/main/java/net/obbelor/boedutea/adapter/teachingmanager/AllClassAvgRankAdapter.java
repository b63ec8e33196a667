/*
 * Fills rows of item_tm_classes_rank from a list of ClassAvgRank items: getView reuses or inflates
 * a row, takes the item at the position and writes six of its values into text views found through
 * ViewHolderUtils.get.
 */
package net.obbelor.boedutea.adapter.teachingmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.teachingmanager.ClassAvgRank;

/**
 * The grade's classes ranked by average score: class, teacher, tested count, average, gap to the
 * grade and how far the class moved (count/percent).
 */
public class AllClassAvgRankAdapter extends ArrayAdapter<ClassAvgRank> {

    public AllClassAvgRankAdapter(Context context, List<ClassAvgRank> objects) {
        // ArrayAdapter gets the same layout that getView inflates itself.
        super(context, R.layout.item_tm_classes_rank, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, but all six fields are overwritten below, so nothing
        // from the previous item stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tm_classes_rank, parent, false);
        }
        // Numbers become text by appending an empty string; the last field joins count and
        // percent, e.g. 3 and 12.5 give "3/12.5%".
        ClassAvgRank item = getItem(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_class_name)).setText(item.getClassName());
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_teacher_name)).setText(item.getTeacherName());
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_exam_number)).setText(item.getTestCount() + "");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_avg_score)).setText(item.getClassAvgScore() + "");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_avg_difference)).setText(item.getAvgScoreGap() + "");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_number_scale))
                .setText(item.getForwardNum() + "/" + item.getForwardPercent() + "%");
        return convertView;
    }
}
