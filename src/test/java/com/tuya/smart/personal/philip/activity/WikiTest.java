/*
 * Exercises the wiki category and product list pages and the customer-service page against the
 * test cloud. Pages are reached through the router, whose started intent routed captures, or are
 * built directly. Each list is the second child of a SwipeToLoadLayout, and pullUp fakes a finger
 * drag to drive its load-more footer. The tests check paging of ten per page that stops after the
 * last page, that a failed page is asked for again, and that an empty refresh clears the list and
 * lets refreshing restart. They also check where taps, long taps and the hotline lead.
 */
package com.tuya.smart.personal.philip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.jsbridge.WebContainerActivity;
import com.tuya.smart.personal.philip.ConnectServiceAcitivity;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.CloudServer;
import unnamed.AppContext;
import unnamed.R;
import unnamed.Router;

@Config(qualifiers = "w411dp-h1400dp")
public class WikiTest extends CloudTest {

    /**
     * Runs the router for a path and returns the intent it started on the application context,
     * without launching that activity.
     */
    private static Intent routed(String path) {
        Router.execute(Router.builder(AppContext.get(), path));
        return shadowOf(AppContext.get()).getNextStartedActivity();
    }

    /**
     * Pulls the list up by the distance, as a finger would, and lets go when asked to.
     */
    private static void pullUp(SwipeToLoadLayout layout, int distance, boolean release) {
        // All events share one timestamp; DOWN at y=600, then moves in 20px steps while y stays at
        // or above 600 - distance, so distance 40 sends 580 and 560, and 200 sends ten moves down
        // to 400.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 600 - distance; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Without release the drag stays open so the footer's pre-release label can be read; the
        // caller ends it with its own UP.
        if (release) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600 - distance, 0));
        }
    }

    @Test
    public void categoriesLoadTenSortedAPageUntilTheLastAndATapOpensTheProducts() throws Exception {
        Intent intent = routed("wiki_category");
        PhiWikiCategoryActivity activity = Robolectric.buildActivity(PhiWikiCategoryActivity.class, intent).setup().get();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_layout_container);
        RecyclerView list = (RecyclerView) swipe.getChildAt(1);
        // The first page brings ten categories, and the top five appear in the expected sorted
        // order.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("Lamps", "Air fryers", "Shavers", "Irons", "Air purifiers"),
                TestSupport.visibleTexts(list).subList(0, 5));

        TextView footer = activity.findViewById(R.id.swipe_load_more_footer);
        // A short pull shows the footer's first label, a pull past the threshold the release
        // label, and letting go the loading label.
        pullUp(swipe, 40, false);
        assertEquals("上拉加载更多", footer.getText().toString());
        pullUp(swipe, 200, false);
        assertEquals("释放加载更多", footer.getText().toString());
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals("加载更多", footer.getText().toString());
        // The second page adds three rows, thirteen in all, and the footer hides once loading
        // ends.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13 && !footer.isShown());

        // Page two held fewer than ten, so it was the last; a full pull and release must not add a
        // wiki.category.list call.
        int calls = cloud.callsTo("wiki.category.list").size();
        pullUp(swipe, 200, true);
        // Sleeping and draining the main looper gives any request time to be sent and recorded
        // before the count is compared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, cloud.callsTo("wiki.category.list").size());

        // The fifth row opens the product list with that category's id, 1, and its name as extras.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhilipProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(1, products.getIntExtra("categoryId", 0));
        assertEquals("Air purifiers", products.getStringExtra("categoryName"));
    }

    @Test
    public void aFailedPageStepsBackSoTheNextPullAsksForItAgain() throws Exception {
        PhiWikiCategoryActivity activity = Robolectric.buildActivity(PhiWikiCategoryActivity.class).setup().get();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_layout_container);
        RecyclerView list = (RecyclerView) swipe.getChildAt(1);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // With the server stopped the page-2 request fails; the fresh server's empty call log then
        // shows the retry asking for page 2 again, not page 3.
        cloud.stop();
        pullUp(swipe, 200, true);
        TestSupport.waitFor(() -> !activity.findViewById(R.id.swipe_load_more_footer).isShown());
        cloud = CloudServer.start();
        pullUp(swipe, 200, true);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(2, cloud.callsTo("wiki.category.list").get(0).getIntValue("pageNo"));
    }

    @Test
    public void anEmptyRefreshEndsRefreshingSoTheNextPullAsksAgain() throws Exception {
        PhiWikiCategoryActivity activity = Robolectric.buildActivity(PhiWikiCategoryActivity.class).setup().get();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_layout_container);
        TestSupport.waitFor(() -> ((RecyclerView) swipe.getChildAt(1)).getAdapter().getItemCount() == 10);
        // Emptying categories before a refresh must clear the list and end refreshing, proven when
        // a later setRefreshing(true) makes a third call.
        cloud.data().put("wikiCategories", new JSONArray());
        swipe.setRefreshing(true);
        TestSupport.waitFor(() -> cloud.callsTo("wiki.category.list").size() == 2);
        TestSupport.waitFor(() -> ((RecyclerView) swipe.getChildAt(1)).getAdapter().getItemCount() == 0);
        // setRefreshing is repeated inside the wait because a new request is only expected once
        // the previous refresh has ended.
        TestSupport.waitFor(() -> {
            swipe.setRefreshing(true);
            return cloud.callsTo("wiki.category.list").size() == 3;
        });
    }

    @Test
    public void productsShowWithTheirInfoAndOpenTheirManual() throws Exception {
        // Adding ten products to category 1 makes more than one page: ten rows at first, twelve
        // after page 2.
        for (int i = 0; i < 10; i++) {
            cloud.data().getJSONArray("wikiProducts").add(new JSONObject().fluentPut("categoryId", 1)
                    .fluentPut("productId", "p" + i).fluentPut("name", "Purifier " + i));
        }
        Intent intent = new Intent(AppContext.get(), PhilipProductListActivity.class)
                .putExtra("categoryId", 1).putExtra("categoryName", "Air purifiers");
        // The home is loaded before the page opens so the "In your home" label can appear under
        // the first product.
        TestSupport.loadHome();
        PhilipProductListActivity activity = Robolectric.buildActivity(PhilipProductListActivity.class, intent).setup().get();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_layout_container);
        RecyclerView list = (RecyclerView) swipe.getChildAt(1);
        TestSupport.waitFor(() -> TestSupport.visibleTexts(list).contains("In your home"));
        assertEquals(Arrays.asList("Air Purifier 3000", "In your home", "Air Purifier 800"), TestSupport.visibleTexts(list).subList(0, 3));
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last row puts the list at its bottom edge so the pull reaches
        // load-more.
        list.scrollToPosition(9);
        pullUp(swipe, 200, true);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(1, cloud.callsTo("wiki.product.list").get(0).getIntValue("categoryId"));
        assertEquals(2, cloud.callsTo("wiki.product.list").get(1).getIntValue("pageNo"));
        list.scrollToPosition(0);
        // Back at the top, the looper is drained so children 0 and 1 are the first two products
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), viewer.getComponent().getClassName());
        // A tap opens the manual in the bundled pdf.js viewer with the PDF URL as its file
        // parameter; a long tap passes the plain PDF URL.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=https://example.com/manuals/purifier-3000.pdf",
                viewer.getStringExtra(WebContainerActivity.EXTRA_URL));
        list.getChildAt(1).performLongClick();
        assertEquals("https://example.com/manuals/purifier-800.pdf",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebContainerActivity.EXTRA_URL));
    }

    @Test
    public void anEmptyProductRefreshEmptiesTheListAndEndsRefreshing() throws Exception {
        Intent intent = new Intent(AppContext.get(), PhilipProductListActivity.class).putExtra("categoryId", 1);
        PhilipProductListActivity activity = Robolectric.buildActivity(PhilipProductListActivity.class, intent).setup().get();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_layout_container);
        RecyclerView list = (RecyclerView) swipe.getChildAt(1);
        // Without a categoryName extra the page still loads the category's two products.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        cloud.data().put("wikiProducts", new JSONArray());
        swipe.setRefreshing(true);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // As with categories, refreshing is retried until a third product-list call shows the
        // empty refresh ended.
        TestSupport.waitFor(() -> {
            swipe.setRefreshing(true);
            return cloud.callsTo("wiki.product.list").size() == 3;
        });
    }

    @Test
    public void customerServiceRouteShowsTheHotlineThatDials() {
        Intent intent = routed("connect_service");
        assertEquals(ConnectServiceAcitivity.class.getName(), intent.getComponent().getClassName());
        ConnectServiceAcitivity activity = Robolectric.buildActivity(ConnectServiceAcitivity.class, intent).setup().get();
        View hotline = activity.findViewById(R.id.tv_service_hotline);
        // The hotline text contains the number; tapping it starts ACTION_DIAL with a tel: URI of
        // that number with spaces removed.
        assertTrue(((TextView) hotline).getText().toString().contains("+1 202 555 0100"));
        hotline.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+12025550100", dial.getDataString());
    }
}
