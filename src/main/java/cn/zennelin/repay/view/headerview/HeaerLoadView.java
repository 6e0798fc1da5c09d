/*
 * Header view for the swipe-to-load layout that switches its label text and progress bar as the
 * library reports dragging, refreshing and completion. The child views are looked up only in
 * onFinishInflate, so the inflated layout must contain the tvLoadMore, ivSuccess and progressbar
 * ids before any trigger callback runs. onMove compares the drag offset with a fixed threshold to
 * choose between the pull prompt and the loading prompt.
 */
package cn.zennelin.repay.view.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zennelin.repay.R;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class HeaerLoadView extends RelativeLayout implements SwipeTrigger,SwipeRefreshTrigger {
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;

    /**
     * Drag threshold compared directly with the y passed to onMove, with no density conversion
     * applied.
     */
    private int mFooterHeight;


    public HeaerLoadView(Context context) {
        this(context, null);
    }

    public HeaerLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaerLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight = 60;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar  = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        tvLoadMore.setText("下拉刷新");
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the gesture is complete, the views keep whatever onComplete or onRefresh last set.
        if (!isComplete) {
            // ivSuccess is hidden on every move, and nothing in this class shows it again.
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // Example: y = 59 shows the pull prompt with no spinner, while y = 60 or more shows
            // the loading text with the spinner.
            if (y >= mFooterHeight) {
                progressBar.setVisibility(VISIBLE);
                tvLoadMore.setText("正在加载");
            } else {
                tvLoadMore.setText("下拉刷新");
            }

        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Only the text and spinner change here.
        tvLoadMore.setText("加载完成");
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {
        tvLoadMore.setText("正在加载");
        progressBar.setVisibility(VISIBLE);

    }
}
