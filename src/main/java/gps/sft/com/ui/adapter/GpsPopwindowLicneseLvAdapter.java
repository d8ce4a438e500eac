/*
 * Binds each SimpleCarLicnesePojo to one row of the given layout by writing its licence plate into
 * item_gps_pop_tv. BaseQuickAdapter handles inflating and reusing rows.
 */
package gps.sft.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;

import java.util.List;

public class GpsPopwindowLicneseLvAdapter extends BaseQuickAdapter<SimpleCarLicnesePojo,BaseViewHolder> {
    public GpsPopwindowLicneseLvAdapter(int layoutResId, List<SimpleCarLicnesePojo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleCarLicnesePojo item) {
        helper.setText(R.id.item_gps_pop_tv, item.getLicensePlate());
    }
}
