package cn.obnodex.repaymodel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the base activities: keeps a list of the live ones so that exit() can close them all.
 * onCreate sets no content, so subclasses may still request window features after it.
 */
public abstract class BaseManagerActivity extends AppCompatActivity {
    /**
     * Touched only on the main thread, from the lifecycle callbacks and exit().
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * 退出APP：结束所有存活的activity
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
