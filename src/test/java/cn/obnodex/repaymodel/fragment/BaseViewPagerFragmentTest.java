/*
 * Checks that BaseViewPagerFragment calls requestData once for each view a page creates, and only
 * when that page becomes the shown one. Three pages sit in a FragmentPagerAdapter. Each Page
 * counts its requests and notes whether a view existed at each call. Moving between pages shows
 * that revisiting a page with a live view does not request again. A page whose view was destroyed
 * and rebuilt requests once more when shown.
 */
package cn.obnodex.repaymodel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseViewPagerFragmentTest {

    public static class Page extends BaseViewPagerFragment {
        int requests;
        /**
         * Starts true and is ANDed on each request, so a single request made without a view leaves
         * it false for good.
         */
        boolean viewAtRequest = true;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initview(View v) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public boolean requestData() {
            requests++;
            viewAtRequest &= getView() != null;
            return false;
        }
    }

    @Test
    public void requestDataRunsOncePerViewWhenItsPageIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter needs the pager to have an id, because it uses that id to tag and
        // find its fragments.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page[] pages = {new Page(), new Page(), new Page()};
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Idling the main looper runs the pending layout and fragment transactions, so the pages
        // are created and attached.
        shadowOf(Looper.getMainLooper()).idle();
        // The first page is made visible before its view exists.
        assertEquals(1, pages[0].requests);
        // With the default offscreen limit of one, page 1 already has its view, but it has not
        // been shown, so it has not requested anything.
        assertEquals(0, pages[1].requests);
        assertTrue(pages[1].getView() != null);

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[0].requests);
        // Returning to page 0 while its view is still alive does not request again, and page 1
        // requested once when it was shown.
        assertEquals(1, pages[1].requests);

        // Page 2 drops page 0's view; its new view asks again once shown.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // From page 2, page 0 lies beyond the offscreen limit, so the adapter detaches it and its
        // view is destroyed.
        assertTrue(pages[0].getView() == null);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt view of page 0 requests once more when shown, giving 2. Page 2 requested
        // once when it was current.
        assertEquals(2, pages[0].requests);
        assertEquals(1, pages[2].requests);
        assertTrue(pages[0].viewAtRequest && pages[1].viewAtRequest && pages[2].viewAtRequest);
    }
}
