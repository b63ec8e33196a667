/*
 * Groups the two buttons, image and divider views of one question row so they can be looked up
 * once and reused.
 */
package net.obbelor.boedutea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

class ItemHolder {
    public Button questionMarkBtn;
    public Button questionCheckBtn;
    public ImageView questionImage;
    public View questionDivider;
}
