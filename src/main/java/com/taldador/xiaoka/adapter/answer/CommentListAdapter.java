/*
 * A plain RecyclerView adapter for comment rows whose type is a numeric string in each bean: 99
 * for the header, 1 text, 2 image and 3 voice. onCreateViewHolder inflates a holder for each type
 * and ButterKnife fills its fields. onBindViewHolder casts the holder back by reading the same
 * type again, so both switches must list the same cases. Taps on image and voice rows report their
 * position through PositionClickListener.
 */
package com.taldador.xiaoka.adapter.answer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CommentListBean;

import app.common.ImageLoader;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //声明
    public List<CommentListBean> data;
    public Context context;
    public PositionClickListener listener;

    /**
     * The list is kept as given, so later changes to it show once the caller notifies the adapter.
     */
    public CommentListAdapter(Context context, List<CommentListBean> data ){
        this.context = context;
        this.data = data;

    }
    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty type maps to 400, which no case handles, so such rows get an empty holder and
        // no binding.
        if (TextUtils.isEmpty(data.get(position).getType())) {
            return 400;
        } else {
            // Any other text must parse as an integer or this throws NumberFormatException; for
            // example "3" gives a voice row.
            return Integer.parseInt(data.get(position).getType());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Only types 99, 1, 2 and 3 are bound; any other type from the data gets an empty
        // placeholder holder from creation below.
        switch (getItemViewType(position)) {
            case 99:
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                // The header text is fixed here and is not taken from the bean.
                viewHolder.tv.setText("导师点评");
                break;
            case 1:
                TextViewHolder viewHolder1 = (TextViewHolder) holder;
                viewHolder1.tvCommentText.setText(data.get(position).getContent());
                break;
            case 2:
                ImgViewHolder viewHolder2 = (ImgViewHolder) holder;
                ImageLoader.loadPlain(context, data.get(position).getContent(), viewHolder2.imgCommentPicture);
                // The position is captured at bind time, so if rows move without a rebind, the
                // click still reports the old index.
                viewHolder2.imgCommentPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPositionClick(position);
                        }
                    }
                });
                break;
            case 3:
                VioceViewHolder viewHolder3 = (VioceViewHolder) holder;
                // Voice rows show the bean's content as their time label.
                viewHolder3.tvVioceTime.setText(data.get(position).getContent());

                viewHolder3.linerVioce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPositionClick(position);
                        }
                    }
                });
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 99:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_header, parent, false));

                break;
            case 1:
                viewHolder = new CommentListAdapter.TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_text, parent, false));
                break;
            case 2:
                viewHolder = new CommentListAdapter.ImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_img, parent, false));
                break;
            case 3:
                viewHolder = new CommentListAdapter.VioceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_comment_voice, parent, false));
                break;
            default:
                // ViewHolder is abstract, so an anonymous subclass wraps a bare View. Rows of type
                // 400 and any unknown number get this holder.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return viewHolder;
    }

    /**
     * Each holder binds its annotated fields in its constructor, so they are set before
     * onBindViewHolder uses them.
     */
    public static class VioceViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.view_vioce)
        public ImageView viewVioce;
        @BindView(R.id.tv_vioce_time)
        public TextView tvVioceTime;
        @BindView(R.id.liner_vioce)
        public LinearLayout linerVioce;

        public VioceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public static class ImgViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.img_comment_picture)
        public ImageView imgCommentPicture;
        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public static class TextViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_text)
        public TextView tvCommentText;
        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It receives the position captured when the image or voice row was bound.
     */
    public interface PositionClickListener {
        public void onPositionClick(int position);
    }
}
