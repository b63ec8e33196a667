/*
 * Control for a GZFX_TLFragment tab page; it keeps the fragment passed to its constructor, and
 * every BaseControl hook it overrides has an empty body, so the page shows only its layout.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.activity.fragment.GZFX_TLFragment;
import net.obbelor.boedutea.control.base.BaseControl;

/**
 * Control of the GZFX_TLFragment tab page; the page holds only its layout.
 */
public class GZFX_TLControl extends BaseControl {
    private final GZFX_TLFragment fragment;

    public GZFX_TLControl(GZFX_TLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserInit(View rootView) {
    }
}
