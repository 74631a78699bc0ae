/*
 * Supplies DeleteRowAdapter with the record row layout, its delete view id, each record's address
 * and the row filling. The base class owns the list, sends the request and drops the row.
 */
package com.RalreTix.HealthyDoc.listviewDtlete;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.bean.NewtestrecordTow_bean;
import com.com.moqiankejijiankangdang.R;

/**
 * 体检记录列表：每行显示档案名和图片张数，"删除"向该记录的地址发 DELETE，成功后从列表移除。
 */
public class ListViewAdapter extends DeleteRowAdapter<NewtestrecordTow_bean> {

    public ListViewAdapter(Context context, String token, String url) {
        super(context, token);
    }

    @Override
    protected int rowLayout() {
        return R.layout.rt_record_item;
    }

    @Override
    protected int deleteId() {
        return R.id.rt_record_delete_tv;
    }

    @Override
    protected String urlOf(NewtestrecordTow_bean bean) {
        return bean.getUrl();
    }

    @Override
    protected void bindRow(View row, NewtestrecordTow_bean bean) {
        ((TextView) row.findViewById(R.id.rt_record_name_tv)).setText(bean.getName());
        ((TextView) row.findViewById(R.id.rt_record_info_tv)).setText("共 " + bean.getNewtest().size() + " 张图片");
    }
}
