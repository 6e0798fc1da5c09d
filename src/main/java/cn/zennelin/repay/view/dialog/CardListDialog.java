/*
 * Bottom sheet that lists credit cards in a vertical RecyclerView with dividers, so the user can
 * pick one and confirm. Callers set the title, the card list and the OnCardDialogClick before the
 * dialog builds its views, because initData copies the title and the list into the view and the
 * adapter once. A row tap reports the view and position through onItemConfirm and remembers that
 * card. The confirm button then passes the remembered card to onConfirm, and the close icon
 * dismisses the dialog.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.view.adapter.DialogCardListAdapter;

import java.util.ArrayList;

public class CardListDialog extends BasicDialog implements View.OnClickListener {
    /**
     * setData only stores the list; it reaches the adapter when initData runs.
     */
    private ArrayList<SysCreditCard> list;
    private RecyclerView rv_cardlist;
    private DialogCardListAdapter adapter;
    private Button bt_confirm;
    private TextView tv_title;
    private ImageView iv_cencle;
    private String title;
    /**
     * The card chosen by the last row tap. It is null until a row is tapped, and in that case
     * onConfirm receives null.
     */
    private SysCreditCard sysCreditCard;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(ArrayList<SysCreditCard> list) {
        this.list = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cardlist;
    }

    @Override
    public void initview(View v) {
        rv_cardlist = v.findViewById(R.id.rv_cardlist);
        bt_confirm = v.findViewById(R.id.bt_confirm);
        tv_title = v.findViewById(R.id.tv_title);
        iv_cencle = v.findViewById(R.id.iv_cencle);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_cardlist.setLayoutManager(manager);
        adapter = new DialogCardListAdapter();
        rv_cardlist.setAdapter(adapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 11, 11);
        decoration.setDivider(1, getResources().getColor(R.color.d_item), 1);
        rv_cardlist.addItemDecoration(decoration);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter.setData(list);
        tv_title.setText(title);
        bt_confirm.setOnClickListener(this);
        iv_cencle.setOnClickListener(this);

        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                // The selection is recorded only while a listener is set, and only for a position
                // inside the list. A missing list or an out-of-range position keeps the previous
                // selection.
                if (onCardDialogClick != null) {
                    onCardDialogClick.onItemConfirm(v, page);
                    if (list != null && page < list.size()) {
                        sysCreditCard = list.get(page);
                    }
                }

            }
        });
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams attributes) {
        super.initLayoutParams(attributes);
        attributes.gravity = Gravity.BOTTOM;
    }

    @Override
    protected int getDialogHeght() {
        // Two thirds of the window height; for example, a 1920-pixel window gives 3840 / 3 = 1280.
        return CustomUtility.getWindowHeight(getContext()) * 2 / 3;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        // Both handlers sit inside the null check, so without a listener neither button does
        // anything, including the close icon.
        if (onCardDialogClick != null)
            switch (v.getId()) {
                case R.id.bt_confirm:
                    onCardDialogClick.onConfirm(sysCreditCard);
                    break;

                case R.id.iv_cencle:
                    dismiss();
                    break;
            }
    }

    private OnCardDialogClick onCardDialogClick;

    public void setOnCardDialogClick(OnCardDialogClick onCardDialogClick) {
        this.onCardDialogClick = onCardDialogClick;
    }

    public interface OnCardDialogClick {

        void onConfirm(SysCreditCard selectCard);

        void onItemConfirm(View v, int position);
    }

}
