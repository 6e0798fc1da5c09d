/*
 * Shows a preview of a generated repayment plan and lets the user start it. The arguments given to
 * newInstance are read back in onAttach, which at once shows the loading view and asks the
 * presenter for a preview. The presenter answers through toPreview_Success or toPreview_fail. A
 * successful preview is kept in bean, so the start button can send its id, the card id from the
 * preview request and the ticket id to excpayment. The progress dialog shown on start is dismissed
 * by either excpayment callback.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.manager.mvp.MakePlanListFragmentMVPManager;
import cn.zennelin.repay.presenter.MakePlanListPresenter;
import cn.zennelin.repay.view.MakePlanListActivity;
import cn.zennelin.repay.view.adapter.MakePlanSAdapter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

public class MakePlanListFragment extends StateFragment implements MakePlanListFragmentMVPManager.MainView, View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onAttach reads back for the three arguments.
     */
    private static final String PREVIEWREQUEST = "PREVIEWREQUEST";
    private static final String MAKEPLANBEAN = "MAKEPLANBEAN";
    private static final String TICKET_ID = "TICKET_ID";
    private MakePlanSAdapter adapter;
    private RecyclerView rv_playlist;
    private MakePlanTypeBean typebean;
    /**
     * Preview result, set only by toPreview_Success; the start button reads its id.
     */
    private MakePlanBean bean;
    private PreviewRequest previewRequest;
    private MakePlanListPresenter presenter;
    /**
     * One dialog is created per fragment instance and reused for every start attempt.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在启动计划...", false);

    private TextView tv_settingplan, tv_startplan;
    private String ticket_ID;

    /**
     * ticket_ID is stored with putSerializable but read with getString in onAttach. A String is
     * Serializable, so getString returns the same object.
     */
    public static MakePlanListFragment newInstance(PreviewRequest request, MakePlanTypeBean bean, String ticket_ID) {
        Bundle args = new Bundle();
        args.putSerializable(PREVIEWREQUEST, request);
        args.putSerializable(MAKEPLANBEAN, bean);
        args.putSerializable(TICKET_ID, ticket_ID);
        MakePlanListFragment fragment = new MakePlanListFragment();
        fragment.setArguments(args);
        fragment.isIntiiated = true;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_makeplan;
    }

    @Override
    public void initview(View v) {
        rv_playlist = v.findViewById(R.id.rv_playlist);
        tv_settingplan = v.findViewById(R.id.tv_settingplan);
        tv_startplan = v.findViewById(R.id.tv_startplan);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_playlist.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 2, 2);
        decoration.setDivider(1, getResources().getColor(R.color.d_item), 1);
        rv_playlist.addItemDecoration(decoration);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        tv_settingplan.setOnClickListener(this);
        tv_startplan.setOnClickListener(this);
    }

    /**
     * Returns false and requests nothing, because the preview request is issued from onAttach
     * instead.
     */
    @Override
    public boolean requestData() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        Bundle bundle = getArguments();
        // The null check means a fragment that attaches again keeps its first presenter. The
        // preview is still requested again on each attach that finds arguments.
        if (presenter == null) {
            presenter = new MakePlanListPresenter();
            presenter.attr(this);
        }
        if (bundle != null) {
            ticket_ID = bundle.getString(TICKET_ID);
            typebean = (MakePlanTypeBean) bundle.getSerializable(MAKEPLANBEAN);
            previewRequest = (PreviewRequest) bundle.getSerializable(PREVIEWREQUEST);
            // The loading view stays until one of the preview callbacks replaces it with the list
            // or the no-data view.
            showLoading();
            presenter.toPreview(previewRequest);
        }
        super.onAttach(context);
    }


    @Override
    public void toPreview_Success(MakePlanBean bean) {
        // Switches from the loading view back to the content view before the list is filled.
        recoveryChildView();
        this.bean = bean;
        adapter = new MakePlanSAdapter(previewRequest, typebean, bean);
        rv_playlist.setAdapter(new MakePlanSAdapter(previewRequest, typebean, bean));
    }

    @Override
    public void toPreview_fail(int errorcode, String message) {
        // The no-data view gets a retry handler that shows loading again and repeats the preview
        // with the same stored previewRequest.
        showNoData(message, "重试", new NoDataFragment.OnClickRenovate() {
            @Override
            public void onRenovate() {
                showLoading();
                presenter.toPreview(previewRequest);
            }
        });
    }

    @Override
    public void excpayment_fail(int errorcode, String message) {
        // The dialog is dismissed on failure as well as on success, so it never stays up once the
        // call has answered.
        progressDialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void excpayment_success(String test) {
        progressDialog.dismiss();
        // Other screens are told about the new plan through the inherited sendMyBroadCase before
        // the host activity's finll is called.
        sendMyBroadCase("MAKEPLANSUCCESS");
        ToastUtility.showToast(test);
        ((MakePlanListActivity) getActivity()).finll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settingplan:
                ((MakePlanListActivity) getActivity()).finish();
                break;
            case R.id.tv_startplan:
                progressDialog.show(getFragmentManager(), "load");
                // Combines the plan id from the preview result, the card id from the original
                // preview request and the ticket id from the arguments.
                presenter.excpayment(bean.getId(), previewRequest.getCardId(),ticket_ID);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter that onAttach attached; the null check covers a fragment
        // destroyed before any attach.
        if (presenter != null) {
            presenter.lose();
        }
    }
}
