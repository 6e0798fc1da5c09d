/*
 * Lists activation codes, one row per CodeReceive, showing the ciphertext form of each code with
 * share and copy buttons. Either button calls the toActivationON listener with the plain
 * activation code, and the copy action also passes true. getCode caches the text shown at each
 * position in codemap. Both adddate and update clear that cache and statusmap before notifying, so
 * rows rebind from the new data. adddate can supply a first list, while update only copies into
 * one that already exists.
 */
package cn.zennelin.repay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CodeReceive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:激活码适配器
 */
public class MyBrandnewCodeAdapter extends BaseRecycleView.BaseRecycleAdapter<MyBrandnewCodeAdapter.ViewHolder> {
    private ArrayList<CodeReceive> listdata;
    /**
     * Per-position flags kept by getStatus and setStatus, cleared together with codemap.
     */
    private Map<Integer, Boolean> statusmap = new HashMap<Integer, Boolean>();
    /**
     * Per-position cache of the text shown in tv_code, keyed by adapter position.
     */
    private Map<Integer, String> codemap = new HashMap<Integer, String>();

    /**
     * Copies into the existing list when there is one (other than nlistdata itself), otherwise
     * adopts the given list; nlistdata must not be null once a list exists.
     */
    public void adddate(ArrayList<CodeReceive> nlistdata) {
        if (listdata != null && listdata != nlistdata) {
            listdata.clear();
            listdata.addAll(nlistdata);
        } else {
            listdata = nlistdata;
        }
        statusmap.clear();
        codemap.clear();
        notifyDataSetChanged();
    }

    /**
     * With no list yet, or when nlistdata is the held list, nothing is copied; only the caches are
     * cleared and a refresh is sent.
     */
    public void update(ArrayList<CodeReceive> nlistdata) {
        if (listdata != null && listdata != nlistdata) {
            listdata.clear();
            listdata.addAll(nlistdata);
        }
        statusmap.clear();
        codemap.clear();
        notifyDataSetChanged();
    }

    public MyBrandnewCodeAdapter(ArrayList<CodeReceive> listdata) {
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brandnewcode, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Returns the stored flag when position is below the map's size; otherwise stores the given
     * default for that position and returns it.
     */
    private boolean getStatus(int position, boolean status) {
        if (position < statusmap.size()) {
            status = statusmap.get(position);
        } else {
            setStatus(position, status);
        }
        return status;
    }

    private void setStatus(int position, boolean status) {
        if (statusmap != null) {
            statusmap.put(position, status);
        }
    }
    /**
     * Uses the same size test as getStatus: once positions 0 and 1 are bound the map has size 2,
     * so rebinding position 1 returns the cached string instead of the new code.
     */
    private String getCode(int position, String code) {
        if (position < codemap.size()) {
            return codemap.get(position);
        } else {
            setCode(position, code);
        }
        return code;
    }

    private void setCode(int position, String code) {
        if (codemap != null) {
            codemap.put(position, code);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CodeReceive data = listdata.get(position);
        holder.tv_code.setText(getCode(position,data.getCiphertextcode()));
        // The listener is read only on tap, so setActivationON must be called before a button is
        // pressed.
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationON.onCheckedOk(data.getActivationcode());
            }
        });
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationON.onCheckedCopy(true,data.getActivationcode());
            }
        });
    }
    //点击按钮
    private toActivationON activationON;
    public void setActivationON(toActivationON activationON) {
        this.activationON = activationON;
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

     class ViewHolder extends BaseRecycleView.BaseViewHolder {
        TextView tv_code;
        TextView tv_copy;
        TextView tv_share;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_code=itemView.findViewById(R.id.tv_code);
            tv_copy=itemView.findViewById(R.id.tv_copy);
            tv_share=itemView.findViewById(R.id.tv_share);
        }
    }

    public interface toActivationON {
        void onCheckedOk(String code);//分享
        void onCheckedCopy(boolean ison, String code);//复制
    }
}
