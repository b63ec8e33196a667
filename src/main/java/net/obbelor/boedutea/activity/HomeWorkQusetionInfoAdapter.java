/*
 * Binds a list of question records to rows, each with a bold title and four WebViews for the
 * question, answer, hint and thinking images. getView inflates a row once, caches its views in a
 * ViewHolder stored as the view tag, and on every bind resets the title and reloads all four URLs.
 * Item ids are plain positions.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindQuestion;

class HomeWorkQusetionInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<FindQuestion.DataBean> items;

    public HomeWorkQusetionInfoAdapter(Context mContext, List<FindQuestion.DataBean> items) {
        this.mContext = mContext;
        this.items=items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since size() is called on it directly; an empty list gives zero
        // rows.
        return items.size();
    }

    @Override
    public FindQuestion.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with a record
        // if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder kept in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_question_info, null);
            holder = new ViewHolder();
            holder.homeworkTitle = (TextView) convertView.findViewById(R.id.homework_title);
            holder.questionImg = (WebView) convertView.findViewById(R.id.question_img);
            holder.answerImg = (WebView) convertView.findViewById(R.id.answer_img);
            holder.tipImg = (WebView) convertView.findViewById(R.id.tip_img);
            holder.thinkingImg = (WebView) convertView.findViewById(R.id.thinking_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: title "Unit 2" with page number 5 gives "题目：Unit 2(第5页)".
        holder.homeworkTitle.setText("题目："+items.get(position).getTitle()+ "(第"+items.get(position).getPageNum()+"页)");
        holder.homeworkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The WebView settings are applied again on every bind, including for recycled rows, so
        // each view always fits its loaded page to the screen width.
        WebSettings webSetting = holder.questionImg.getSettings();
        webSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting.setLoadWithOverviewMode(true);//自适应屏幕
        // loadUrl on a recycled WebView replaces whatever the previous row had loaded in it.
        holder.questionImg.loadUrl(items.get(position).getQuestionImg());

        WebSettings webSetting1 = holder.answerImg.getSettings();
        webSetting1.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting1.setLoadWithOverviewMode(true);//自适应屏幕
        holder.answerImg.loadUrl(items.get(position).getAnswerImg());

        WebSettings webSetting2 = holder.tipImg.getSettings();
        webSetting2.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting2.setLoadWithOverviewMode(true);//自适应屏幕
        holder.tipImg.loadUrl(items.get(position).getHintImg());

        WebSettings webSetting3 = holder.thinkingImg.getSettings();
        webSetting3.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting3.setLoadWithOverviewMode(true);//自适应屏幕
        holder.thinkingImg.loadUrl(items.get(position).getThinkImg());
        return convertView;
    }

    class ViewHolder {
        private TextView homeworkTitle;
        private WebView questionImg,answerImg,tipImg,thinkingImg;
    }
}
