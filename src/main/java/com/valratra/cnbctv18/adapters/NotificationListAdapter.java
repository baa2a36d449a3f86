/*
 * Shows received notifications in a RecyclerView, each row with its message, timestamp, image and
 * an optional content-type icon. Binding always writes the message, time and image, falling back
 * to an empty string or the placeholder drawable, so a reused holder never keeps another row's
 * values for these. A row click passes the row position and its NotificationNodeModel to the
 * NotificationClickListener supplied by NotificationHubActivity.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.NotificationHubActivity;
import com.valratra.cnbctv18.model.NotificationNodeModel;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NotificationNodeModel> notificationNodelList;
    private Context context;
    private NotificationHubActivity.NotificationClickListener clickListener;

    public NotificationListAdapter(Context context, List<NotificationNodeModel> notificationNodelList, NotificationHubActivity.NotificationClickListener clickListener) {
        this.notificationNodelList = notificationNodelList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so the bind and click code below never runs against
        // a null list.
        if (notificationNodelList != null && !notificationNodelList.isEmpty() && notificationNodelList.size() > 0) {
            return notificationNodelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_view, parent, false);
        return new NotificationItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationItemHolder h = (NotificationItemHolder) holder;

        if (!TextUtils.isEmpty(notificationNodelList.get(position).getMESSAGE())) {
            // The message is parsed as HTML, so markup in it shows as styled text rather than raw
            // tags.
            h.tvName.setText(Html.fromHtml(notificationNodelList.get(position).getMESSAGE()));
        } else {
            // Cleared rather than left alone because holders are reused across rows.
            h.tvName.setText("");
        }
        if (!TextUtils.isEmpty(notificationNodelList.get(position).getNOTIFICATION_TSTAMP())) {
            h.tvTime.setText(notificationNodelList.get(position).getNOTIFICATION_TSTAMP());
        } else {
            h.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(notificationNodelList.get(position).getIMAGE_URL())) {
            Glide.with(context).load(notificationNodelList.get(position).getIMAGE_URL()).fitCenter().placeholder(R.drawable.defaultplaceholder_home).into(h.mIconImg);
        } else {
            // Loading the placeholder through Glide as well replaces any image request still
            // pending for this view from an earlier row.
            Glide.with(context).load(R.drawable.defaultplaceholder_home).fitCenter().into(h.mIconImg);
        }

        // findViewById returns null when the layout lacks contentIcon1, hence the null check. A
        // null or empty post type leaves the icon untouched.
        if(notificationNodelList.get(position).getPost_type()!=null && !TextUtils.isEmpty(notificationNodelList.get(position).getPost_type()) && h.mContentIconImg!=null){
            // Type names are matched ignoring case: photogallery gets the photo icon, video or
            // show gets the play icon, and any other type hides it.
            if(notificationNodelList.get(position).getPost_type().equalsIgnoreCase("photogallery")){
                h.mContentIconImg.setVisibility(View.VISIBLE);
                h.mContentIconImg.setImageResource(R.drawable.ic_photo_icon);
            }else if(notificationNodelList.get(position).getPost_type().equalsIgnoreCase("video") || notificationNodelList.get(position).getPost_type().equalsIgnoreCase("show")){
                h.mContentIconImg.setVisibility(View.VISIBLE);
                h.mContentIconImg.setImageResource(R.drawable.ic_video_play);
            }else
                h.mContentIconImg.setVisibility(View.GONE);
        }

    }

    public class NotificationItemHolder extends RecyclerView.ViewHolder {
        private ImageView mContentIconImg;
        private TextView tvTime;
        private TextView tvName;
        private ImageView mIconImg;


        public NotificationItemHolder(View v) {
            super(v);
            tvTime = v.findViewById(R.id.tv_notification_time);
            tvName = v.findViewById(R.id.tv_notification_title);
            mIconImg = v.findViewById(R.id.img_notification);
            mContentIconImg = v.findViewById(R.id.contentIcon1);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it reflects the row's
                    // current place in the list.
                    clickListener.onItemClick(getAdapterPosition(), notificationNodelList.get(getAdapterPosition()));
                }
            });
        }
    }
}
