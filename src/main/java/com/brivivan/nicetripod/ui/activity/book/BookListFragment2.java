/*
 * Lists items from ApiGetDeptsPageList in a RecyclerView, filtered by the text typed into a search
 * box, with pull-to-refresh and paged load-more. initDataView replaces the list with page 1 and
 * runs on first load, on refresh and after every edit, while onLoadMore appends the following
 * page. The two share pageNo and seachStr, and the StatusLayout switches between its empty and
 * complete states after each fresh load.
 */
package com.brivivan.nicetripod.ui.activity.book;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.action.StatusAction;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppFragment;
import com.brivivan.nicetripod.http.api.ApiGetDeptsPageList;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.activity.book.adapter.BookListAdapter2;
import com.brivivan.nicetripod.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

public class BookListFragment2 extends AppFragment implements OnRefreshLoadMoreListener, StatusAction {

    private StatusLayout mStatusLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private EditText et_seach;


    private BookListAdapter2 mAdapter;
    /**
     * Page number of the most recent request. It goes back to 1 on a fresh load and is raised by
     * onLoadMore before sending, then lowered if that request fails.
     */
    private int pageNo = 1;
    private int pageSize=20;
    /**
     * Latest text from the search box, null before any edit, and sent as the name filter.
     * Fresh-load replies are checked against it so out-of-date ones are skipped.
     */
    private String seachStr;

    public BookListFragment2() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_content_fragment_2;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.status_layout);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        mAdapter = new BookListAdapter2(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        et_seach = findViewById(R.id.et_seach);
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, so fast typing sends several page-1 requests in a row.
                // Only the reply matching the final text is applied.
                seachStr = s.toString();
                initDataView();
            }
        });
        setOnClickListener(R.id.fab_add);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        initDataView();
    }
    public void initDataView() {
        pageNo=1;
        String query = seachStr;
        EasyHttp.get(this).api(new ApiGetDeptsPageList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setName(seachStr)
        ).
                request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetDeptsPageList.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetDeptsPageList.Bean>> data) {
                        // query was captured when this request was sent. A mismatch means the user
                        // typed again and a newer request is pending, so this reply is dropped.
                        // Two nulls compare equal, so a search that was never edited still
                        // matches.
                        if (!TextUtils.equals(query, seachStr)) return;

                        mAdapter.clearData();
                        mAdapter.setData(data.getData().getList());
                        // Cleared on every fresh load; the no-more-data state is set again only by
                        // a load-more that reaches the total.
                        mRefreshLayout.setNoMoreData(false);


                        mRefreshLayout.finishRefresh();
                        if (mAdapter.getCount() == 0) {
                            showEmpty();
                        } else {
                            showComplete();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    // Runs after success or failure, so the refresh indicator stops even when
                    // onSucceed returned early or the request failed.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // 隐藏加载进度条
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented first so the request carries the next page number; onFail below decrements
        // it so the next attempt repeats that page.
        pageNo++;
        EasyHttp.get(this).api(new ApiGetDeptsPageList()
                .setPageNo(pageNo)
                .setPageSize(pageSize)
                .setName(seachStr)
        ).
                request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetDeptsPageList.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetDeptsPageList.Bean>> data) {
                        mAdapter.addData(data.getData().getList());
                        mRefreshLayout.finishLoadMore();
                        // Compares the accumulated item count with the server's total. For
                        // example, with 20 per page and a total of 30, page 1 gives 20 items and
                        // page 2 gives 30, so 30 >= 30 marks the last page and setNoMoreData(true)
                        // tells the layout there is nothing further to load.
                        mAdapter.setLastPage(mAdapter.getCount() >= data.getData().getTotal());
                        mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolled back so pageNo again names the last page that loaded.
                        pageNo--;
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1 using the current search text.
        initDataView();

    }
}
