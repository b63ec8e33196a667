/*
 * Shows the composition detail layout and nothing more; it holds no state and makes no requests.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;

import net.obbelor.boedutea.R;

public class CompositionDetailActivity
extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_composition_detail);
    }

}
