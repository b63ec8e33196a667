package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.event.SimpleEvent;

/**
 * Control of the HomeFragment tab. The tab holds no data of its own to load: when the main
 * screen asks it to update, it reports the home tab complete, as the other tabs report theirs.
 */
public class HomeControl extends BaseControl {

    @Override
    protected void onUserInit(View rootView) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    /**
     * Posts to the default EventBus, so every registered subscriber gets the event. Each call
     * posts one more event.
     */
    public void updateFromParent() {
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.HomeComplete);
        EventBus.getDefault().post(event);
    }
}
