/*
 * Keeps chat notification switches and the disabled group and id lists in front of their backing
 * stores. Setters write through to HXCache, or to HXDBManager for the lists, and also put the
 * value into mBaseValueCache. Getters read that map first and ask the backing store only on a
 * miss, then cache the answer. Login id and password bypass the map entirely. This class never
 * removes cached entries, so after the first read it ignores changes made to the stores directly.
 */
package net.obbelor.boedutea.function.easemob.model;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.obbelor.boedutea.function.easemob.cache.HXCache;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;

public class DefaultHXSDKModel extends HXSDKModel {

    /**
	 * define key for caches and preferences
	 */
	enum Key {
		/**
		 * Keys of mBaseValueCache; VibrateAndPlayToneOn backs the master notification switch that
		 * the notifier checks first.
		 */
		VibrateAndPlayToneOn, VibrateOn, PlayToneOn, SpakerOn, DisabledGroups, DisabledIds
	}
	
	protected Context mBaseModelContext = null;

	/**
	 * Shared by all getters and setters. The concurrent map tolerates calls from several threads
	 * but rejects null values, which is why the list getters test for null before caching.
	 */
	protected ConcurrentHashMap<Key, Object> mBaseValueCache = new ConcurrentHashMap<Key, Object>();

	public DefaultHXSDKModel(Context ctx) {
		mBaseModelContext = ctx;
	}

	/**
	 * save the setting and cache it
	 * @see net.obbelor.boedutea.function.easemob.model.HXSDKModel#setSettingMsgNotification(boolean)
	 */
	public void setSettingMsgNotification(boolean paramBoolean) {
		HXCache.getInstance().setSettingMsgNotification(paramBoolean);
		mBaseValueCache.put(Key.VibrateAndPlayToneOn, paramBoolean);
	}

	public boolean getSettingMsgNotification() {
		// The first call misses, reads HXCache and caches the result; every later call returns the
		// cached Boolean without touching HXCache.
		Object val = mBaseValueCache.get(Key.VibrateAndPlayToneOn);

		if(val == null){
			val = HXCache.getInstance().getSettingMsgNotification();
			mBaseValueCache.put(Key.VibrateAndPlayToneOn, val);
		}
		
		// A value that is still missing counts as enabled; the sound, vibrate and speaker getters
		// below follow the same rule.
		return (val == null ? true : (Boolean)val);
	}

	public void setSettingMsgSound(boolean paramBoolean) {
		HXCache.getInstance().setSettingMsgSound(paramBoolean);
		mBaseValueCache.put(Key.PlayToneOn, paramBoolean);
	}

	public boolean getSettingMsgSound() {
		Object val = mBaseValueCache.get(Key.PlayToneOn);

		if(val == null){
			val = HXCache.getInstance().getSettingMsgSound();
			mBaseValueCache.put(Key.PlayToneOn, val);
		}
		
		return (val == null ? true : (Boolean)val);
	}

	public void setSettingMsgVibrate(boolean paramBoolean) {
		HXCache.getInstance().setSettingMsgVibrate(paramBoolean);
		mBaseValueCache.put(Key.VibrateOn, paramBoolean);
	}

	public boolean getSettingMsgVibrate() {
		Object val = mBaseValueCache.get(Key.VibrateOn);

		if(val == null){
			val = HXCache.getInstance().getSettingMsgVibrate();
			mBaseValueCache.put(Key.VibrateOn, val);
		}
		
		return (val == null ? true : (Boolean)val);
	}


	public void setSettingMsgSpeaker(boolean paramBoolean) {
		HXCache.getInstance().setSettingMsgSpeaker(paramBoolean);
		mBaseValueCache.put(Key.SpakerOn, paramBoolean);
	}

	public boolean getSettingMsgSpeaker() {
		Object val = mBaseValueCache.get(Key.SpakerOn);

		if(val == null){
			val = HXCache.getInstance().getSettingMsgSpeaker();
			mBaseValueCache.put(Key.SpakerOn, val);
		}
		
		return (val == null ? true : (Boolean)val);
	}
	
	@Override
	public String getAppProcessName() {
		return null;
	}


	@Override
	public boolean getUseHXRoster() {
		return false;
	}

    /**
     * Not cached, so getHXId always reflects what HXCache holds at that moment.
     */
    public boolean saveHXId(String s) {
        return HXCache.getInstance().saveHXUserName(s);
    }

    @Override
    public String getHXId() {
        return HXCache.getInstance().getHXUserName();
    }

    public boolean savePassword(String s) {
        return HXCache.getInstance().saveHXPSW(s);
    }

    @Override
    public String getPwd() {
        return HXCache.getInstance().getHXPSW();
    }

    public void setDisabledGroups(List<String> groups){
		HXDBManager.getInstance().setDisabledGroups(groups);
		// Caches the caller's own list, so later edits to it show up in getDisabledGroups. A null
		// list is passed to HXDBManager first and then makes this put throw NullPointerException.
		mBaseValueCache.put(Key.DisabledGroups, groups);
    }

    public List<String> getDisabledGroups() {
        Object obj = mBaseValueCache.get(Key.DisabledGroups);

        if(obj == null){
        	obj = HXDBManager.getInstance().getDisabledGroups();
			// Only non-null results are cached, so a missing list is looked up again on the next
			// call.
			if(obj != null){
				mBaseValueCache.put(Key.DisabledGroups, obj);
			}
        }
        
        return obj == null ? null : (List<String>)obj;
    }
    
    public void setDisabledIds(List<String> ids){
		HXDBManager.getInstance().setDisabledIds(ids);
		mBaseValueCache.put(Key.DisabledIds, ids);
    }

    public List<String> getDisabledIds() {
        Object obj = mBaseValueCache.get(Key.DisabledIds);

        if(obj == null){
        	obj = HXDBManager.getInstance().getDisabledIds();
			if(obj != null){
				mBaseValueCache.put(Key.DisabledIds, obj);
			}
        }
        
        return obj == null ? null : (List<String>)obj;
    }

}
