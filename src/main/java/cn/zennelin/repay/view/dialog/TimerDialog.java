/*
 * Shows a titled, full-width grid of the numbers 1 to max (31 unless given) and reports the tapped
 * number as a string before closing. newInstance stores the title and the optional max in the
 * arguments. initview reads both and sets up a six-column grid. initData builds the number list
 * and an adapter whose item clicks index into that same list. To receive the choice, a caller
 * registers an onTimerItem before the dialog is shown.
 */
package cn.zennelin.repay.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.zennelin.repay.R;

import java.util.ArrayList;

public class TimerDialog extends BasicDialog {
    private static final String key = "title";
    private TextView tv_title;
    private BaseRecycleView rv_time;
    private static final String MAX = "MAX";
    /**
     * Default upper bound, kept when the arguments carry no MAX entry.
     */
    private int max = 31;

    private onTimerItem onTimerItem;

    public static TimerDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(key, title);
        TimerDialog fragment = new TimerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static TimerDialog newInstance(String title, int max) {
        Bundle args = new Bundle();
        args.putString(key, title);
        args.putInt(MAX, max);
        TimerDialog fragment = new TimerDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_timer;
    }

    @Override
    public void initview(View v) {
        tv_title = v.findViewById(R.id.tv_title);
        rv_time = v.findViewById(R.id.rv_time);
        tv_title.setText(getArguments().getString(key));
        // getInt falls back to the current value, so newInstance(title) keeps 31, and a max of 0
        // or below leaves the grid empty.
        max = getArguments().getInt(MAX, max);
        // With six columns, the default 31 entries fill five full rows plus a sixth row with a
        // single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 20, 20);
        decoration.setDivider(0.5f, getResources().getColor(R.color.white), 3);
        rv_time.addItemDecoration(decoration);
        rv_time.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final ArrayList<String> data = new ArrayList<>();
        // The list starts at 1, so grid position p shows the number p + 1.
        for (int i = 1; i <= max; i++) {
            data.add(String.valueOf(i));
        }
        final TimerAdapter adapter = new TimerAdapter(data);
        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                // The listener is optional, and the dialog closes after any tap whether or not one
                // is set.
                if (onTimerItem != null) {
                    // page is the adapter position, so tapping position 4 sends the string "5".
                    onTimerItem.onItem(data.get(page));
                }
                dismiss();
            }
        });
        rv_time.setAdapter(adapter);
    }

    public void setOnTimerItem(TimerDialog.onTimerItem onTimerItem) {
        this.onTimerItem = onTimerItem;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeght() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public interface onTimerItem {
        void onItem(String item);
    }

    class TimerAdapter extends BaseRecycleView.BaseRecycleAdapter<TimerAdapter.ViewHolder> {
        private ArrayList<String> data;

        public TimerAdapter(ArrayList<String> data) {
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null root, the layout_ attributes on the row's top view are ignored.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timertext, null, false);
            // Each holder gets the adapter's item listener so that its clicks can be reported by
            // position.
            ViewHolder viewHolder = new ViewHolder(view, onItemListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv_timertext.setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends BaseRecycleView.BaseViewHolder {
            TextView tv_timertext;

            public ViewHolder(View itemView, BaseRecycleView.OnItemListener onItemListener) {
                super(itemView, onItemListener);
                tv_timertext = itemView.findViewById(R.id.tv_timertext);
            }

        }

    }


}
