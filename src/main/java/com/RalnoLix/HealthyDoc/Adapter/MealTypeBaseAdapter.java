/*
 * Shows a fixed three-row list that groups hospitals by level "A", "B" and "C", one row per level.
 * The constructor sorts the hospitals into three level lists with initdata and then takes one
 * price per level with mycount, so initdata must run first. getView picks a layout and holder by
 * row type, sets the row's price and fills a nested full-height list with that level's hospitals.
 * Tapping a nested row calls intent_event, which opens OrderDetails with that hospital's url.
 */
package com.RalnoLix.HealthyDoc.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.viewpage.Mylistview;
import com.RalnoLix.HealthyDoc.PhysicalExamination.OrderDetails;
import com.RalnoLix.HealthyDoc.PhysicalExamination.adapter.InListViewAdapter;
import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.hospital;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

public class MealTypeBaseAdapter extends BaseAdapter {
    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), since
     * ListView keeps one recycle pool per type and expects types below this count.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    private String urls;
    private Activity mactivity;
    private List<hospital> listObject;
    /**
     * Level "A" hospitals; blist and clist hold levels "B" and "C". A hospital with any other
     * level is in none of them.
     */
    private List<hospital> list;
    private List<hospital> blist;
    private List<hospital> clist;
    /**
     * Row prices, indexed by row position. mycount always adds exactly three entries, so index 0,
     * 1 and 2 match levels A, B and C.
     */
    private List<String> list2 = new ArrayList<>();
    private InListViewAdapter inadapter;

    public MealTypeBaseAdapter(Activity mactivity, List<hospital> listObject) {
        this.mactivity = mactivity;
        this.listObject = listObject;
        // initdata builds list, blist and clist, which mycount reads, so this order is required.
        initdata(listObject);
        mycount(listObject);
    }

    /**
     * Uses the first hospital's price in each level as that row's price. If a level is empty,
     * its row gets an empty price.
     */
    private void mycount(List<hospital> listObject) {
        // Example: with hospitals of levels A and C only, list2 becomes [price of first A, "",
        // price of first C] and the B row still appears.
        hospital a0 = list.isEmpty() ? null : list.get(0);
        hospital b0 = blist.isEmpty() ? null : blist.get(0);
        hospital c0 = clist.isEmpty() ? null : clist.get(0);
        list2.add(a0 == null ? "" : a0.getPrice());
        list2.add(b0 == null ? "" : b0.getPrice());
        list2.add(c0 == null ? "" : c0.getPrice());
    }

    @Override
    public int getCount() {
        // Always 3 after construction, even for an empty hospital list, because mycount adds a
        // price for every level whether or not it has hospitals.
        return list2.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    // 一、 根据 positon 返回相应的 Type
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // Position 0 maps to level A, 1 to level B, and any higher position to level C. The
        // initial value 1 is replaced in every branch.
        switch (position) {
            case 0:
                type = TYPE_1;
                break;
            case 1:
                type = TYPE_2;
                break;
            default:
                type = TYPE_3;
                break;
        }
        return type;

    }

    @Override
    public Object getItem(int position) {
        // Indexes the original unsorted list by row position, so row 1 returns the second hospital
        // received, not a level-B entry.
        return listObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // 二、按照返回的 Type 不同，加载不同的界面
        int type = this.getItemViewType(position);
        Log.d("afa0987", "---------适配器的数据是：---" + urls);
        // A new nested adapter is built on every bind and attached below, so the nested list never
        // reuses the previous adapter.
        InListViewAdapter inadapter = new InListViewAdapter(mactivity);
        // 三、分别实例化ViewHolder中的View，根据不同的holder从而reuse
        // convertView。
        if (convertView == null) {
            // Because there are three view types, ListView only hands back a convertView made for
            // the same type. The tag cast in the else branch therefore matches the holder class
            // stored here.
            switch (type) {
                case TYPE_1:
                    convertView = View.inflate(mactivity, R.layout.mealtypeitem, null);
                    holder1 = new ViewHolder1();
                    holder1.tv_price_one = (TextView) convertView.findViewById(R.id.tv_price);
                    holder1.lv1 = (Mylistview) convertView.findViewById(R.id.lv_in);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = View.inflate(mactivity, R.layout.bmealtypeitem, null);
                    holder2 = new ViewHolder2();
                    holder2.tv_price_two = (TextView) convertView.findViewById(R.id.tv_price);
                    holder2.lv2 = (Mylistview) convertView.findViewById(R.id.lv_bin);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = View.inflate(mactivity, R.layout.cmealtypeitem, null);
                    holder3 = new ViewHolder3();
                    holder3.tv_price_three = (TextView) convertView.findViewById(R.id.tv_price);
                    holder3.lv3 = (Mylistview) convertView.findViewById(R.id.lv_cin);
                    convertView.setTag(holder3);
                    break;
            }
            // 四、reuse convertview直接从tag中取出viewholder. 不要在else中new
            // ViewHolder，否则每次都产生不同的viewholder。记住：要充分发挥viewholder的作用，就应该使每个convertview都持有一个独立的viewholder，而不是每次都创建新的viewholder。
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // 五、填充数据
        switch (type) {
            case TYPE_1:
                holder1.tv_price_one.setText(list2.get(0));
                holder1.lv1.setAdapter(inadapter);
                inadapter.insetdata(list);
                holder1.lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent_event(list, position);
                    }
                });
                break;
            case TYPE_2:
                holder2.tv_price_two.setText(list2.get(1));
                holder2.lv2.setAdapter(inadapter);
                inadapter.insetdata(blist);
                holder2.lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent_event(blist, position);
                    }
                });
                break;
            case TYPE_3:
                holder3.tv_price_three.setText(list2.get(2));
                holder3.lv3.setAdapter(inadapter);
                inadapter.insetdata(clist);
                holder3.lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent_event(clist, position);
                    }
                });
                break;
        }
        return convertView;
    }

    public OnHospitalClick Onhospitalclick;

    public void sethospitalOnclick(OnHospitalClick OnMyClick) {
        this.Onhospitalclick = OnMyClick;
    }

    /**
     * Callback type that receives a level list and a position.
     */
    public interface OnHospitalClick {
        void setcityclick(List<hospital> hospitals, int position);
    }

    /**
     * Keeps the views found at inflate time so a recycled row can be bound without calling
     * findViewById again. There is one holder class per row type.
     */
    public class ViewHolder1 {
        TextView tv_price_one;
        Mylistview lv1;
    }

    public class ViewHolder2 {
        TextView tv_price_two;
        Mylistview lv2;
    }

    public class ViewHolder3 {

        TextView tv_price_three;
        Mylistview lv3;
    }

    /**
     * 因为urls中的url不在这个类中所以点击的时候与intent_event函数配合
     *
     * @param blist    数据源
     * @param position 记录数据在集合中的位置
     */
    protected void intent_event(List<hospital> blist, int position) {
        // The url is passed under the key "url", which OrderDetails must read. The position must
        // be a valid index into the given list, or get throws IndexOutOfBoundsException.
        Intent intent = new Intent(mactivity, OrderDetails.class);
        hospital hospital1 = blist.get(position);
        String url = hospital1.getUrl();                                    //因为url在hospital类中所以要这么干
        intent.putExtra("url", url);
        mactivity.startActivity(intent);

    }

    /*****************
     * 初始化数据，把数据根据等级分为ABC三类
     ******************************/
    protected void initdata(List<hospital> listObject) {
        // Fresh lists replace any earlier ones. Example: levels [A, C, B, A] give list 2 items,
        // blist 1 and clist 1. The match is case-sensitive, and a null level throws
        // NullPointerException at equals.
        list = new ArrayList<>();
        blist = new ArrayList<>();
        clist = new ArrayList<>();
        for (int i = 0; i < listObject.size(); i++) {                    //对已经接受到的数据进行解析
            hospital hospital1 = listObject.get(i);
            String Level = hospital1.getLevel();
            if (Level.equals("A")) {
                list.add(hospital1);//如果与元素A想等则把放在集合中
            } else if (Level.equals("B")) {
                blist.add(hospital1);
            } else if (Level.equals("C")) {
                clist.add(hospital1);
            }
        }
        Log.d("123456", "---个数据的大小是：list=" + list.size() + "----blist=" + blist.size() + "---clist=" + clist.size());

    }

}
