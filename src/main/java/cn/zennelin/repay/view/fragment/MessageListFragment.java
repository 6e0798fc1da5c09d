/*
 * Lists the messages of one type and opens a tapped message's full content in a text dialog. The
 * first load happens in requestData, which reads the type, creates the presenter and asks for page
 * 0. Swipe-to-refresh resets page to 0 and repeats the same request. Both callbacks stop the
 * refresh spinner; success replaces the adapter's list and failure shows the no-data view.
 */
package cn.zennelin.repay.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.db.MessageResult;
import cn.zennelin.repay.manager.mvp.MessagListFragmentMVPManager;
import cn.zennelin.repay.presenter.MessageListFragmentPresenter;
import cn.zennelin.repay.view.adapter.MessageListAdapter;
import cn.zennelin.repay.view.dialog.TextDialog;

import java.util.List;

public class MessageListFragment extends StateFragment implements MessagListFragmentMVPManager.MainView {
    private SwipeRefreshLayout swipe_load;
    private RecyclerView rv_message;

    private static final String TYPEKEY = "TYPEKEY";
    private String type;
    /**
     * A single dialog instance is reused for every tapped message; its text is replaced before
     * each show.
     */
    private TextDialog textDialog = TextDialog.newInstance();

    private MessageListFragmentPresenter presenter;
    private MessageListAdapter adapter;
    /**
     * Page index sent with each request. The shown code only ever sets it to 0, so every request
     * asks for the first page.
     */
    private int page = 0;

    public static MessageListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPEKEY, type);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fg_messagelist;
    }

    @Override
    public void initview(View v) {
        rv_message = v.findViewById(R.id.rv_message);
        swipe_load = v.findViewById(R.id.swipe_load);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        // The refresh handler relies on presenter and type, both of which requestData sets.
        swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                presenter.requestMessage(type, page);
            }
        });
    }

    private void initAdapter() {
        // The guard sets up the adapter, layout manager and divider only once. Without it, a
        // repeated initData would stack a second divider decoration.
        if (adapter == null) {
            adapter = new MessageListAdapter();
            adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
                @Override
                public void onclickitem(View v, int page) {
                    MessageResult messageResult = adapter.getList().get(page);
                    // A null entry in the list opens no dialog.
                    if (messageResult != null) {
                        textDialog.setText(messageResult.getContent());
                        textDialog.show(getFragmentManager(), "message");
                    }
                }
            });
            rv_message.setAdapter(adapter);
            SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 1, 1);
            decoration.setDivider(1, getResources().getColor(R.color.makeplay_b_color), 1);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_message.setLayoutManager(manager);
            rv_message.addItemDecoration(decoration);
        }
    }

    @Override
    public boolean requestData() {
        // The type is read here rather than in initData because this is where the first request is
        // made.
        type = getArguments().getString(TYPEKEY);
        presenter = new MessageListFragmentPresenter();
        presenter.attr(this);
        showLoading();
        presenter.requestMessage(type, page);
        return false;
    }

    @Override
    public void message_success(List<MessageResult> results) {
        recoveryChildView();
        // The whole list is replaced, which matches every request being for page 0.
        adapter.setList(results);
        swipe_load.setRefreshing(false);
    }

    @Override
    public void message_fail(int status, String message) {
        showNoData(message);
        swipe_load.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
