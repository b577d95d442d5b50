/*
 * Lists tenants page by page with a name search, pull-to-refresh and load-more, and lets the user
 * send a join request from any row. initDataView resets to page 1 and replaces the adapter
 * contents; onLoadMore moves pageNo forward and appends rows. Both read the shared pageNo,
 * pageSize and seachStr fields. The search text is stored on every edit but is only applied when
 * the search button, a refresh or the first load calls initDataView.
 */
package com.brivivan.nicetripod.ui.activity.tenant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pzj.base.BaseAdapter;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.action.StatusAction;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.http.api.ApiJoinInTenant;
import com.brivivan.nicetripod.http.api.ApiTenantPageInfoList;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.activity.tenant.adapter.JoinTenantListAdapter;
import com.brivivan.nicetripod.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

public class JoinTenantActivity extends AppActivity implements OnRefreshLoadMoreListener, StatusAction {

    private EditText et_seach;
    private Button bt_seach;
    /**
     * Latest search box text, kept current by the TextWatcher; it is null until the user types and
     * is sent as the name filter on every page request.
     */
    private String seachStr;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;

    private JoinTenantListAdapter mAdapter;

    /**
     * Number of the last requested page, counting from 1; refresh and search reset it to 1,
     * load-more raises it before its request, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Fixed page size: with 20 rows per page, page 3 covers rows 41 to 60.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.join_tenant_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.status_layout);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        mAdapter = new JoinTenantListAdapter(this);
        // The join button listener is bound once and reads the row's tenant id at click time from
        // the adapter's current list.
        mAdapter.setOnChildClickListener(R.id.tv_join, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // PUT a join request for the tapped tenant; on success the screen closes at once.
                EasyHttp.put(JoinTenantActivity.this)
                        .api(new ApiJoinInTenant().setTenantId(mAdapter.getData().get(position).getId()))
                        .request(new HttpCallback<HttpData<Object>>(JoinTenantActivity.this) {
                            @Override
                            public void onStart(Call call) {
                                super.onStart(call);
                            }

                            @Override
                            public void onSucceed(HttpData<Object> data) {
                                toast("已发送加入申请");
                                finish();
                            }

                            @Override
                            public void onEnd(Call call) {
                                super.onEnd(call);
                            }
                        });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more both call back into this activity through onRefresh and
        // onLoadMore below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        et_seach = findViewById(R.id.et_seach);
        bt_seach = findViewById(R.id.bt_seach);
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only stores the text; the list reloads only when the search button is
                // pressed.
                seachStr = s.toString();
            }
        });
        bt_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新数据
                initDataView();
            }
        });
    }

    @Override
    protected void initData() {
        initDataView();
    }

    /**
     * Loads page 1 for the current search text and replaces the adapter contents; initData,
     * pull-to-refresh and the search button all call it.
     */
    public void initDataView() {
        // Resetting here makes the next load-more ask for page 2 of the new query.
        pageNo = 1;
        EasyHttp.get(this)
                .api(new ApiTenantPageInfoList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setName(seachStr))
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiTenantPageInfoList.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiTenantPageInfoList.Bean>> result) {
                        // Clearing before setData makes the new first page replace the old results
                        // instead of adding to them.
                        mAdapter.clearData();
                        mAdapter.setData(result.getData().getList());
                        // Turns load-more back on in case an earlier last page had switched it
                        // off.
                        mRefreshLayout.setNoMoreData(false);
                        mRefreshLayout.finishRefresh();
                        // An empty first page shows the status layout's empty view; otherwise the
                        // list is shown.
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

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // finishRefresh also runs in onEnd, so the refresh spinner stops even when
                        // the request fails.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initDataView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incrementing first makes the request ask for the next page: after page 1 has loaded,
        // this requests page 2.
        pageNo++;
        EasyHttp.get(this)
                .api(new ApiTenantPageInfoList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setName(seachStr))
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiTenantPageInfoList.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiTenantPageInfoList.Bean>> result) {
                        // New rows are appended below those already shown.
                        mAdapter.addData(result.getData().getList());
                        mRefreshLayout.finishLoadMore();
                        // The last page is reached when the loaded row count meets the server
                        // total. With a total of 45 and 20 rows per page the count goes 20, 40,
                        // 45, so the third page sets the flag and load-more is then disabled.
                        mAdapter.setLastPage(mAdapter.getCount() >= result.getData().getTotal());
                        mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolling pageNo back lets the next load-more retry the same page instead
                        // of skipping it.
                        pageNo--;
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Stops the load-more footer in every outcome, including failure.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
