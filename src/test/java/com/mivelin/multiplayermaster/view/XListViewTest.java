/*
 * Puts an XListView with two rows, pull-loading on and a counting listener into a set-up activity,
 * then drives it with touch events sent through the window's decor view and with taps on its
 * footer row. The activity field is set by showList and read by layOut, touch and the taps, so
 * showList must run first. One test pulls the header to trigger a refresh, the other taps the
 * footer to load more, each checking that the other callback stays silent.
 */
package com.mivelin.multiplayermaster.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.ListFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    /**
     * Counts the two callbacks so each test can check that one fired and the other did not.
     */
    static class RecordingListener implements XListView.XListViewListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    private Activity activity;

    private XListView showList(RecordingListener listener) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setPullLoadEnable(true);
        list.setXListViewListener(listener);
        activity.setContentView(list);
        // footer() searches the list's children, which a ListView creates only when laid out, so
        // this must come before it.
        GameStart.frame(activity);
        return list;
    }

    /** A layout pass of the window on the screen, as the window makes between two touch events. */
    private void layOut() {
        GameStart.layout(activity, activity.getWindow().getDecorView());
    }

    /** A finger at the list's height y, delivered to the window at the list's place. */
    private void touch(XListView list, int action, float y) {
        // getLocationInWindow gives the list's top-left corner in the window, so y is measured
        // from the list's top: with the list at window y 50, touch(list, ACTION_MOVE, 400) lands
        // at 450, always 10 pixels in from its left edge.
        int[] place = new int[2];
        list.getLocationInWindow(place);
        MotionEvent event = MotionEvent.obtain(0, 0, action, place[0] + 10, place[1] + y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // dispatchTouchEvent handles the event before returning, so it can go back to the pool
        // here.
        event.recycle();
    }

    /**
     * Returns the first child that is a ListFooterView; failing with AssertionError turns a
     * missing footer into a test failure rather than a null.
     */
    private static View footer(XListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListFooterView) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no footer row");
    }

    /** Pulling the header down and letting go refreshes through the listener until stopRefresh. */
    @Test
    public void pullingDownRefreshesUntilStopped() throws Exception {
        RecordingListener listener = new RecordingListener();
        XListView list = showList(listener);
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A 390-pixel pull from y 10 to 400, with a layout pass before the finger lifts.
        touch(list, MotionEvent.ACTION_MOVE, 400);
        layOut();
        touch(list, MotionEvent.ACTION_UP, 400);
        assertEquals(1, listener.refreshes);
        assertTrue(list.isRefreshing());
        // stopLoading is the call this test expects to end the refresh.
        list.stopLoading();
        assertFalse(list.isRefreshing());
        assertEquals(0, listener.loads);
    }

    /** The footer loads more through the listener; stopLoadMore ends the load; disabled, it never loads. */
    @Test
    public void footerLoadsMoreUntilStoppedAndOnlyWhileEnabled() throws Exception {
        RecordingListener listener = new RecordingListener();
        XListView list = showList(listener);
        View footer = footer(list);
        View progress = footer.findViewById(AppResources.IdRes.xlistview_footer_progressbar);
        GameStart.tap(activity, footer);
        assertEquals(1, listener.loads);
        assertEquals(View.VISIBLE, progress.getVisibility());
        list.stopLoadMore();
        // INVISIBLE rather than GONE, so the progress bar keeps its space in the footer.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        GameStart.tap(activity, footer);
        assertEquals(2, listener.loads);
        // With pull-loading off, a footer tap must leave the load count at 2.
        list.setPullLoadEnable(false);
        GameStart.tap(activity, footer);
        assertEquals(2, listener.loads);
        assertEquals(0, listener.refreshes);
    }
}
