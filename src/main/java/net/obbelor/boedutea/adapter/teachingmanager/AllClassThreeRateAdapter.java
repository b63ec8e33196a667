/*
 * Fills rows from a list of ClassThreeRate items: getView reuses or inflates a row, takes the item
 * at the position and writes its class, teacher, tested count and three count/rate pairs into text
 * views found through ViewHolderUtils.get.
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
import net.obbelor.boedutea.entity.teachingmanager.ClassThreeRate;

/**
 * The grade's classes with their excellent, good and pass counts and rates (count/rate%).
 */
public class AllClassThreeRateAdapter extends ArrayAdapter<ClassThreeRate> {

    public AllClassThreeRateAdapter(Context context, List<ClassThreeRate> objects) {
        // Reuses item_tm_classes_rank, the row layout of the average-rank list, so the same six
        // text views carry different values here.
        super(context, R.layout.item_tm_classes_rank, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tm_classes_rank, parent, false);
        }
        // The views whose ids name average score, average gap and number scale hold the excellent,
        // good and pass pairs; e.g. 12 excellent at a rate of 30 shows as "12/30%".
        ClassThreeRate item = getItem(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_class_name)).setText(item.getClassName());
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_teacher_name)).setText(item.getTeacherName());
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_exam_number)).setText(item.getTestCount() + "");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_avg_score))
                .setText(item.getExcelNum() + "/" + item.getExcelRate() + "%");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_avg_difference))
                .setText(item.getGoodNum() + "/" + item.getGoodRate() + "%");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_number_scale))
                .setText(item.getPassNum() + "/" + item.getPassRate() + "%");
        return convertView;
    }
}
