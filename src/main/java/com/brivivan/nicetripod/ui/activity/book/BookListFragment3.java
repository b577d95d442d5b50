/*
 * Shows a searchable, paged list of posts from ApiGetPostsPageList in a RecyclerView with
 * pull-to-refresh and load-more. The first load, every edit of the search field and every
 * pull-to-refresh go through initDataView, which requests page 1 and replaces the adapter's
 * contents. onLoadMore requests the next page with the same search text and appends it. Both paths
 * share pageNo and seachStr, and a first-page reply is dropped if the search text changed after it
 * was sent.
 */
package com.brivivan.nicetripod.ui.activity.book;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.action.StatusAction;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppFragment;
import com.brivivan.nicetripod.http.api.ApiGetPostsPageList;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.activity.book.adapter.BookListAdapter3;
import com.brivivan.nicetripod.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

/**
 * 编标列表
 */
public class BookListFragment3 extends AppFragment implements OnRefreshLoadMoreListener, StatusAction {

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BookListAdapter3 mAdapter;
    private EditText et_seach;

    /**
     * Number of the last requested page: set to 1 by initDataView, raised by onLoadMore and
     * lowered again when that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Search text sent as the name filter of every request; null until the field is first edited.
     */
    private String seachStr;

    @Override
    protected int getLayoutId() {
        return R.layout.book_content_fragment_2;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.status_layout);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        mAdapter = new BookListAdapter3(getContext());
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
            public void afterTextChanged(Editable edt) {
                // Each keystroke starts a new first-page request, so several can be in flight at
                // once; the check in onSucceed keeps only the reply for the latest text.
                seachStr = edt.toString();
                initDataView();
            }
        });
        setOnClickListener(R.id.fab_add);
    }

    @Override
    protected void initData() {
        initDataView();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fab_add:
            default:
                break;
        }
    }

    public void initDataView() {
        pageNo = 1;
        // Captures the text sent with this request so that a late reply for an older query can be
        // recognised. For example, typing "ab" sends "a" and then "ab"; if the "a" reply arrives
        // last, query "a" differs from seachStr "ab" and that reply is ignored.
        String query = seachStr;
        EasyHttp.get(this)
                .api(new ApiGetPostsPageList().setPageNo(pageNo).setPageSize(pageSize).setName(seachStr))
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetPostsPageList.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetPostsPageList.Bean>> data) {
                        if (!TextUtils.equals(query, seachStr)) return;
                        // Clears the list before filling it, so a new search or refresh replaces
                        // the old rows instead of adding to them.
                        mAdapter.clearData();
                        mAdapter.setData(data.getData().getList());
                        // Re-enables load-more in case an earlier result had reached its last
                        // page.
                        mRefreshLayout.setNoMoreData(false);
                        mRefreshLayout.finishRefresh();
                        if (mAdapter.getCount() == 0) {
                            // 显示空的提示
                            showEmpty();
                        } else {
                            // 显示加载完成
                            showComplete();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs after success or failure, so the refresh indicator also stops when
                        // onSucceed returns early for a stale query or when the request fails.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so that the API receives the next page; onFail undoes it so
        // the next load-more asks for the same page again.
        pageNo ++;
        EasyHttp.get(this)
                .api(new ApiGetPostsPageList().setPageNo(pageNo).setPageSize(pageSize).setName(seachStr))
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiGetPostsPageList.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiGetPostsPageList.Bean>> data) {
                        mAdapter.addData(data.getData().getList());
                        mRefreshLayout.finishLoadMore();
                        // The list is complete once the loaded item count reaches the server's
                        // total. With a total of 45 and a page size of 20, pages 1 and 2 give 40
                        // items, which is not last; page 3 brings the count to 45, and 45 >= 45
                        // marks the last page.
                        mAdapter.setLastPage(mAdapter.getCount() >= data.getData().getTotal());
                        // Turns off further load-more once the last page has arrived.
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh uses the same first-page path as a new search, including the stale-reply
        // check.
        initDataView();
    }
}
