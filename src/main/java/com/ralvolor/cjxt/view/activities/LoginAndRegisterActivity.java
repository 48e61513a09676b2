/*
 * Hosts a login fragment and a register fragment in a ViewPager, with a TabIndicator showing the
 * titles in mDatas. initView creates both fragments in login-then-register order and registers
 * with EventBus. initData builds a FragmentPagerAdapter over mTabContents and links the indicator
 * to the pager at page 0. Posting the string page-login switches back to the login page, and the
 * exit icon finishes the activity.
 */
package com.ralvolor.cjxt.view.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.TabIndicator;
import com.ralvolor.cjxt.view.fragments.LoginFragment;
import com.ralvolor.cjxt.view.fragments.RegisterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 登录和注册的界面核心代码
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private TabIndicator mTabIndicator;
    /**
     * Tab titles, matched by index to mTabContents: position 0 is login and position 1 is
     * register.
     */
    private List<String> mDatas = Arrays.asList("登录", "注册");
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private ImageView iv_exit, iv_logo;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabIndicator = (TabIndicator) findViewById(R.id.tab);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        mTabContents.add(loginFragment);
        mTabContents.add(registerFragment);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        iv_exit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter hands back the fragment instances held in mTabContents and does not build
        // new ones per position.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
        mTabIndicator.setTabItemTitles(mDatas);
        mViewPager.setAdapter(mAdapter);

        // Links the indicator to the pager and starts it on position 0, the login tab.
        mTabIndicator.setViewPager(mViewPager, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {
        // Any other string posted on EventBus is ignored here.
        if ("page-login".equals(type)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initView, so events are no longer delivered
        // to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
