/*
 * Lists video alert messages in a RecyclerView. Each row shows the warning name, plate and
 * timestamp with a thumbnail loaded by Glide, and tapping the thumbnail opens SimplePlayer for
 * that message's video.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.tired.VideoMsgInfo;
import gps.sft.com.ui.view.video.SimplePlayer;
import gps.sft.com.util.Log;

import java.util.List;

public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

    /**
     * The list is kept by reference, so its current size is always the item count.
     */
    private List<VideoMsgInfo> mDatas;
    private Context context;

    public NormalAdapter(List<VideoMsgInfo> terminalListInfo, Context context) {
        this.mDatas = terminalListInfo;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Made final so the click handler can still read this message's timestamp after the bind
        // has returned.
        final VideoMsgInfo videoMsgInfo = mDatas.get(position);
        holder.warningName_tv.setText(videoMsgInfo.getWarningName());
        holder.licensePlate_tv.setText(videoMsgInfo.getLicensePlate());
        holder.timestamp_tv.setText(videoMsgInfo.getTimestamp());
        final String vedioOssUrl = videoMsgInfo.getVedioOssUrl();
        // Glide is tied to the context, and giving a recycled row's image view a new URL replaces
        // the earlier load for that view.
        Glide.with(context).load(mDatas.get(position).getImageOssUrl()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递视频播放地址
                Intent intent = new Intent(context, SimplePlayer.class);
                Log.e("SQS","选取的视频路径为："+vedioOssUrl);
                intent.putExtra("URL",vedioOssUrl);
                intent.putExtra("TITLE", videoMsgInfo.getTimestamp());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout parameters apply, but not attached; RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView licensePlate_tv, timestamp_tv, warningName_tv;
        public ImageView iv;

        public VH(View v) {
            super(v);
            // Views are looked up once per holder, not on every bind.
            iv = (ImageView) v.findViewById(R.id.item_video_iv);
            timestamp_tv = (TextView) v.findViewById(R.id.item_video_time_tv);
            licensePlate_tv = (TextView) v.findViewById(R.id.item_video_lience_tv);
            warningName_tv = (TextView) v.findViewById(R.id.item_video_class_tv);
        }
    }
}
