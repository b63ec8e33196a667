/*
 * List adapter for homework questions, where each row shows a title, loads the question image URL
 * into a WebView, and has a button that toggles the item's add flag. setDatas must be called
 * before the list queries the adapter, because getCount reads items without a null check.
 * Selection state lives on the DataBean objects themselves. setDatasSelect marks every item, and
 * getSelectQuestion collects the ids of the marked ones.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBookPageQuestion;

class  ArrangeSubjectAdapter extends BaseAdapter{

    private Context mContext;
    private List<FindBookPageQuestion.DataBean> items;
    private Button publishButton;

    public ArrangeSubjectAdapter(Context context){
        mContext=context;
    }

    /**
     * Keeps the caller's list and button by reference, so setAdd calls later change the caller's
     * beans. It does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setDatas(List<FindBookPageQuestion.DataBean> subjectData, Button publishButton) {

        this.items = subjectData;
        this.publishButton = publishButton;
    }

    /**
     * Marks every question as added. With a null or empty list nothing is marked, but the list is
     * still refreshed.
     */
    public void setDatasSelect() {

        if (items !=null&& items.size()>0){
            for (FindBookPageQuestion.DataBean subject : items) {
                subject.setAdd(true);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 获取已选择的题目
     *
     * @return 返回选中的题目
     */
    public ArrayList<String> getSelectQuestion() {
        // Ids come back in list order. This requires setDatas to have been called first.
        ArrayList<String> uuids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isAdd()) {
                uuids.add(items.get(i).getId());
            }
        }
        return uuids;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FindBookPageQuestion.DataBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Rows are inflated once and then reused with their holder from the tag, so every field
        // below must be reset on each bind.
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_arrange_subject,null);
            mHolder=new ViewHolder();
            mHolder.subjiectNum=view.findViewById(R.id.subjiect_num);
            mHolder.arrangeSubjectImage=view.findViewById(R.id.arrange_subject_image);
            mHolder.arrangeSelectBtn=view.findViewById(R.id.arrange_select_btn);

            view.setTag(mHolder);
        }else {
            mHolder= (ViewHolder) view.getTag();
        }

        // The style is set in both branches because a recycled row may still show the previous
        // item's state.
        if (items.get(i).isAdd()){
            setButtonStyle(1,mHolder.arrangeSelectBtn);
        }else {

            setButtonStyle(0,mHolder.arrangeSelectBtn);
        }
        // The position is stored on the button so the click handler reads the row it was last
        // bound to.
        mHolder.arrangeSelectBtn.setTag(i);
        mHolder.arrangeSelectBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                int position= (int) view.getTag();
                // The flag is flipped on the shared bean, and the refresh redraws the button with
                // the new style.
                items.get(position).setAdd(!items.get(position).isAdd());
                notifyDataSetChanged();
                selectQuestionNumber();

                // The publish button label is reset to "发布" after every toggle, whatever the new
                // count.
                publishButton.setText("发布");
            }
        });
        mHolder.subjiectNum.setText(items.get(i).getTitle());

        WebSettings webSettings=mHolder.arrangeSubjectImage.getSettings();
        webSettings.setUseWideViewPort(true);//H5页面设置是否使用 HTML 的视图 meta 标签
        webSettings.setLoadWithOverviewMode(true);//H5 页面加载过程中设置是否使用 WebView 的概览模式
        // The WebView reloads the image URL on every bind, including when a row is recycled.
        mHolder.arrangeSubjectImage.loadUrl(items.get(i).getQuestionImg());


        return view;
    }
    /**
     * Counts the marked items with a full pass over the list.
     */
    private int selectQuestionNumber()
    {
        int selectCount=0;
        for (int i=0;i<items.size();i++){
            if (items.get(i).isAdd()){
                selectCount++;
            }
        }
        return selectCount;
        
    }
    /**
     * 设置按钮样式
     *
     * @param style  按钮的样式
     *               0   增加按钮
     *               1   删除按钮
     * @param button 需要改变的按钮
     */
    private void setButtonStyle(int style, Button button) {

        Drawable drawable = null;
        if (style == 0) {
            button.setText(R.string.homework_sub_add);
            button.setTextColor(Color.parseColor("#1CCF77"));
            drawable = mContext.getResources().getDrawable(R.drawable.intelligen_add);
        } else if (style == 1) {
            button.setText(R.string.homework_sub_delete);
            button.setTextColor(Color.parseColor("#646060"));
            drawable = mContext.getResources().getDrawable(R.drawable.intelligen_delete);
        }
        // setCompoundDrawables draws nothing without bounds. With a minimum width of 40, the icon
        // spans x 5 to 40, so it is 35 px wide.
        drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(drawable, null, null, null);

    }


    class ViewHolder{
        private TextView subjiectNum;
        private WebView arrangeSubjectImage;
        private Button arrangeSelectBtn;

    }
}
