/*
 * Base for screen controllers that a host drives with a root view. initRootView registers the
 * control on EventBus and stores the activity and view before calling onUserInit; recycleRootView
 * undoes all of that, calls onUserRecycle, then drops both references. In between, subclasses can
 * show a loading view, attach an error view, listen for broadcasts and run background work through
 * updateDataByTask. Its ThreadCallBack gets doInBG off the UI thread and doInUI and hiddenLoading
 * on it. mCancelTask and mCallBack are shared by the task and the lifecycle, so recycling stops
 * pending results from reaching the subclass.
 */
package net.obbelor.boedutea.control.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.thread.AsyncTask;
import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.loading.LoadingHolderEx;
import net.obbelor.boedutea.interfaces.EventBusCB;
import net.obbelor.boedutea.view.loading.LoadingView;

/**
 * <Pre>
 * 该抽象类包含几个方法实现:异常处理,初始化界面变量,释放界面资源,事件到达父类
 * 将常用界面元素初始化,包括loading,ErrorView,BroadCastReceiver
 *
 * </pre>
 *
 */
public abstract class BaseControl implements EventBusCB{
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();

    protected FragmentActivity mBaseActivity = null;
    protected View mRootView = null;

    private LoadingHolder   mLoadingHolder;
    private ErrorHolder     mErrorHolder;

    protected OnFragmentSelector mOnFragmentSelector;//在Fragment中管理当前的fragment

    private ThreadCallBack mCallBack;
    /**
     * Set true when the callback is cleared or the root view is recycled; each task step checks it
     * before calling mCallBack. It is atomic because the worker thread reads it too.
     */
    private AtomicBoolean mCancelTask = new AtomicBoolean(false);

    /**
     * 显示Loading控件
     * @param callBack 当Loading控件消失后回调callBack的cancelThread()方法
     * @param msgId 要显示的loading提示信息(R.string.id)
     */
    public final void showLoading(LoadingView.LoadingCB callBack, int msgId){
        // The holder is created on first use and then reused.
        if(mLoadingHolder == null) mLoadingHolder = new LoadingHolder();
        mLoadingHolder.showLoading(callBack, msgId, mBaseActivity);
    }

    /**
     * 显示Loading控件
     * @param callBack 当Loading控件消失后回调callBack的cancelThread()方法
     * @param msgId 要显示的loading提示信息(R.string.id)
     * @param layoutId 子布局id(R.layout.id)
     */
    public final void showLoading(LoadingView.LoadingCB callBack, int msgId,int layoutId){
        // layoutId applies only when no holder exists yet; once either overload has made a holder,
        // later calls reuse it and ignore layoutId.
        if(mLoadingHolder == null){
            mLoadingHolder = new LoadingHolderEx(layoutId);
        }
        mLoadingHolder.showLoading(callBack, msgId, mBaseActivity);
    }

