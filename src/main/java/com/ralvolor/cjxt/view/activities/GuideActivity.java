/*
 * Shows first-run guide images in a ViewPager with a dot indicator. A page listener keeps the
 * indicator in step and reveals the start text only on the last page. Tapping that text records
 * completion in preferences, opens MainActivity and closes the guide.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.MainActivity;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.GuideAdapter;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.BottomLineLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager mVp_guide;
    private TextView mTv_guide_start;
    private BottomLineLayout mIndicator;

    @Override
    protected int bindLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        mVp_guide = (ViewPager) findViewById(R.id.vp_guide);

        mTv_guide_start = (TextView) findViewById(R.id.tv_guide_start);
        mIndicator = (BottomLineLayout) findViewById(R.id.indicator_point);
        // List order is page order, and the list size drives both the adapter and the indicator
        // count.
        List<Integer> model = new ArrayList<>();
        model.add(R.drawable.guide1);
        model.add(R.drawable.guide2);
        model.add(R.drawable.guide3);

        // Sizing the indicator from model.size() keeps the number of dots equal to the number of
        // pages when images are added or removed.
        mIndicator.initViews(model.size(), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
        mVp_guide.setAdapter(new GuideAdapter(model, mContext));
        // Hidden at first because the pager opens on page 0, which is not the last of the three
        // pages.
        mTv_guide_start.setVisibility(View.GONE);

        mVp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last index is count - 1; with three images, only position 2 shows the start
                // text, and swiping back to 0 or 1 hides it again.
                if (position == mVp_guide.getAdapter().getCount() - 1) {
                    mTv_guide_start.setVisibility(View.VISIBLE);
                } else
                    mTv_guide_start.setVisibility(View.GONE);
                mIndicator.changePosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTv_guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "guide_finished" flag is written to the default SPUtils store before
                // leaving.
                SPUtils.getInstance().put("guide_finished", true);
                startActivity(new Intent(mContext, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }

    @Override
    protected void setListener() {


    }


}
