/*
 * Hosts two login fragments in one container, phone login and third-party login, and shows one at
 * a time by hiding the other. Fragments are looked up by tag before they are created, so a
 * recreated activity reuses the restored ones instead of adding duplicates. Third-party login is
 * shown first. Activity results either finish a phone-binding step or go to the QQ and Sina login
 * helpers.
 */
package com.calnovia.iwherego.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;

public class LoginActivity extends BaseActivity {

    private PhoneLoginFragment phoneLoginFragment;
    private SanFangLoginFragment sanFangLoginFragment;

    @BindView(R.id.frag_content)
    FrameLayout fragContent;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        init();

    }

    private void init() {
        FragmentManager fManager = getSupportFragmentManager();
        phoneLoginFragment = (PhoneLoginFragment) fManager.findFragmentByTag("phoneLogin");
        sanFangLoginFragment = (SanFangLoginFragment) fManager.findFragmentByTag("sanFangLogin");
        // Both fragments sit in frag_content at once; visibility, not replacement, decides which
        // one the user sees.
        FragmentTransaction ft = fManager.beginTransaction();
        if (phoneLoginFragment == null) {
            phoneLoginFragment = new PhoneLoginFragment();
            ft.add(R.id.frag_content, phoneLoginFragment, "phoneLogin");
        }
        if (sanFangLoginFragment == null) {
            sanFangLoginFragment = new SanFangLoginFragment();
            ft.add(R.id.frag_content, sanFangLoginFragment, "sanFangLogin");
        }
        ft.commit();
        showSanFangLogin();
    }

    /**
     * The hidden fragment stays attached and keeps its state; showPnoneLogin does the reverse
     * swap.
     */
    public void showSanFangLogin() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        ft.hide(phoneLoginFragment).show(sanFangLoginFragment).commit();
    }

    public void showPnoneLogin() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        ft.hide(sanFangLoginFragment).show(phoneLoginFragment).commit();
    }
    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the inflated layout, so it follows super.onCreate.
        ButterKnife.bind(this);
    }

    public void backActivity() {
        // Reports success to the screen that started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 with RESULT_OK marks a finished phone binding, after which the
        // third-party fragment reloads user info. Every other result goes to both the QQ and Sina
        // helpers, since either may own it.
        if (requestCode == 102 && resultCode == RESULT_OK)
        {
            Log.i("Info","=================onActivityResult=号码绑定成功");
            sanFangLoginFragment.getUserInfo();
        } else
        {
            IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
            IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);
        }
    }
}
