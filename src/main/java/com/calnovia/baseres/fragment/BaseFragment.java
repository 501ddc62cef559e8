package com.calnovia.baseres.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

/**
 * Base fragment. lazyLoad runs once, the first time the fragment is both created and shown to
 * the user. onUserIdChanged runs when, on resume or on being shown again, the logged-in user id
 * differs from the one seen before.
 */
public class BaseFragment extends Fragment {

    /** Preferences file and key where the authorization module keeps the logged-in user id. */
    private static final String AUTH_PREFS = "authroize";
    private static final String KEY_UID = "uid";

    private boolean viewCreated;
    private boolean lazyLoaded;
    private String lastUserId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read only once per instance, so reattaching keeps the first id seen as the baseline.
        if (lastUserId == null) {
            lastUserId = readUserId();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded stays set, so a view created again later does not trigger lazyLoad a second
        // time.
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; tryLazyLoad then waits for onViewCreated.
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
        checkUserId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
            checkUserId();
        }
    }

    private void tryLazyLoad() {
        // All four conditions must hold, so whichever of these callbacks comes last starts the
        // load.
        if (!lazyLoaded && viewCreated && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    private void checkUserId() {
        String current = readUserId();
        // No change is reported when either id is null; the first id read just becomes the
        // baseline.
        if (current != null && lastUserId != null && !TextUtils.equals(current, lastUserId)) {
            lastUserId = current;
            onUserIdChanged(current);
        } else if (current != null) {
            lastUserId = current;
        }
    }

    @Nullable
    private String readUserId() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // A missing key reads as an empty string, not null, so an empty id after a stored one
        // counts as a change.
        return context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE).getString(KEY_UID, "");
    }

    /**
     * The first load of data, put off until the fragment is shown.
     */
    protected void lazyLoad() {
    }

    /**
     * The logged-in user changed while this fragment was kept.
     */
    protected void onUserIdChanged(String newId) {
    }
}
