/*
 * Shows a searchable, paged list of items from ApiGetUsersPageList in a RecyclerView with
 * pull-to-refresh and load-more. initData, a pull to refresh and every edit of the search box call
 * initDataView, which reloads page 1 filtered by nickname, while onLoadMore appends the next page.
 * Both paths share pageNo and seachStr, and after a fresh load the StatusLayout shows either the
 * empty or the complete state.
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
import com.brivivan.nicetripod.http.api.ApiGetUsersPageList;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.activity.book.adapter.BookListAdapter1;
import com.brivivan.nicetripod.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

public class BookListFragment1 extends AppFragment implements OnRefreshLoadMoreListener, StatusAction {
    private StatusLayout mStatusLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private EditText et_seach;


    private BookListAdapter1 mAdapter;
    /**
     * Page of the latest request. initDataView resets it to 1, and onLoadMore raises it before
     * sending and lowers it again on failure, so it tracks the last page actually loaded.
     */
    private int pageNo = 1;
    private int pageSize=20;

    /**
     * Current search text, null until the first edit. It is sent as the nickname filter on both
     * requests and is compared with each fresh-load reply to drop stale ones.
     */
    private String seachStr;
    public BookListFragment1() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_content_fragment_1;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.status_layout);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_list);


        mAdapter = new BookListAdapter1(getContext());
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
                // Each change, one per keystroke, starts a new page-1 request without cancelling
                // earlier ones, which is why initDataView checks for stale replies.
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
        EasyHttp.get(this).api(new ApiGetUsersPageList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setNickname(seachStr)
                      ).
                request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>> data) {
                        // query holds the text this request was sent with. If the box changed
                        // meanwhile, a newer request is pending and this reply is ignored.
                        // TextUtils.equals treats two nulls as equal, so the initial null search
                        // still matches.
                        if (!TextUtils.equals(query, seachStr)) return;
                        mAdapter.clearData();
                        mAdapter.setData(data.getData().getList());
                        // A fresh load always clears the no-more-data state, and only a later
                        // load-more can set it again.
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

                    // onEnd follows both success and failure, so the refresh animation also stops
                    // when the request failed or its reply was dropped as stale.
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
        // Advanced before sending so the request asks for the next page; onFail undoes this so a
        // retry asks for the same page.
        pageNo++;
        EasyHttp.get(this).api(new ApiGetUsersPageList()
                .setPageNo(pageNo)
                .setPageSize(pageSize)
                .setNickname(seachStr)
        ).
        request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>>>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<HttpListData.ListBean<ApiGetUsersPageList.Bean>> data) {
                mAdapter.addData(data.getData().getList());
                mRefreshLayout.finishLoadMore();
                // The list is the last page once the loaded count reaches the server's total. With
                // pageSize 20 and a total of 45, the counts go 20, 40, 45, and only the third call
                // sets the flag, telling the refresh layout there is nothing more to load.
                mAdapter.setLastPage(mAdapter.getCount() >= data.getData().getTotal());
                mRefreshLayout.setNoMoreData(mAdapter.isLastPage());

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                pageNo--;
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Pull-to-refresh restarts from page 1 with the current search text.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initDataView();

    }
}
