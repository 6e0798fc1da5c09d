/*
 * Shows a two-row settings menu: change password and customer service hotline. initview sets up
 * the list's vertical layout and indented divider. initData builds the rows and the adapter.
 * initListener opens a screen based on which row was tapped. initListener calls into the adapter
 * that initData creates, so it depends on running after initData.
 */
package cn.zennelin.repay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.MyBean;
import cn.zennelin.repay.view.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
public class SettingActivity extends BasicToolBarActivity {
    private RecyclerView rv_list;
    private MyAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.ac_setting;
    }

    @Override
    public void initview() {
        rv_list=findViewById(R.id.rv_list);
        setTitle("系统设置");
        LinearLayoutManager systemmanager=new LinearLayoutManager(this);
        systemmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(systemmanager);
        SpaceItemDecoration itemDecoration1 = new SpaceItemDecoration(0, 0, 1, 0);
        itemDecoration1.setDivider(0.5f,getResources().getColor(R.color.my_item), 1);
        itemDecoration1.setDividerPadding(this,13,10,0,0);
        rv_list.addItemDecoration(itemDecoration1);
    }

    @Override
    public void initData() {
        List<MyBean> ls = new ArrayList<>();
        // The leading 0 and the empty Intent are not used for navigation here; the tapped row is
        // opened by its position in initListener.
        ls.add(new MyBean(0,"修改密码",new Intent()));
        ls.add(new MyBean(0,"客服热线",new Intent()));
        adapter=new MyAdapter(ls);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Positions 0 and 1 match the order of rows added in initData; reordering the list means
        // changing this switch too. Any other position does nothing.
        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
               switch(page){
                   case 0:
                       //修改密码
                       goAcitvity(ForgotPassWordActivity.class);
                       break;
                   case 1:
                       //客服热线
                       goAcitvity(CustomerServiceActivity.class);
                       break;
               }
            }
        });
    }
}