    /**
     * 隐藏Loading控件
     */
    public final void hideLoading(){
        if(mLoadingHolder!=null){
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * 注册与UI线程交互的回调
     * @param callBack
     */
    private final void registThreadCallBack(ThreadCallBack callBack){
        // A null callback also cancels any running task, because its later checks of mCancelTask
        // then fail.
        if(callBack==null){
            mCallBack = null;
            mCancelTask.set(true);
        } else {
            mCallBack = callBack;
            mCancelTask.set(false);
        }
    }

    /**
     * 添加网络失败View
     * @param layout
     * @param callBack
     */
    protected final void addErrorLayout(View layout,ErrorHolder.ExceptionCB callBack){
        // Only the first non-null layout is taken; later calls keep the existing holder and
        // callback until recycle.
        if(layout!=null && mErrorHolder == null){
            mErrorHolder = new ErrorHolder();
            mErrorHolder.onUserInit(layout);
            mErrorHolder.registExceptionCB(callBack);
        }
    }

    /**
     * 回收网络失败View
     */
    private void recycleException(){
        if(mErrorHolder != null){
            mErrorHolder.onUserRecycle();
            mErrorHolder = null;
        }
    }

    /**
     * 获取错误界面
     * @return
     */
    protected final ErrorHolder getErrorLayout(){
        return mErrorHolder;
    }

    /**
     * 是否存在支持错误界面的holder
     * @return
     */
    protected final boolean hasErrorLayout(){
        return mErrorHolder!=null;
    }

    /**
     * 显示错误的页面
     * @param type
     */
    protected final void showException(int type){
        if(mErrorHolder!=null) mErrorHolder.showError(type);
    }

    /**
     * 隐藏错误页面
     */
    protected final void hiddenException(){
        if(mErrorHolder!=null) mErrorHolder.hiddenError();
    }

    public final void recycleRootView(){
        // Teardown order: stop bus delivery, cancel tasks, drop the loading view, error view and
        // receiver while mBaseActivity is still set, then let the subclass clean up before the
        // activity and view references are cleared.
        EventBus.getDefault().unregister(this);
        //移除当前线程对应的任务回调
        mCancelTask.set(true);
        mCallBack = null;
        //移除当前loading
        if(mLoadingHolder!=null){
            mLoadingHolder.recycleLoading();
            mLoadingHolder = null;
        }
        //移除当前错误页面
        recycleException();
        //移除当前广播
        if(mBReceiver!=null){
            // Needs mBaseActivity, which is why this runs before that reference is nulled.
            mBaseActivity.unregisterReceiver(mBReceiver);
            mBReceiver = null;
        }
        mCallBack = null;
        // onUserRecycle runs while mRootView and mBaseActivity are still set, so subclasses can
        // still use them.
        onUserRecycle();
        //释放内存
        GcMemoryUtil.clearMemorys(mRootView);
        //释放当前Activity引用
        mBaseActivity = null;
        mRootView = null;
        System.gc();
    }

    public final void initRootView(View rootView,Context context){
        // The control is registered before onUserInit runs; events reach it through
        // onEventMainThread from EventBusCB.
        EventBus.getDefault().register(this);
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        mBaseActivity = (FragmentActivity) context;
        mRootView = rootView;
        onUserInit(rootView);
    }

    public final void configChangedRootView(Configuration newConfig){
        onUserConfigChanged(newConfig);
    };

    protected abstract void onUserRecycle();
    protected abstract void onUserInit(View rootView);
    protected abstract void onUserConfigChanged(Configuration newConfig);

    protected final void updateDataByTask(TaskEntity task,ThreadCallBack callBack){
        registThreadCallBack(callBack);
        // A null callback cancels instead of running; with a non-null one, showLoading gets the
        // task type before the background work starts.
        if(task!=null && mCallBack!=null && !mCancelTask.get()){
            mCallBack.showLoading(task.getType());
            new MulThreadTask().execute(task);
        }
    }

    /**
     * 多线程任务
     */
    private class MulThreadTask extends AsyncTask<TaskEntity, Void, TaskEntity> {

        /**
         * Type of the submitted task, kept so hiddenLoading still gets a type when doInBG returns
         * null.
         */
        private int mType;

        @Override
        protected TaskEntity doInBackground(TaskEntity... params) {
            TaskEntity task = null;
            try {
                mType = params[0].getType();
                if(!mCancelTask.get() && mCallBack!=null){
                    // Any exception leaves task null. doInUI then gets null, and the loading is
                    // hidden using the type of the submitted task.
                    task = mCallBack.doInBG(params);
                }
            } catch (Exception e) {
                LogUtil.log_E(TAG, e.toString());
                CrashReport.postCatchedException(e);
            }
            return task;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(final TaskEntity result) {
            super.onPostExecute(result);
            // Skipped once recycleRootView has cleared the activity, so no UI step runs.
            if(mBaseActivity!=null){
                mBaseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The flag is checked again on the UI thread, because recycling may
                            // have happened while the task ran in the background.
                            if(!mCancelTask.get() && mCallBack!=null){
                                try {
                                    mCallBack.doInUI(result);
                                } finally {
                                    // finally pairs hiddenLoading with the earlier showLoading
                                    // even if doInUI throws; that throw is then logged and
                                    // reported by the outer catch. Example: a returned task of
                                    // type 3 gives hiddenLoading(3), and a null result gives
                                    // hiddenLoading(mType).
                                    mCallBack.hiddenLoading(result != null ? result.getType() : mType);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.log_E(mBaseActivity.getClass().getSimpleName(), e.toString());
                            CrashReport.postCatchedException(e);

                        }
                    }
                });
            }

        }

    }

    /**
     * doInBG runs on the worker thread; doInUI and hiddenLoading run on the UI thread; showLoading
     * runs on whichever thread calls updateDataByTask.
     */
    public interface ThreadCallBack{
        void doInUI(final TaskEntity result);
        TaskEntity doInBG(TaskEntity... params);
        void showLoading(int type);
        void hiddenLoading(int type);
    }

    /**-----------------------可选函数----------------------------------**/
    public boolean onTouchEvent(MotionEvent event) {
        // By default touch events are not consumed; subclasses override this to handle them.
        return false;
    };

    /**
     * 设置fragment关联
     * @param onFragmentSelector
     */
    public final void setRootFragmentSelector(OnFragmentSelector onFragmentSelector){
        mOnFragmentSelector = onFragmentSelector;
    }
    /**-----------------------私有函数----------------------------------**/

    private BroadcastReceiver mBReceiver;
    protected interface BroadcastCallBack{
        void doAction(Context context, Intent intent);
    }

    /**
     * A null or empty action list registers nothing; otherwise the receiver forwards each
     * broadcast to callBack and is unregistered in recycleRootView.
     */
    protected final void registBrocast(final BroadcastCallBack callBack,String... actions){
        if(actions==null || actions.length<=0) return;
        mBReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(callBack!=null){
                    callBack.doAction(context, intent);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        // Every given action goes into one filter, so a single receiver handles them all.
        for(String action:actions){
            filter.addAction(action);
        }
        mBaseActivity.registerReceiver(mBReceiver, filter);
    }
}
