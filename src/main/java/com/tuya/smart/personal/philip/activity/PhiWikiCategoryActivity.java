/*
 * Shows wiki categories in a three-column grid inside a pull-to-refresh, load-more layout, and
 * opens a product list for the tapped category. onCreate builds the grid and wires the swipe
 * listeners. It then creates the presenter and asks it for page 1, with a page size of 10. The
 * presenter replies through showCategories, which replaces or appends rows, or through
 * hideProgress, which rolls the page counter back. The page field is shared by the listeners and
 * these callbacks: it is moved before each request and corrected after the reply.
 */
package com.tuya.smart.personal.philip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.personal.philip.adapter.PhiWikiCategoryAdapter;
import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;
import com.tuya.smart.personal.philip.view.IPhiWikiCategoryView;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.PhiWikiCategoryPresenter;
import unnamed.WikiUtils;
import unnamed.ActivityJumper;
import unnamed.R;

public class PhiWikiCategoryActivity extends BaseActivity implements IPhiWikiCategoryView {

    private PhiWikiCategoryPresenter mPresenter;
    private ArrayList<PhiWikiCategoryBean.CategoryBean> mCategories = new ArrayList<>();
    private RecyclerView mRcDevList;
    private PhiWikiCategoryAdapter mAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Page last requested, starting at 1; load-more raises it before asking, and hideProgress
     * lowers it again, never below 1.
     */
    private int page = 1;
    /**
     * Static, so one value is shared by every instance of this activity; each non-empty reply
     * overwrites it with the reply's page count.
     */
    private static int totalPages = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phi_wiki_category);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initTitle();
        // Must run before initSwipeLayout, since initRecyclerView is where mSwipeToLoadLayout is
        // looked up.
        initRecyclerView();
        initSwipeLayout();
        // The presenter is created here, after the listeners are set; they use it only once the
        // user pulls.
        loadFirstPage();
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.phi_product_baike));
    }

    private void initRecyclerView() {
        this.mRcDevList = (RecyclerView) View.inflate(this, R.layout.phi_wiki_list, null);
        mRcDevList.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhiWikiCategoryAdapter();
        mAdapter.setItems(mCategories);
        mAdapter.setOnItemClickListener(new PhiWikiCategoryAdapter.OnItemClickListener() {
            @Override
            public void onCategoryClick(PhiWikiCategoryBean.CategoryBean category) {
                openProductList(category);
            }
        });

        mRcDevList.setAdapter(mAdapter);
        mSwipeToLoadLayout = findViewById(R.id.swipe_layout_container);
        // The list is inflated without a parent, added to the swipe layout, and then made the
        // layout's scroll target.
        mSwipeToLoadLayout.addView(mRcDevList);
        mSwipeToLoadLayout.setTargetView(mRcDevList);
        mSwipeToLoadLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    protected void initSwipeLayout() {
        // Sets the duration to delay the refresh complete event.
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        // Not in the refreshing state at the beginning.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isNetworkAvailable = NetworkUtil.networkAvailable(PhiWikiCategoryActivity.this);
                // With no network no request is sent and no reply will end the spinner, so the
                // else branch ends it directly.
                if (isNetworkAvailable) {
                    // Resetting to page 1 and re-enabling load-more lets a list that had reached
                    // its last page page again after a refresh.
                    page = 1;
                    mSwipeToLoadLayout.setLoadMoreEnabled(true);
                    mPresenter.loadCategories(page, 10);
                } else {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }
        });

        mSwipeToLoadLayout.setLoadingMore(false);
        mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1000);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                boolean isNetworkAvailable = NetworkUtil.networkAvailable(PhiWikiCategoryActivity.this);
                if (isNetworkAvailable) {
                    page++;
                    mPresenter.loadCategories(page, 10);
                } else {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    private void loadFirstPage() {
        mPresenter = new PhiWikiCategoryPresenter(this, this);
        page = 1;
        mPresenter.loadCategories(page, 10);
    }

    @Override
    public void showCategories(PhiWikiCategoryBean categoryBean) {
        // A null reply or a zero total ends as a failure does; on the first page it also empties
        // the list.
        if (categoryBean == null || categoryBean.getTotalSize() <= 0) {
            // On a later page an empty reply keeps the rows already shown; hideProgress then steps
            // page back, e.g. 3 to 2, so the next pull retries page 3.
            if (page == 1) {
                mCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
            hideProgress();
            return;
        }
        totalPages = categoryBean.getTotalPage();
        boolean firstPage = page == 1;
        if (firstPage) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            mSwipeToLoadLayout.setRefreshing(false);
            mCategories.clear();
        }
        // Example: with 4 pages in total, the reply for page 4 turns load-more off; a refresh
        // turns it back on.
        if (totalPages <= page) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        }
        List<PhiWikiCategoryBean.CategoryBean> newCategories = categoryBean.getData();
        // Only the new page is sorted before it is appended, so ordering holds within each page,
        // not across pages.
        WikiUtils.sortCategories(newCategories);
        mCategories.addAll(newCategories);
        mAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    private void openProductList(PhiWikiCategoryBean.CategoryBean category) {
        Intent intent = new Intent(this, PhilipProductListActivity.class);
        if (category != null) {
            // Extras are added only for a non-null category; otherwise the product list starts
            // with its defaults.
            intent.putExtra("categoryId", category.getId());
            intent.putExtra("categoryName", category.getName());
        }
        ActivityJumper.startActivity(this, intent, 0, false);
    }

    @Override
    public void hideProgress() {
        page--;
        // The clamp keeps a failed first-page load, where page was never raised, from dropping
        // page to 0.
        if (page < 1) {
            page = 1;
        }
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public String getPageName() {
        return "PhiWikiCategoryActivity";
    }

}
