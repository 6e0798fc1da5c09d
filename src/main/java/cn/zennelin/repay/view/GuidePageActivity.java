/*
 * Three-page intro carousel. initview inflates the three page layouts into a list, hands the list
 * to BaseVPVAdapter on the ViewPager, and takes the start button from the third page. setListener
 * keeps the radio-group indicator in step with the current page. The button opens LoginActivity
 * and finishes this screen.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.adapter.BaseVPVAdapter;

import java.util.ArrayList;

/**
 * 文件描述：引导页
 */
public class GuidePageActivity extends BaseActivity {


    private ViewPager vpGuidePage;
    private RadioGroup rgGuidePage;
    private RadioButton rbGuide1,rbGuide2,rbGuide3;

    private View guide1,guide2,guide3;
    private ArrayList<View> pagers;
    private LayoutInflater inflater;
    private Button btNowExperience;  //立即体验按钮

    @Override
    public int getLayoutId() {
        return R.layout.ac_guide_page;
    }

    @Override
    public void initview() {

        vpGuidePage = findViewById(R.id.vpGuidePage);
        rgGuidePage = findViewById(R.id.rgGuidePage);
        rbGuide1 = findViewById(R.id.rbGuide1);
        rbGuide2 = findViewById(R.id.rbGuide2);
        rbGuide3 = findViewById(R.id.rbGuide3);
        pagers = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        //把 view_guid1 — view_guid3 添加到集合中
        guide1 = inflater.inflate(R.layout.view_guid1, null);
        guide2 = inflater.inflate(R.layout.view_guid2,null);
        guide3 = inflater.inflate(R.layout.view_guid3,null);

        pagers.add(guide1);
        pagers.add(guide2);
        pagers.add(guide3);

        BaseVPVAdapter adapter = new BaseVPVAdapter(pagers);
        vpGuidePage.setAdapter(adapter);
        // The button is looked up in the inflated third page, not in the activity layout, because
        // it lives in that page's view.
        btNowExperience = guide3.findViewById(R.id.btNowExperience);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // This needs initview to have run first; otherwise btNowExperience is still null.
        setListener();
    }

    public void setListener(){
        //立即体验按钮监听
        btNowExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAcitvity(LoginActivity.class);
                // Finishing means back from the login screen does not return to the intro.
                finish();
            }
        });

        vpGuidePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 2 is ViewPager.SCROLL_STATE_SETTLING, so the indicator changes when a swipe
                // starts settling, based on the pager's current item.
                if (state == 2) {
                    int page = vpGuidePage.getCurrentItem();
                    if (page == 0) {
                        rgGuidePage.check(rbGuide1.getId());

                    } else if (page == 1) {
                        rgGuidePage.check(rbGuide2.getId());

                    } else {
                        rgGuidePage.check(rbGuide3.getId());
                    }
                }
            }
        });
    }
}
