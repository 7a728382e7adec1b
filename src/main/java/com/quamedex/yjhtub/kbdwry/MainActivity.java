/*
 * Main screen that pages through eight feature fragments in a ViewPager and mirrors them as tabs.
 * init builds a fragment list and a title list and hands both to FragmentAdapter. It then links
 * the TabLayout so that tab taps and swipes stay in step.
 */
package com.quamedex.yjhtub.kbdwry;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.adapter.FragmentAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.fragment.IconFragment;
import com.quamedex.yjhtub.kbdwry.fragment.ImageFragment;
import com.quamedex.yjhtub.kbdwry.fragment.PasswordMakeFragment;
import com.quamedex.yjhtub.kbdwry.fragment.SetFragment;
import com.quamedex.yjhtub.kbdwry.fragment.SignFragment;
import com.quamedex.yjhtub.kbdwry.fragment.Tab2Frament;
import com.quamedex.yjhtub.kbdwry.fragment.Tab3Frament;
import com.quamedex.yjhtub.kbdwry.fragment.Tab4Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.yjhtub.kbdwry.R;

/**
 * 主界面：底部标签切换各个功能页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new ImageFragment(), new IconFragment(),
                new Tab2Frament(), new Tab3Frament(), new SignFragment(), new PasswordMakeFragment(),
                new Tab4Fragment(), new SetFragment()));
        // Titles are matched to fragments by index, so both lists must keep the same order and
        // length. Adding a page means adding an entry to both lists.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("壁纸", "图标", "logo", "气泡", "签名", "密码", "语录", "设置"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps one page on each side of the current one alive; pages further away may have their
        // views torn down as the user swipes.
        viewPager.setOffscreenPageLimit(1);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
