/*
 * Supplies DeleteRowAdapter with the contact row layout, its delete view id, each contact's
 * address and the row filling. The base class handles the list, the request and the removal.
 */
package com.RalreTix.HealthyDoc.listviewDtlete.Commonpeople;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
import com.RalreTix.HealthyDoc.listviewDtlete.DeleteRowAdapter;
import com.com.moqiankejijiankangdang.R;

/**
 * 常用人列表：每行显示姓名、性别、年龄、手机号，"删除"向该联系人的地址发 DELETE，成功后从列表移除。
 */
public class ListViewAdapterpeople extends DeleteRowAdapter<CommonPeopleBean> {

    /**
     * The token reaches the base class, which puts it in the Authorization header of each delete.
     */
    public ListViewAdapterpeople(Context context, String token, String url) {
        super(context, token);
    }

    @Override
    protected int rowLayout() {
        return R.layout.rt_people_item;
    }

    @Override
    protected int deleteId() {
        return R.id.rt_people_delete_tv;
    }

    @Override
    protected String urlOf(CommonPeopleBean bean) {
        return bean.getUrl();
    }

    @Override
    protected void bindRow(View row, CommonPeopleBean bean) {
        ((TextView) row.findViewById(R.id.rt_people_name_tv)).setText(bean.getName());
        ((TextView) row.findViewById(R.id.rt_people_info_tv)).setText(
                bean.getGender() + "  " + bean.getAge() + "岁  " + bean.getMobile_phone());
    }
}
