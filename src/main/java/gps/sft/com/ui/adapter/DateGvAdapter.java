/*
 * Fills a month calendar grid. Leading blank cells run up to startPos, then there is one cell per
 * day numbered from 1, and each day cell shows that day's mileage when a matching record exists.
 * Records are matched on the third "-"-separated piece of createDate, so dates must end in the day
 * number. notifyDistance replaces the day count, the offset and the records together and then
 * redraws. numMode chooses between mileage divided by 1000 with one decimal and the raw value.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.calendar.VehicleDistanceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DateGvAdapter extends BaseAdapter {
    /**
     * Incremented for each day cell drawn and reset by notifyDistance, where a startPos of 0
     * starts it at -1. The shown code only writes it to the log.
     */
    private int shownCount = 0;
    private List<Integer> daynums = new ArrayList<>();
    private List<VehicleDistanceInfo> dates;
    /**
     * Number of blank cells before day 1, so the grid has days + startPos cells.
     */
    private int startPos;
    private Context context;
    private int numMode;//0: mileage / 1000 with one decimal, otherwise the raw value
    public DateGvAdapter(int days, int startPos, List<VehicleDistanceInfo> dates, Context context) {
        for (int i = 0; i < days; i++) {
            daynums.add(i);
        }
        this.dates = dates;
        this.startPos = startPos;
        this.context = context;

        numMode=0;
    }

    /**
     * Delegates to the four-argument constructor, which sets numMode to 0, and only then applies
     * the requested mode.
     */
    public DateGvAdapter(int days, int startPos, List<VehicleDistanceInfo> dates, Context context,int mode) {
      this(days,startPos,dates,context);
      numMode=mode;
    }
    @Override
    public int getCount() {
        return daynums.size() + startPos;
    }

    @Override
    public Object getItem(int position) {
        return daynums.get(position) + startPos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.date_item, null);
            vh = new ViewHolder();
            vh.dat_tv = (TextView) convertView.findViewById(R.id.date_time_tv);
            vh.km_tv = (TextView) convertView.findViewById(R.id.km_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Log.e("SQS","position="+position+"---startPos="+startPos);
        // Example: with startPos 3, positions 0 to 2 stay blank, position 3 shows day 1 and
        // position 10 shows day 8.
        if (position >= startPos) {
            shownCount++;
            vh.dat_tv.setText("" + (position - startPos+1));
            Log.e("SQS","settext="+shownCount);
            // Cleared first so that a recycled cell shows nothing when no record matches its day.
            vh.km_tv.setText("");
            if (dates != null) {
                // Every record is scanned for each cell. If several records share a day, the last
                // one in the list wins, because each match overwrites the text.
                for (int i = 0; i < dates.size(); i++) {
                    String date = dates.get(i).getCreateDate();

                    int day = Integer.parseInt(date.split("-")[2]);

                    if (day == (position - startPos+1))
                     { if(numMode==0){
                                 DecimalFormat df = new DecimalFormat("#0.0");
                                 // Example: a mileage of 12345 becomes 12.345 and is formatted as
                                 // "12.3"; exactly zero is written as "0.0".
                                 float mie=dates.get(i).getMileage()/1000.0F;
                                 if(mie==0){ vh.km_tv.setText("0.0");}else
                                 { vh.km_tv.setText(""+df.format(mie));}

                             }
                             else{
                             double mie=   dates.get(i).getMileage();
                         vh.km_tv.setText(""+mie);
                            }
                    }

                }
            }

        } else {
            vh.dat_tv.setText("");
            vh.km_tv.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        private TextView dat_tv;
        private TextView km_tv;
    }

    /**
     * @param startPos 第一个月开始的位置
     */
    public void notifyDistance(List<VehicleDistanceInfo> dates, int days, int startPos) {
        Log.i("SQS","notifyDistance--startPos="+startPos);
        if (daynums == null) {
            daynums = new ArrayList<>();
        } else {

            // daynums is rebuilt from 0 to days - 1, the same way the constructor builds it.
            daynums.clear();
        }

        for (int i = 0; i < days; i++) {
            daynums.add(i);
        }
        this.startPos = startPos;

        shownCount = 0;
        if (startPos == 0) {
            shownCount = -1;
        }

        this.dates = dates;
        notifyDataSetChanged();
    }
}
