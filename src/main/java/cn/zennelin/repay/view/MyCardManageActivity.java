/*
 * Shows the card wallet screen with two pages, credit cards and then debit cards, each with a
 * matching tab, plus a toolbar action for adding a card. Tabs and pager stay in step through
 * updateTAB, which is called with isshow true from tab clicks and with false from onPageSelected.
 * The toolbar button opens a menu built from list. Choosing an item calls onItem, which starts
 * AddCreditActivity for a result. When that screen returns the expected codes, every
 * MyCreditCardFragment held by the fragment manager is told to reload.
 */
package cn.zennelin.repay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.adapter.FragmentPageAdapter;
import cn.zennelin.repay.view.fragment.MyCreditCardFragment;
import cn.zennelin.repay.view.fragment.MyDebitCardFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCardManageActivity extends BasicToolBarActivity implements View.OnClickListener, BasicToolBarActivity.OnClickMenu {

    private ViewPager vp_card;

    private TextView tv_creditcard;
    private TextView tv_debitcard;
    /**
     * Menu entries handed to createMenu. initData() adds a single entry, and the menu shows
     * whatever the list holds when the button is pressed.
     */
    List<String> list = new ArrayList<>();
    /**
     * Request code 54 tags the add-card launch so onActivityResult can recognise its reply.
     */
    private final int mrequestcode =54;
    /**
     * Code 55 is passed into the add-card intent, and it is the only result code that triggers a
     * refresh on return.
     */
    private final int mresultcode =55;
    @Override
    public int getLayoutId() {
        return R.layout.ac_mycardmanage;
    }

    @Override
    public void initview() {
        vp_card = findViewById(R.id.vp_card);
        tv_creditcard = findViewById(R.id.tv_creditcard);
        tv_debitcard = findViewById(R.id.tv_debitcard);
    }

    @Override
    public void initData() {
        list.add("信用卡");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("我的卡包");
        // Registers this activity so that onItem receives the choice made from the toolbar menu.
        setOnClickMenu(this);
        setToolbarRight("新增", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMenu(list);
            }

        });
        // Selects the credit card tab before the pages exist. isshow is false, so the pager is not
        // touched.
        updateTAB(R.id.tv_creditcard, false);
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        //我的信用卡
        fragmentList.add(MyCreditCardFragment.newInstance());
        //我的储蓄卡
        fragmentList.add(MyDebitCardFragment.newInstance());
        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        vp_card.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tv_creditcard.setOnClickListener(this);
        tv_debitcard.setOnClickListener(this);
        vp_card.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        updateTAB(R.id.tv_creditcard, false);
                        break;
                    case 1:
                        updateTAB(R.id.tv_debitcard, false);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (!updateTAB(v.getId(), true)) {
            switch (v.getId()) {

            }

        }
    }

    /**
     * Gives the chosen card tab the selected style and the other tab the plain style. With isshow
     * true it also moves the pager to page 0 or 1. For any other id it changes nothing and returns
     * false.
     */
    private boolean updateTAB(@IdRes int id, boolean isshow) {
        boolean istrue = true;
        switch (id) {
            case R.id.tv_creditcard:
                tv_creditcard.setTextAppearance(this, R.style.card_tabletitle_yse_left_style);
                tv_creditcard.setBackground(getResources().getDrawable(R.drawable.tv_title_left_backage));

                tv_debitcard.setTextAppearance(this, R.style.card_tabletitle_no_right_style);
                tv_debitcard.setBackground(getResources().getDrawable(R.drawable.tv_title_no_right_backage));

                if (isshow) {
                    vp_card.setCurrentItem(0);
                }
                break;
            case R.id.tv_debitcard:
                tv_creditcard.setTextAppearance(this, R.style.card_tabletitle_no_left_style);
                tv_creditcard.setBackground(getResources().getDrawable(R.drawable.tv_title_no_left_backage));

                tv_debitcard.setTextAppearance(this, R.style.card_tabletitle_yse_right_style);
                tv_debitcard.setBackground(getResources().getDrawable(R.drawable.tv_title_right_backage));
                if (isshow) {
                    vp_card.setCurrentItem(1);
                }
                break;
            default:
                istrue = false;
                break;
        }
        return istrue;
    }

    /**
     * The chosen menu position is ignored, so any item opens the add-card screen.
     */
    @Override
    public void onItem(int page) {
        Intent intent = AddCreditActivity.newInitIntent(this, mresultcode);
        startActivityForResult(intent,mrequestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, result 55 for request 54 refreshes the list, while a
        // cancel returns a different result code and leaves the list as it is.
        if(requestCode ==mrequestcode&& resultCode==mresultcode ){
            // Walks every attached fragment rather than the pager adapter. It calls onRenovate
            // only on credit card fragments, so the debit page is left alone.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCreditCardFragment) {
                    ((MyCreditCardFragment) fragment).onRenovate();
                }
            }
        }
    }
}
