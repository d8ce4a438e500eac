/*
 * Backs a ListView of licence plates, each drawn as a CheckBox inside the alert filter dialog.
 * getView reuses rows through a tag-held ViewHolder. It sets each box's text and checked state
 * from the LicenseListInfo at that position. A click on a box reports only its position to
 * ChangeDateListener. setDate swaps in a new list and redraws.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.LicenseListInfo;

import java.util.List;

/**
 * 预警筛选框车牌列表适配器
 *
 */

public class WarmInfoFilterLicneseLvAdapter extends BaseAdapter{
    private Context context;
    private List<LicenseListInfo> listInfos;
    private LayoutInflater inflater;
    /**
     * Public, so callers may assign it directly as well as through setChangeDateLinstener.
     */
    public ChangeDateListener changeDateListener;

    public WarmInfoFilterLicneseLvAdapter(Context context, List<LicenseListInfo> infos) {
        this.context = context;
        listInfos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return listInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated only when no recycled view is supplied. Recycled rows carry their
        // ViewHolder in the tag set below.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_warmfilter_license, null);
            vh.licence_cb = convertView.findViewById(R.id.item_warmfilter_license_cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //获取item实体类
        LicenseListInfo info = listInfos.get(position);
        //车牌号
        String license = info.getLicensePlate();
        //是否选中
        boolean isSelect = info.getIsSelect();
        //车辆id
        info.getVehicleId();
        vh.licence_cb.setText(license);
        // The checked state must be set on every bind, because a recycled CheckBox still holds the
        // previous row's state.
        vh.licence_cb.setChecked(false);
        if (isSelect) {
            vh.licence_cb.setChecked(true);
        } else {
            vh.licence_cb.setChecked(false);
        }

        // The click does not write the toggle back into LicenseListInfo. The next getView shows
        // whatever getIsSelect() then returns.
        vh.licence_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeDateListener!=null){
                    changeDateListener.havaChange(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        CheckBox licence_cb;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the ListView to rebind every
     * visible row.
     */
    public void setDate(List<LicenseListInfo> listInfos) {
        this.listInfos = listInfos;
        notifyDataSetChanged();
    }

    public void setChangeDateLinstener(ChangeDateListener mChangeDateListener){
        changeDateListener = mChangeDateListener;
    }

    public interface ChangeDateListener{
        void havaChange(int position);
    }

}
