/*
 * Loads each path or URL in the list into a cell with Glide. no_pic is shown while loading and
 * when loading fails. Taps are reported with the position and the whole list to an optional
 * listener.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import gps.sft.com.gpsyjx.R;

import java.util.ArrayList;

/**
 * 图片列表的适配器
 */
public class ImageRecylerAdapter extends RecyclerView.Adapter<ImageRecylerAdapter.VH> {

    private ArrayList<String> datas;
    private Context context;
    private OnImageClickListener onImageClickListener;

    public ImageRecylerAdapter(ArrayList<String> datas, Context context){
        this.datas=datas;
        this.context=context;
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(context).inflate(R.layout.item_images, null);
        VH viewHolder = new VH(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // fitCenter scales the image to fit inside the view and keeps its aspect ratio. The same
        // no_pic image serves as the placeholder and as the error image.
        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.mipmap.no_pic).error(R.mipmap.no_pic);
        Glide.with(context).load(datas.get(position)).apply(options).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onImageClickListener!=null){
                    // The whole list goes along with the position, so the receiver gets every path
                    // and not only the tapped one. Taps made before a listener is set are ignored.
                    onImageClickListener.OnImageClick(position,datas);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class VH extends RecyclerView.ViewHolder{
        ImageView iv;
        public VH(View itemView) {
            super(itemView);
            iv=(ImageView)itemView.findViewById(R.id.iv_item_image);

        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
        this.onImageClickListener=onImageClickListener;
    }

    public interface OnImageClickListener{
         void OnImageClick(int position ,ArrayList<String> lis);
    }
}
