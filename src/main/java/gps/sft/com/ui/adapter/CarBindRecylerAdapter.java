/*
 * Shows a list of cars, each row with its license plate, a car-type label and a bind button, and
 * passes bind taps back to the hosting activity. The machine type given to the constructor picks
 * which device count on each car decides whether the bind button shows: a car with one or more
 * devices of that kind hides it. The context must be a BindCarActivity, because the click handler
 * casts it in order to call onBindClick with the tapped car and its position.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.ui.activity.fragMore.machine.BindCarActivity;

import java.util.List;

//汽车绑定的适配器
public class CarBindRecylerAdapter extends RecyclerView.Adapter<CarBindRecylerAdapter.VH> {
    private List<CarListInfo> mDatas;   //数据源
    /**
     * Selects the count checked in onBindViewHolder. "1" to "4" each map to one count, and any
     * other value, including the empty default, always shows the bind button.
     */
    private  String  type_machine="";
    private Context context;
    /**
     * The list is kept by reference, so changes made to it elsewhere show only after a notify call
     * on this adapter.
     */
    public CarBindRecylerAdapter(List<CarListInfo> datas, Context context,String type_machine) {
        this.mDatas = datas;
        this.context=context;
        this.type_machine=type_machine;

    }

    public void setBinLintener() {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carlist_recyler, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The last row hides its divider line and every other row shows it. Both branches set it
        // because a recycled holder keeps the visibility left by the row it showed before.
        if(mDatas.size()-1==position){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }




        final CarListInfo carListInfo = mDatas.get(position);

        // Example: with type_machine "2" and getTrackerWiredNum() of 0, the bind button stays
        // visible; a count of 3 hides it. Each case sets visibility both ways, so a recycled row
        // never keeps the previous car's state.
        switch (type_machine){
            case "1":
                if (carListInfo.getYjxWiredNum()>0){
                    holder.bind_tv.setVisibility(View.GONE);
                }else{
                    holder.bind_tv.setVisibility(View.VISIBLE);
                }

                break;
            case "2":
                if (carListInfo.getTrackerWiredNum()>0){
                    holder.bind_tv.setVisibility(View.GONE);
                }else{
                    holder.bind_tv.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                if (carListInfo.getTrackerWirelessNum()>0){
                    holder.bind_tv.setVisibility(View.GONE);
                }else{
                    holder.bind_tv.setVisibility(View.VISIBLE);
                }

                break;
            case "4":
                if (carListInfo.getMomentaNum()>0){
                    holder.bind_tv.setVisibility(View.GONE);
                }else{
                    holder.bind_tv.setVisibility(View.VISIBLE);
                }

                break;
            default:
                holder.bind_tv.setVisibility(View.VISIBLE);
                break;
        }

        // Maps the car's type code to a label: "1" other, "2" truck, "3" coach, "4" sedan, and any
        // other code "none yet".
        switch (carListInfo.getType()){
            case "1":
                holder.cartype_tv.setText("其他");

                break;
            case "2":
                holder.cartype_tv.setText("货车");

                break;
            case "3":
                holder.cartype_tv.setText("客车");

                break;
            case "4":
                holder.cartype_tv.setText("轿车");

                break;
            default:
                holder.cartype_tv.setText("暂无");
                break;
        }

        holder.lience_tv.setText(carListInfo.getLicensePlate());


        // A new listener is set on every bind, so it always holds the car and position of the
        // row's current item.
        holder.bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  ((BindCarActivity)context).onBindClick(carListInfo,position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView cartype_tv;
        public TextView lience_tv;
        public TextView bind_tv;
        private View line;

        public VH(View v) {
            super(v);
            lience_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_mahineid);
            cartype_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_flownumber);
            bind_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_bind);
            line = v.findViewById(R.id.item_machine_rcyler_line);
        }


    }

}
