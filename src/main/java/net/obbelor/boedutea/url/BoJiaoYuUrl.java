package net.obbelor.boedutea.url;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;
import java.util.WeakHashMap;

import net.obbelor.boedutea.R;

/**
 * 业务接口地址: the id of the string resource that holds it. The app has no built-in address: the
 * resource answers the address set in the app ("neturl" in the "data" preferences, written by
 * NetWorkSetActivity) with the service path, as AsynServerManager joins them, once the screen's
 * resources come from {@link #withAddress}; otherwise it is empty.
 */
public class BoJiaoYuUrl {

    /**
     * Weak keys, so a wrapper is dropped along with the Resources it was made for; the wrapper
     * keeps only its assets, metrics and configuration, never the key itself.
     */
    private static final Map<Resources, Resources> WRAPPED = new WeakHashMap<Resources, Resources>();

    public static int getBoJiaoYuUrl() {
        return R.string.bojiaoyu_url;
    }

    /** The given resources, with R.string.bojiaoyu_url read from the setting at each call. */
    @SuppressWarnings("deprecation")
    public static synchronized Resources withAddress(final Context context, final Resources res) {
        // An already wrapped instance comes back as it is, so wrapping twice never stacks.
        if (res instanceof AddressResources) {
            return res;
        }
        Resources wrapped = WRAPPED.get(res);
        if (wrapped == null) {
            // The application context, so a cached wrapper never keeps an activity alive.
            wrapped = new AddressResources(context.getApplicationContext(), res);
            WRAPPED.put(res, wrapped);
        }
        return wrapped;
    }

    private static final class AddressResources extends Resources {
        private final Context mContext;

        @SuppressWarnings("deprecation")
        AddressResources(Context context, Resources res) {
            // Metrics and configuration are taken at wrap time and do not follow later changes to
            // res.
            super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
            mContext = context;
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            if (id == R.string.bojiaoyu_url) {
                // Read at each call, so a changed setting applies without wrapping again.
                String neturl = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString("neturl", "");
                // A blank or missing setting gives "" rather than the bare service path.
                if (neturl.trim().length() == 0) {
                    return "";
                }
                // The joining path appended depends on whether the address already ends in "/".
                return neturl + super.getText(neturl.endsWith("/") ? R.string.joint_host_config_one
                        : R.string.joint_host_config_two);
            }
            return super.getText(id);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            // Routed through getText so getString answers the address too.
            return getText(id).toString();
        }
    }
}
