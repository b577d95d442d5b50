/*
 * Adapter for joinable tenants on top of AppAdapter's data list: onCreateViewHolder makes a holder
 * that inflates join_tenant_item and finds tv_name once, and onBindView writes the name of the
 * tenant at that position. Nothing else in the row is bound here.
 */
package com.brivivan.nicetripod.ui.activity.tenant.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.nicetripod.R;
import com.brivivan.nicetripod.app.AppAdapter;
import com.brivivan.nicetripod.http.api.ApiTenantPageInfoList;
import com.pzj.base.BaseAdapter;

/**
 * 可加入的组织列表：每行显示组织名称和一个“加入”按钮（tv_join）
 */
public class JoinTenantListAdapter extends AppAdapter<ApiTenantPageInfoList.Bean> {

    public JoinTenantListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView tv_name;

        private ViewHolder() {
            super(R.layout.join_tenant_item);
            tv_name = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            // getItem reads the outer adapter's list, so position must lie within getItemCount.
            tv_name.setText(getItem(position).getName());
        }
    }
}
