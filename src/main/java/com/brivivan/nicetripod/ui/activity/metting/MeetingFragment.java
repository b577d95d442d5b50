/*
 * Shows a paged, searchable list of meetings and opens detail or creation screens from it.
 * initDataView reloads page one using the current name text (seachStr) and the chosen date
 * (meetingDateStr). It runs on first load, on each search edit, on a date pick, on pull-to-refresh
 * and when the add screen returns. onLoadMore appends the following pages with the same filters.
 * Both share pageNo, pageSize and the adapter: a reload resets pageNo to 1 and replaces the rows,
 * while load-more raises pageNo and adds rows. After a reload the status layout shows the empty
 * view or the list, depending on the row count.
 */
package com.brivivan.nicetripod.ui.activity.metting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.pzj.base.BaseActivity;
import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.action.StatusAction;
import com.brivivan.nicetripod.aop.SingleClick;
import com.brivivan.nicetripod.app.AppActivity;
import com.brivivan.nicetripod.app.TitleBarFragment;
import com.brivivan.nicetripod.http.api.ApiMeetingInfoList;
import com.brivivan.nicetripod.http.model.HttpData;
import com.brivivan.nicetripod.http.model.HttpListData;
import com.brivivan.nicetripod.ui.activity.metting.adapter.MeetingListAdapter;
import com.brivivan.nicetripod.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class MeetingFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener, StatusAction {

    private TextView tv_date;
    private LinearLayout layout_date;

    /**
     * Filters sent with every request. Both stay null until the user picks a date or types, and in
     * that case null is passed to the API builder as is.
     */
    private String meetingDateStr;
    private String seachStr;

    private EditText et_seach;

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private MeetingListAdapter mAdapter;

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_fragment;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.status_layout);
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        // recycle
        mAdapter = new MeetingListAdapter(getContext());
        // Tapping a row passes that row's Bean to MeetingDetailActivity under the key "data".
        // putSerializable only accepts a Serializable, so the Bean type must stay serializable for
        // this to compile.
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) ->
        {
            Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mAdapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        mRecyclerView.setAdapter(mAdapter);
        // 刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        tv_date = findViewById(R.id.tv_date);

        et_seach = findViewById(R.id.et_seach);
        // Every text change, including deleting to empty, starts a fresh page-one request. Rapid
        // typing can leave several requests in flight, which is why initDataView's success handler
        // drops replies whose search text no longer matches.
        et_seach.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                seachStr = s.toString();
                initDataView();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Clicks on these two views are routed to onClick below.
        setOnClickListener(R.id.layout_date, R.id.fab_add);
    }

    @Override
    protected void initData() {
        initDataView();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fab_add) {
            // The list is reloaded whenever the add screen returns, whatever resultCode it
            // reports.
            startActivityForResult(new Intent(getActivity(), MeetingAddActivity.class), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // 刷新
                    initDataView();
                }
            });
        } else if (id == R.id.layout_date) {
            new CardDatePickerDialog.Builder(getContext())
                    .setThemeColor(getColor(R.color.common_accent_color))
                    .setTitle("会议日期")
                    .setWrapSelectorWheel(false)
                    .showBackNow(false)
                    // 显示年、月、日
                    .setDisplayType(0, 1, 2)
                    .setOnChoose("确定", milliseconds -> {
                        // 设置时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The pattern yields exactly ten characters for four-digit years, so
                        // substring(0, 10) keeps the whole string. The value is both shown in
                        // tv_date and sent as the date filter.
                        meetingDateStr = sdf.format(new Date(milliseconds)).substring(0, 10);

                        tv_date.setText(meetingDateStr);
                        tv_date.setTextColor(getColor(R.color.common_accent_color));

                        // 刷新
                        initDataView();

                        // The chooser callback must return a value, so null is returned once the
                        // work is done.
                        return null;
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 初始化数据
     */
    public void initDataView() {
        // A reload always restarts from the first page, so a later onLoadMore asks for page 2.
        pageNo = 1;
        // Captures the search text at request time. Comparing it with seachStr in onSucceed
        // discards an out-of-date reply, for example a reply for "ab" that arrives after the field
        // already holds "abc".
        String query = seachStr;
        // 首页
        EasyHttp.get(this)
                .api(new ApiMeetingInfoList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setMeetingName(seachStr)
                        .setMeetingDate(meetingDateStr)
                )
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiMeetingInfoList.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiMeetingInfoList.Bean>> data) {
                        if (!TextUtils.equals(query, seachStr)) return;
                        mAdapter.clearData();
                        mAdapter.setData(data.getData().getList());
                        // Clearing the no-more-data flag lets load-more run again after a reload,
                        // even if the previous filter had reached its last page.
                        mRefreshLayout.setNoMoreData(false);
                        mRefreshLayout.finishRefresh();
                        if (mAdapter.getCount() == 0) {
                            showEmpty();
                        } else {
                            showComplete();
                        }
                    }

                    // A failed reload says why; the old list stays.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    // Overriding with an empty body means HttpCallback's own onStart handling does
                    // not run for this request.
                    @Override
                    public void onStart(Call call) {
                    }

                    // onEnd runs after both success and failure, so the refresh indicator is
                    // stopped even when the request fails.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * Shared paging state: pageNo is the last page requested (1 after each reload), and pageSize
     * is the number of rows asked for per page.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request and is taken back if the request fails.
        pageNo++;
        // 获取列表
        EasyHttp.get(this)
                .api(new ApiMeetingInfoList()
                        .setPageNo(pageNo)
                        .setPageSize(pageSize)
                        .setMeetingName(seachStr)
                        .setMeetingDate(meetingDateStr)
                )
                .request(new HttpCallback<HttpData<HttpListData.ListBean<ApiMeetingInfoList.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<HttpListData.ListBean<ApiMeetingInfoList.Bean>> data) {
                        mAdapter.addData(data.getData().getList());
                        mRefreshLayout.finishLoadMore();
                        // The list is at its end once the rows held reach the server total. With a
                        // total of 45 and pages of 20, the count goes 20, 40, 45, and only the
                        // third page sets the last-page flag and stops further load-more.
                        mAdapter.setLastPage(mAdapter.getCount() >= data.getData().getTotal());
                        mRefreshLayout.setNoMoreData(mAdapter.isLastPage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoing the increment means the next load-more asks for the same page
                        // again.
                        pageNo--;
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    // Stops the load-more indicator after both success and failure.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the same first-page reload as a search or date change.
        initDataView();
    }
}
