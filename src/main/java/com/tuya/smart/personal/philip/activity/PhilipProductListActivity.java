/*
 * Lists the wiki products of one category in a vertical pull-to-refresh, load-more list, ten per
 * page, and opens each item's PDF. onCreate builds the list, reads the category id and title from
 * the intent, and wires the swipe listeners. It then creates the presenter and requests the
 * current page. Replies arrive in showProductList, which replaces or appends rows and then
 * requests extra product info, or in showEmptyState, which rolls the page counter back.
 * showProductInfo receives that info and redraws, so each successful page load is followed by a
 * second request.
 */
package com.tuya.smart.personal.philip.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.personal.philip.adapter.PhiProductListAdapter;
import com.tuya.smart.personal.philip.bean.ProductListBean;
import com.tuya.smart.personal.philip.view.IPhiWikiProductView;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.UrlOpener;
import unnamed.BaseActivity;
import unnamed.PhilipProductListPresenter;
import unnamed.WikiUtils;
import unnamed.R;

public class PhilipProductListActivity extends BaseActivity implements IPhiWikiProductView {

    private static final String pageName = PhilipProductListActivity.class.getSimpleName();
    private PhilipProductListPresenter mPresenter;
    private List<ProductListBean.WikiProductBean> mProducts = new ArrayList<>();
    private RecyclerView mRcDevList;
    private PhiProductListAdapter mAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private int page = 1;
    /**
     * Static, so one value is shared by every instance of this activity; each non-empty reply
     * overwrites it.
     */
    private static int totalPages = 1;
    /**
     * Set by readIntentExtras and sent with every product request; it is 0 when the intent has no
     * such extra.
     */
    private long categoryId;

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_philip);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initRecyclerView();
        // Runs before loadProducts so the first request already carries the category id.
        readIntentExtras();
        initSwipeLayout();
        loadProducts();
    }

    private void initRecyclerView() {
        this.mRcDevList = (RecyclerView) View.inflate(this, R.layout.phi_wiki_list, null);
        mRcDevList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhiProductListAdapter();
        mAdapter.setItems(mProducts);
        mRcDevList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PhiProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String pdfUrl) {
                // A tap opens the bundled pdf.js viewer page from the app's assets, with the PDF
                // URL as its file parameter; a long press opens the raw URL instead.
                String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + pdfUrl;
                UrlOpener.openUrl(PhilipProductListActivity.this, url);
            }

            @Override
            public void onItemLongClick(String pdfUrl) {
                UrlOpener.openUrl(PhilipProductListActivity.this, pdfUrl);
            }
        });

        mSwipeToLoadLayout = findViewById(R.id.swipe_layout_container);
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
                boolean isNetworkAvailable = NetworkUtil.networkAvailable(PhilipProductListActivity.this);
                // With no network no request is sent, so the spinner is ended here, since no reply
                // will come.
                if (isNetworkAvailable) {
                    // Resetting to page 1 and re-enabling load-more lets a list that had reached
                    // its last page page again.
                    page = 1;
                    mSwipeToLoadLayout.setLoadMoreEnabled(true);
                    mPresenter.loadProductList(categoryId, page, 10);
                } else {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }
        });
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        mSwipeToLoadLayout.setLoadingMore(false);
        mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1000);
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtil.networkAvailable(PhilipProductListActivity.this)) {
                    // The page is advanced before the request. showEmptyState steps it back.
                    page++;
                    mPresenter.loadProductList(categoryId, page, 10);
                } else {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }
        });

    }

    private void loadProducts() {
        mPresenter = new PhilipProductListPresenter(this, this);
        // page still holds its initial value of 1 here, so this fetches the first page.
        mPresenter.loadProductList(categoryId, page, 10);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // getIntExtra yields an int, which is widened into the long field; a missing extra
            // gives 0.
            categoryId = getIntent().getIntExtra("categoryId", 0);
            // The title is the category name passed by the caller; getStringExtra returns null
            // when it is absent.
            setTitle(getIntent().getStringExtra("categoryName"));
        }
    }

    @Override
    public void showProductList(ProductListBean productListBean) {
        // A null or empty reply ends as a failure does; on the first page it also empties the list.
        if (productListBean == null || productListBean.getData() == null || productListBean.getData().size() <= 0) {
            // Example: load-more asks for page 3 and gets nothing back; the rows stay,
            // showEmptyState steps page to 2, and the next pull asks for page 3 again.
            if (page == 1) {
                mProducts.clear();
                mAdapter.notifyDataSetChanged();
            }
            showEmptyState();
            return;
        }

        totalPages = productListBean.getTotalPage();
        boolean firstPage = page == 1;
        if (firstPage) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            mSwipeToLoadLayout.setRefreshing(false);
            mProducts.clear();
        }
        // Example: with totalPages 2 and page 2, load-more is turned off; a later refresh turns it
        // back on.
        if (totalPages <= page) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        }
        List<ProductListBean.WikiProductBean> fetchedWikiProducts = productListBean.getData();
        mProducts.addAll(fetchedWikiProducts);
        mAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
        // Each successful page triggers a product-info request, and its reply lands in
        // showProductInfo.
        mPresenter.loadProductInfo(WikiUtils.buildProductInfoQuery());
    }

    @Override
    public void showEmptyState() {
        // Steps back a page, never below 1, and ends the refreshing and loading states.
        page--;
        if (page < 1) {
            page = 1;
        }
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showProductInfo(Map<String, String> productInfos) {
        // The map and the whole product list, not just the latest page, go to
        // WikiUtils.fillProductInfo before the list is redrawn.
        WikiUtils.fillProductInfo(productInfos, mProducts);
        mAdapter.notifyDataSetChanged();
    }

}
