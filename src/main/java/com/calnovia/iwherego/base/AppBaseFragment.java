/*
 * Fragment helpers that forward loading dialogs and toasts to the hosting activity while it is
 * alive, and switch one visible child fragment inside a container. currentChildFragment records
 * which child is shown and changes only after a switch transaction commits without throwing.
 */
package com.calnovia.iwherego.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.baseres.utils.ParamChecker;

/**
 * Description  application 基础fragment
 */
public class AppBaseFragment  extends BaseFragment{
    public Fragment currentChildFragment;

    protected void hideLoadingDialog(){
        FragmentActivity activity = getActivity();
        // Skipped when the host is destroyed or is not a BaseActivity, so calls made after detach
        // do nothing.
        if (!ParamChecker.isActivityDestroyed(activity)
                && activity instanceof BaseActivity){
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    protected void showLoadingDialog(){
        FragmentActivity activity = getActivity();
        if (!ParamChecker.isActivityDestroyed(activity)
                && activity instanceof BaseActivity){
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    /**
     * Uses the activity's own toast when the host is an AppBaseActivity, otherwise a short system
     * Toast; with no host, nothing is shown.
     */
    protected void showToast(String text) {
        if (getActivity() instanceof AppBaseActivity){
            ((AppBaseActivity) getActivity()).showToast(text);
        }else if (getActivity() != null){
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void switchChildFragment(Fragment child, int layoutId){
        // A null child, or the child already shown, is ignored.
        if (child == null || currentChildFragment == child) return;
        try {
            // A child that is already added is only shown again; a new child is added to layoutId,
            // and the previous child, if any, is hidden.
            if (child.isAdded()){
                getChildFragmentManager().beginTransaction().hide(currentChildFragment).show(child).commit();
            }else {
                if (currentChildFragment == null){
                    getChildFragmentManager().beginTransaction().add(layoutId, child).commit();
                }else {
                    getChildFragmentManager().beginTransaction().hide(currentChildFragment).add(layoutId, child).commit();
                }
            }

            currentChildFragment = child;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
