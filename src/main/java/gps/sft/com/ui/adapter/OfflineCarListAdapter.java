/*
 * Lists vehicles reported offline. Each bind fills in the owner, plate, device name and last
 * offline time. When the entry carries GPS data, the bind also shows the location rows, the last
 * GPS time and the time elapsed since it, then starts a reverse geocode whose answer replaces the
 * offline time text. If the last offline time parses, the elapsed-time line is rewritten as the
 * time since going offline plus the device type, in red once more than two days have passed.
 * setDate swaps in a new list and redraws every row.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.RegeocodeAddress;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.pojo.OfflineCarListData;
import gps.sft.com.pojo.home.OfflineCarListDateInfo;
import gps.sft.com.pojo.warm.GpsOptInfo;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.TimeUtilDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfflineCarListAdapter extends RecyclerView.Adapter<OfflineCarListAdapter.VH> {

    /**
     * Kept by reference; setDate replaces it with a new list.
     */
    private List<OfflineCarListData> offlineCarListDateInfoList;
    private Context context;

    public OfflineCarListAdapter(List<OfflineCarListData> offlineCarListDateInfoList, Context context) {
        this.offlineCarListDateInfoList = offlineCarListDateInfoList;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlin_carlist, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final OfflineCarListData data = offlineCarListDateInfoList.get(position);
        // The row's data is kept in the tag so the asynchronous geocode callbacks can tell whether
        // the holder has been rebound in the meantime.
        holder.offLineTimeTv.setTag(data);
        OfflineCarListDateInfo dateInfo = data.getVehicleInfo();
        final GpsOptInfo gpsOptInfo = data.getGpsOpt();
        String locationTime = "";double lon=0;double lat=0;
        if(gpsOptInfo!=null){
            holder.offlinetimeRootline.setVisibility(View.VISIBLE);
            holder.warmContentRootLin.setVisibility(View.VISIBLE);
            lat = gpsOptInfo.getaMapLat();
            lon = gpsOptInfo.getaMapLon();
            locationTime = gpsOptInfo.getGpsTimes();
            holder.warmContentTv.setText(locationTime);
            // This elapsed text and its red color remain only if the offline time below is missing
            // or fails to parse; otherwise both are overwritten.
            String totalTimeStr = TimeUtilDay.getDistanceTime(TimeUtilDay.getTimeLong(locationTime),System.currentTimeMillis());
            holder.totalTimeTv.setText(totalTimeStr);
            //当还有定位信息的时候，时间字体为红色
            holder.totalTimeTv.setTextColor(context.getResources().getColor(R.color.red));
            //获取位置
            MapUtil.transformAddress(lat, lon, (BaseCompatActivity) context, new MapUtil.OnTransformAddreeListener() {
                @Override
                public void success(String cityCode, RegeocodeAddress regeocodeAddress) {
                    // Reference comparison: if the holder now shows another entry, the late result
                    // is dropped so it cannot overwrite that entry's text.
                    if (holder.offLineTimeTv.getTag() != data) return;
                    holder.offLineTimeTv.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.offLineTimeTv.setText(cityCode);
                }
                @Override
                public void failure(String error) {
                    // Failure shows a fixed failure text, guarded by the same rebind check.
                    if (holder.offLineTimeTv.getTag() != data) return;
                    holder.offLineTimeTv.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.offLineTimeTv.setText("位置获取失败");
                }
            });
        }else{
            // Without GPS data the location rows are hidden and a fixed notice takes the place of
            // the elapsed time.
            holder.offlinetimeRootline.setVisibility(View.GONE);
            holder.warmContentRootLin.setVisibility(View.GONE);
            String contentStr="该设备暂未收到定位信息";
            holder.totalTimeTv.setText(contentStr);
            //没有定位信息的时候，时间字体为正常颜色
            holder.totalTimeTv.setTextColor(context.getResources().getColor(R.color.black_text));
        }
        // dateInfo is used without a null check, so every entry must carry vehicle info.
        holder.ownerNameTv.setText(dateInfo.getOwnerName());
        holder.licenseTv.setText(dateInfo.getLicensePlate());
        String OfflineTime = dateInfo.getLastTime();
        // Set right away; a geocode callback for this same entry may replace it later.
        holder.offLineTimeTv.setText(OfflineTime);
        String deviceType = dateInfo.getDeviceType();

        String codeType = ResponseConvertUtil.deviceTypeCodeToStr(deviceType);
        // A null or empty offline time skips this block and leaves the text and color chosen
        // above.
        if (OfflineTime != null && !"".equals(OfflineTime)) {
            // Offline times must match "yyyy-MM-dd HH:mm:ss"; any other form raises
            // ParseException, which is only printed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date currentDate = simpleDateFormat.parse(OfflineTime);
                long time = currentDate.getTime();
                String distanceTime = TimeUtilDay.getDistanceTime(System.currentTimeMillis(), time);
                long currentTimeStamp = System.currentTimeMillis();
                //当时间差超过了2天，这个时间数就显示为红色，不然都是正常字体颜色
                if (Math.abs(currentTimeStamp - time) > 2 * 24 * 60 * 60 * 1000) {
                    holder.totalTimeTv.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.totalTimeTv.setTextColor(context.getResources().getColor(R.color.black_text));
                }
                // The elapsed time is followed by four spaces and the device type in brackets.
                holder.totalTimeTv.setText(distanceTime+"    [" + codeType + "]");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.deviceCodeTv.setText(dateInfo.getDeviceName());
    }

    @Override
    public int getItemCount() {
        return offlineCarListDateInfoList.size();
    }

    /**
     * Replaces the list reference rather than its contents, then redraws all rows.
     */
    public void setDate(List<OfflineCarListData> offlineCarListDateInfoList) {
        this.offlineCarListDateInfoList = offlineCarListDateInfoList;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView ownerNameTv, licenseTv, offLineTimeTv, totalTimeTv, warmContentTv, deviceCodeTv;
        public LinearLayout warmContentRootLin, offlinetimeRootline;

        public VH(View v) {
            super(v);
            ownerNameTv = (TextView) v.findViewById(R.id.item_offlincarlist_ownernametv);
            licenseTv = (TextView) v.findViewById(R.id.item_offlincarlist_licencetv);
            offLineTimeTv = (TextView) v.findViewById(R.id.item_offlincarlist_offlinetimetv);
            totalTimeTv = (TextView) v.findViewById(R.id.item_offlincarlist_offlinetotaltimetv);
            warmContentTv = (TextView) v.findViewById(R.id.item_offlincarlist_warmtypetv);
            deviceCodeTv = (TextView) v.findViewById(R.id.item_offlincarlist_device);
            offlinetimeRootline = (LinearLayout) v.findViewById(R.id.item_offlincarlist_offlinetimeline);
            warmContentRootLin = (LinearLayout) v.findViewById(R.id.item_offlincarlist_warmtlin);
        }
    }
}
