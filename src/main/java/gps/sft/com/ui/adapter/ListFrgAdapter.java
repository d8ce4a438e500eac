/*
 * Binds a list of car records to list rows: owner name, licence plate, phone number and a photo,
 * with a date header above the first row of each day. getView fills each row from its CarListInfo,
 * opens CarInfoActivity with the car id when the row is tapped, and passes the phone number to an
 * OnTelClickListener when the phone icon is tapped. A header shows "today", "yesterday" or "the
 * day before" where they apply, the date, and how many items share that calendar day.
 * notifyLastDateAndTime supplies a count that replaces the computed total on rows dated the same
 * day as the given time, and then redraws the list.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.ui.activity.fragMore.car.CarInfoActivity;
import gps.sft.com.util.TimeUtilDay;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ListFrgAdapter extends BaseAdapter {

    private Context context;
    private List<CarListInfo> listInfos;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnTelClickListener is called, and phone taps do nothing while it is
     * null.
     */
    public OnTelClickListener onTelClickListener;
    /**
     * lastCount and lastDate stay 0 until notifyLastDateAndTime sets them. lastCount replaces the
     * header total on any row whose day matches lastDate.
     */
    private int lastCount;
    private long lastDate;

    public ListFrgAdapter(Context context, List<CarListInfo> listInfos) {
        this.context = context;
        this.listInfos = listInfos;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return listInfos.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view==null){
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.item_fragment_list,null);
            viewHolder.owner_tv=(TextView)view.findViewById(R.id.item_fragment_tv_ownername);
            viewHolder.licence_tv=(TextView)view.findViewById(R.id.item_fragment_tv_chepai);
            viewHolder.frame_tv=(TextView)view.findViewById(R.id.item_fragment_tv_chejia);
            viewHolder.phone=(ImageView)view.findViewById(R.id.phone);
            viewHolder.car_img_iv = (ImageView) view.findViewById(R.id.item_fragment_iv);
            viewHolder.rootview = (LinearLayout) view.findViewById(R.id.item_fragment_rootview);
            viewHolder.headview = (LinearLayout) view.findViewById(R.id.ll_item_carlist_time);
            viewHolder.headTime = (TextView) view.findViewById(R.id.tv_item_carlist_time);
            viewHolder.headCount = (TextView) view.findViewById(R.id.tv_item_carlist__count);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        CarListInfo listinfo=listInfos.get(position);
        String imageUrl = listinfo.getImageUrl();
        String owner_name=listinfo.getOwnerName();
        String licence_name=listinfo.getLicensePlate();
        // Despite its name, this holds the phone number: it is shown in frame_tv and passed to the
        // tel listener.
        final String fream_name=listinfo.getPhone();
        final String id = listinfo.getId();
        //车辆创建时间
        long createTime = listinfo.getCreateTime();

        Date date = new Date(createTime);
        //车辆车主信息空判断
        if (owner_name != null && !"".equals(owner_name)) {
            viewHolder.owner_tv.setText(owner_name);
        }else {
            viewHolder.owner_tv.setText("暂无信息");
        }
        //车牌号空判断
        if (licence_name != null && !"".equals(licence_name)) {
            viewHolder.licence_tv.setText(licence_name);
        }else {
            viewHolder.licence_tv.setText("暂无信息");
        }
        //电话空判断
        if (fream_name != null && !"".equals(fream_name)) {
            viewHolder.frame_tv.setText(fream_name);
        }else {
            viewHolder.frame_tv.setText("暂无信息");
        }
        //车辆图片
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.no_pic).error(R.mipmap.no_pic);
        if (imageUrl != null && !"".equals(imageUrl)) {
            Glide.with(context).load(imageUrl).apply(options).into(viewHolder.car_img_iv);
        }else {
            Glide.with(context).load(R.mipmap.no_pic).into(viewHolder.car_img_iv);
        }
        // Listeners are replaced on every bind, so the captured id and phone belong to this
        // position and not to the row the view was reused from.
        viewHolder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, CarInfoActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTelClickListener != null) {
                    onTelClickListener.OnTelClick(fream_name);
                }
            }
        });
        // Position 0 always gets a header. Later rows get one only when their date starts a new
        // group compared with the row above.
        int lastPosition = position - 1;
        if ( lastPosition < 0 ) {
            viewHolder.headview.setVisibility(View.VISIBLE);
            setTimeDate(date, viewHolder);
            if (TimeUtilDay.formatTimeYMD(createTime).equals(TimeUtilDay.formatTimeYMD(lastDate))) {
                viewHolder.headCount.setText("合计:" + lastCount + "条");
            }
        } else {
            //月份比较
            if (TimeUtilDay.formatMONTH(createTime) != TimeUtilDay.formatMONTH(listInfos.get(lastPosition).getCreateTime())) {
                viewHolder.headview.setVisibility(View.VISIBLE);
                setTimeDate(date, viewHolder);
            } else {
                //月份相同--日期比较
                if (TimeUtilDay.formatDAY(createTime)<TimeUtilDay.formatDAY(listInfos.get(lastPosition).getCreateTime())) {
                    viewHolder.headview.setVisibility(View.VISIBLE);
                    setTimeDate(date, viewHolder);
                } else {
                    // Hiding the header here matters because a reused view may still have it
                    // visible from an earlier position.
                    viewHolder.headview.setVisibility(View.GONE);
                }
            }
            // This runs after setTimeDate, so the supplied lastCount replaces the computed total
            // for that day. It is set even when the header is hidden.
            if (TimeUtilDay.formatTimeYMD(createTime).equals(TimeUtilDay.formatTimeYMD(lastDate))) {
                viewHolder.headCount.setText("合计:" + lastCount + "条");
            }
        }
        return view;
    }


    class ViewHolder {
        TextView owner_tv;
        TextView licence_tv;
        TextView frame_tv;
        ImageView phone;
        ImageView car_img_iv;
        LinearLayout rootview;
        LinearLayout headview;
        TextView headTime;
        TextView headCount;
    }
    public interface OnTelClickListener{
        void OnTelClick(String phone);
    }
    //字符串截取
    public String sub(String userName) {
        int length = userName.length();
        if (length >= 3) {
            userName = userName.substring(length-3, length);
        }
        return userName;
    }

    public void setOnTelClickListener(OnTelClickListener onTelClickListener) {
        this.onTelClickListener = onTelClickListener;
    }
    /**
     * Stores the count and reference time, then redraws every visible row so their headers pick up
     * the new total.
     */
    public void notifyLastDateAndTime(int count, long date) {
        this.lastCount = count;
        this.lastDate = date;
        notifyDataSetChanged();
    }
    /*
         *判断时间，展示时间
         */
    private void setTimeDate(Date date, ListFrgAdapter.ViewHolder viewHolder) {
        if (DateUtils.isToday(date.getTime())) {
            viewHolder.headTime.setText("今天 " + TimeUtilDay.formatTimeYMD(date.getTime()));
            viewHolder.headCount.setText(getCountAll(date));
        } else if (TimeUtilDay.isYesterday(date.getTime())) {
            viewHolder.headTime.setText("昨天 " + TimeUtilDay.formatTimeYMD(date.getTime()));
            viewHolder.headCount.setText(getCountAll(date));
        } else if (TimeUtilDay.isLastYesterday(date.getTime())) {
            viewHolder.headTime.setText("前天 " + TimeUtilDay.formatTimeYMD(date.getTime()));
            viewHolder.headCount.setText(getCountAll(date));
        } else {
            viewHolder.headTime.setText(TimeUtilDay.formatTimeYMD(date.getTime()));
            viewHolder.headCount.setText(getCountAll(date));
        }
    }

    /*
     *统计与传入日期同一天的数据条数
     */
    private String getCountAll(Date date) {
        int count = 0;
        for (CarListInfo info : listInfos) {
            //当前数据
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(info.getCreateTime()));
            //传进来的日期
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(date);
            // The year check keeps the same month and day in different years from being counted
            // together.
            boolean isSameYear = current.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR);
            boolean isSameDate = isSameYear && current.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                    && current.get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH);
            if (isSameDate) {
                count++;
            }
        }
        return "合计:" + count + "条";
    }

}
