/*
 * Holds a question row's title, WebView body and answer views, looked up once when the holder is
 * built so a RecyclerView adapter can bind rows without repeated lookups.
 */
package net.obbelor.boedutea.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.obbelor.boedutea.R;

class QuestionHolder extends RecyclerView.ViewHolder{

    public TextView queTitle;
    public WebView queBody;
    public TextView queAnswer;

    public QuestionHolder(View view) {
        super(view);

        queTitle = (TextView) view.findViewById(R.id.que_title);
        queBody = (WebView) view.findViewById(R.id.que_body);
        queAnswer = (TextView) view.findViewById(R.id.que_answer);

    }

}
