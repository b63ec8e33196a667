/*
 * Pager that cooperates with pagers nested inside its pages. canScroll lets a nested pager keep a
 * swipe unless it is already at the edge in the swipe's direction. executeKeyEvent uses
 * traversalParentView to find which direct child holds the focus. A left or right D-pad press is
 * passed to the base implementation only when the next focus target lies in that same child.
 */
package miky.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

public class ParentViewPager extends ViewPager
{
    public ParentViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ParentViewPager(Context context)
    {
        super(context);
    }
    
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
    {
        boolean b;
        // Only nested pagers get the custom test; this pager and ordinary views use the base
        // check.
        if (v != this && v instanceof ViewPager)
        {
            int position = ((ViewPager)v).getCurrentItem();
            int count = ((ViewPager)v).getAdapter().getCount();
            // False at the last page when dx <= 0, or at the first page when dx >= 0. Example:
            // count 3, position 2, dx -5 gives false. A single-page pager (position 0 of 1) is
            // always false for dx < 0 and for dx > 0.
            b = (position != count - 1 || dx > 0) && (position != 0 || dx < 0);
        }
        else
        {
            b = super.canScroll(v, checkV, dx, x, y);
        }
        return b;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event)
    {
        boolean handled = true;

        switch (event.getAction())
        {
            case KeyEvent.ACTION_DOWN:
                // Resolves the focused view to the direct child of this pager that contains it.
                final View currentFocused = findFocus();
                View curPager = traversalParentView(currentFocused);
                // Focus outside any page, or no focus, leaves the key to the base implementation.
                if (null == curPager)
                {
                    return super.executeKeyEvent(event);
                }

                View nexPager;
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Searches the whole pager for the next focusable view to the left, then
                        // maps it to its page.
                        nexPager = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_LEFT);
                        nexPager = traversalParentView(nexPager);
                        // When the target is in another page, or there is none, the key is
                        // reported handled without calling the base implementation.
                        if (null == nexPager || nexPager != curPager)
                        {
                            handled = true;
                        }
                        else
                        {
                            handled = super.executeKeyEvent(event);
                        }
                        
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Same rule as the left key, mirrored to the right.
                        nexPager = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_RIGHT);
                        nexPager = traversalParentView(nexPager);
                        if (null == nexPager || nexPager != curPager)
                        {
                            handled = true;
                        }
                        else
                        {
                            handled = super.executeKeyEvent(event);
                        }
                        
                        break;
                    default:
                        handled = super.executeKeyEvent(event);
                        break;
                }
                break;
            default:
                handled = super.executeKeyEvent(event);
                break;
        }

        return handled;
    }

    /**
     * 向上遍历View至截至到当前View
     * 
     * @param view
     * @return 顶层View，用于判断父View相关的操作
     */
    private View traversalParentView(View view)
    {
        // Climbs the parent chain recursively and returns the ancestor whose parent is this pager,
        // or null.
        if (null == view)
        {
            return null;
        }
        else
        {
            View result = null;
            try
            {
                // A parent that is a ViewParent but not a View makes this cast throw; the catch
                // turns that into null. A null parent recurses once and returns null.
                View parent = (View)view.getParent();
                if (parent == ParentViewPager.this)
                {
                    result = view;
                }
                else
                {
                    result = traversalParentView(parent);
                }
            }
            catch (Exception e)
            {
                result = null;
            }

            return result;
        }
    }
}
