package cn.obnodex.repaymodel.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView whose adapters and holders report row clicks and long clicks with the row position.
 */
public class BaseRecycleView extends RecyclerView {

    public BaseRecycleView(Context context) {
        super(context);
    }

    public BaseRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * page is the position of the tapped row.
     */
    public interface OnItemListener {
        void onclickitem(View v, int page);
    }

    /**
     * page is the position of the long-pressed row.
     */
    public interface OnItemlongListener {
        void onItemlongListener(View v, int page);
    }

    /**
     * Holds the listeners; subclasses hand them to their holders in onCreateViewHolder, so they
     * must be set before the rows are created (the first layout after setAdapter).
     */
    public static abstract class BaseRecycleAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
        protected OnItemListener onItemListener;
        protected OnItemlongListener onItemlongListener;

        public void setOnItemListener(OnItemListener onItemListener) {
            this.onItemListener = onItemListener;
        }

        public void setOnItemLongListener(OnItemlongListener onItemlongListener) {
            this.onItemlongListener = onItemlongListener;
        }
    }

    /**
     * A holder given a listener reports taps on its whole row; without one the row is not clickable.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            this(itemView, null, null);
        }

        public BaseViewHolder(View itemView, OnItemListener onItemListener) {
            this(itemView, onItemListener, null);
        }

        public BaseViewHolder(View itemView, final OnItemListener onItemListener, final OnItemlongListener onItemlongListener) {
            super(itemView);
            if (onItemListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemListener.onclickitem(v, getLayoutPosition());
                    }
                });
            }
            if (onItemlongListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemlongListener.onItemlongListener(v, getLayoutPosition());
                        return true;
                    }
                });
            }
        }
    }
}
