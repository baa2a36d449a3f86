/*
 * Feeds a RecyclerView that shows a photo story as three kinds of row, chosen by the runtime class
 * of each entry in the data list: a PhotoListingModel header, ImageModel photo rows and a
 * SuggestedStoriesModel carousel. onCreateViewHolder inflates the layout for each view type, and
 * onBindViewHolder fills it, hiding any view whose text is missing. Photo rows use a 16:9 height
 * taken from the screen width and cached in AppConstants.PHOTO_IMG_HEIGHT, so the first photo row
 * bound computes it and later rows reuse it. Tapping a photo row finds that image's index in the
 * first PhotoListingModel's gallery and passes the index and list to the photo click listener,
 * which must be set beforehand or taps do nothing.
 */
package com.valratra.cnbctv18.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdSize;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ImageModel;
import com.valratra.cnbctv18.model.PhotoListingModel;
import com.valratra.cnbctv18.model.SuggestedStoriesModel;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.List;

public class PhotoCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders; none of them is 0, the code used for unknown entries.
     */
    private static final int ENTITY_TOP_CONTENT = 1;
    private static final int ENTITY_PHOTO_LIST = 2;
    private static final int ENTITY_FB_COMMENT = 3;
    private static final int ENTITY_MORE_STORIES = 4;

    private Context mContext;
    /**
     * Rows in display order; the class of each entry alone decides which holder and layout it
     * gets.
     */
    private List<IBaseEntity> mDataSet;
    /**
     * Gallery used only to resolve a tapped photo's index; only its first element is read.
     */
    private List<PhotoListingModel> imageModelList;
    private OnRecyclerPhotoItemClickListener mOnRecyclerPhotoItemClickListener;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private LinearLayoutManager linearLayoutManager;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private Activity activity;
    /**
     * Gallery index from the last tap that matched; it is kept between taps, not reset.
     */
    private int mPosition = 0;

    /**
     * The lists are held by reference, so the caller's later changes show up once the adapter is
     * notified.
     */
    public PhotoCommonAdapter(Activity activity, Context context, List<IBaseEntity> dataSet, List<PhotoListingModel> imageModelList) {
        this.mContext = context;
        this.mDataSet = dataSet;
        this.activity =activity;
        this.imageModelList = imageModelList;
    }

    /**
     * Scales by densityDpi / 160 from the system display and rounds, so 20 dp at 480 dpi gives 20
     * × 3 = 60 px, returned as a float.
     */
    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }


    // 16:9 image height for the screen width minus the given margin; the result is cached in AppConstants
    public float getAspectHeight(Context context, float margin) {
       // Without an activity there is no window to measure, so a fixed 210 is returned and the
       // cache is left unset; the next photo row bound will try again.
       if(activity!=null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = context.getResources().getDisplayMetrics().density;
            // width is the screen width minus the margin converted from dp. For
            // example, at 1080 px width with 20 dp at 480 dpi, 1080 − 60 = 1020. Then 1020 / 16 ×
            // 9 = 573.75, which is stored as 573.
            float width = outMetrics.widthPixels - convertDpToPixel(margin);
            float height = (width / 16) * 9;
            AppConstants.PHOTO_IMG_HEIGHT = (int) height;
            return height;
        }else {
           return 210;
       }


    }


    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list gives no rows.
        return mDataSet.size() == 0 ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order, and any other entry class falls through to 0.
        if (mDataSet.get(position) instanceof PhotoListingModel) {
            return ENTITY_TOP_CONTENT;
        } else if (mDataSet.get(position) instanceof ImageModel) {
            return ENTITY_PHOTO_LIST;
        } else if (mDataSet.get(position) instanceof SuggestedStoriesModel) {
            return ENTITY_MORE_STORIES;
        }

        return 0;
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    public final OnRecyclerPhotoItemClickListener getOnRecyclerPhotoItemClickListener() {
        return mOnRecyclerPhotoItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guard against a null holder before it is cast by view type.
        if (holder == null) {
            return;
        }

        // Switching on the holder's type relies on it matching the class of
        // mDataSet.get(position), since each case casts both without checking.
        switch (holder.getItemViewType()) {

            case ENTITY_TOP_CONTENT:
                final TopContentHolder topContentHolder = (TopContentHolder) holder;

                final PhotoListingModel photoListingModel = (PhotoListingModel) mDataSet.get(position);

                // The title is parsed as HTML; when it is null or empty the title view is hidden.
                if (photoListingModel.getPost_title() != null && !TextUtils.isEmpty(photoListingModel.getPost_title())
                        && topContentHolder.article_consump_post_title != null) {
                    topContentHolder.article_consump_post_title.setText(Html.fromHtml(photoListingModel.getPost_title()));
                } else {
                    topContentHolder.article_consump_post_title.setVisibility(View.GONE);
                }

                // Category and date take one of four layouts. With both present, the category is
                // shown, and the date and divider show only if convertTime returns non-empty text.
                if ((photoListingModel.getCategory_name() != null && !TextUtils.isEmpty(photoListingModel.getCategory_name())) && (photoListingModel.getCreationdate() != null)) {

                    topContentHolder.article_category_name.setVisibility(View.VISIBLE);


                    if (topContentHolder.article_category_name != null) {
                        String categoryName = photoListingModel.getCategory_name();
                        topContentHolder.article_category_name.setText(Html.fromHtml(categoryName));
                    }
                    if (topContentHolder.article_consump_date != null) {
                        String convertedTime = Utils.getInstance().convertTime(String.valueOf(photoListingModel.getCreationdate()));

                        if (convertedTime != null && !convertedTime.isEmpty()) {
                            topContentHolder.article_consump_date.setVisibility(View.VISIBLE);
                            topContentHolder.article_consump_date.setText(convertedTime);
                            topContentHolder.dividerLine.setVisibility(View.VISIBLE);
                        } else {
                            topContentHolder.article_consump_date.setVisibility(View.GONE);
                            topContentHolder.dividerLine.setVisibility(View.GONE);
                        }
                    }
                } else if ((photoListingModel.getCategory_name() != null && !TextUtils.isEmpty(photoListingModel.getCategory_name())) || (photoListingModel.getCreationdate() == null)) {
                    // Category only, with no date: show the category and hide the date and
                    // divider.
                    if (photoListingModel.getCategory_name() != null && !TextUtils.isEmpty(photoListingModel.getCategory_name()) && (photoListingModel.getCreationdate() == null)) {

                        topContentHolder.article_category_name.setVisibility(View.VISIBLE);
                        topContentHolder.dividerLine.setVisibility(View.GONE);
                        topContentHolder.article_consump_date.setVisibility(View.GONE);
                        if (topContentHolder.article_consump_post_title != null) {
                            String categoryName = photoListingModel.getCategory_name();
                            topContentHolder.article_category_name.setText(Html.fromHtml(categoryName));
                        }
                    } else {
                        // Neither category nor date: hide all three views.
                        topContentHolder.article_category_name.setVisibility(View.GONE);
                        topContentHolder.dividerLine.setVisibility(View.GONE);
                        topContentHolder.article_consump_date.setVisibility(View.GONE);
                    }
                } else {
                    // Date only: hide the category and divider and show the converted date when it
                    // is non-empty.
                    topContentHolder.article_category_name.setVisibility(View.GONE);
                    topContentHolder.dividerLine.setVisibility(View.GONE);
                    if (topContentHolder.article_consump_date != null) {
                        String convertedTime = Utils.getInstance().convertTime(String.valueOf(photoListingModel.getCreationdate()));

                        if (convertedTime != null && !convertedTime.isEmpty()) {
                            topContentHolder.article_consump_date.setVisibility(View.VISIBLE);
                            topContentHolder.article_consump_date.setText(convertedTime);
                        } else {
                            topContentHolder.article_consump_date.setVisibility(View.GONE);
                        }
                    }
                }

                // The excerpt is shown as HTML when present and hidden otherwise.
                if (photoListingModel.getPost_excerpt() != null && !TextUtils.isEmpty(photoListingModel.getPost_excerpt())
                        && topContentHolder.post_desc != null) {

                    topContentHolder.post_desc.setVisibility(View.VISIBLE);
                    topContentHolder.post_desc.setText(Html.fromHtml(photoListingModel.getPost_excerpt()));

                } else {
                    topContentHolder.post_desc.setVisibility(View.GONE);
                }

                // The author picture loads only when a URL is given; without one the view is left
                // as it is.
                if (photoListingModel.getWriter_img() != null && !TextUtils.isEmpty(photoListingModel.getWriter_img())) {

                    if (topContentHolder.author_img != null)
                        Glide.with(mContext).load(photoListingModel.getWriter_img())
                                .placeholder(R.drawable.defaultplaceholder)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(topContentHolder.author_img);
                }

                // Author name and designation follow the same show-if-present rule.
                if (photoListingModel.getWritername() != null && !TextUtils.isEmpty(photoListingModel.getWritername())
                        && topContentHolder.article_consump_author != null) {

                    topContentHolder.article_consump_author.setVisibility(View.VISIBLE);
                    topContentHolder.article_consump_author.setText(Html.fromHtml(photoListingModel.getWritername()));

                } else {
                    topContentHolder.article_consump_author.setVisibility(View.GONE);
                }

                if (photoListingModel.getWriter_designation() != null && !TextUtils.isEmpty(photoListingModel.getWriter_designation())
                        && topContentHolder.author_designation != null) {

                    topContentHolder.author_designation.setVisibility(View.VISIBLE);
                    topContentHolder.author_designation.setText(Html.fromHtml(photoListingModel.getWriter_designation()));

                } else {
                    topContentHolder.author_designation.setVisibility(View.GONE);
                }

                // Binding the header stores the post slug as the page URL in the shared Utils
                // singleton.
                if (photoListingModel.getPost_name() != null && !TextUtils.isEmpty(photoListingModel.getPost_name())) {
                    Utils.getInstance().setPageUrl(photoListingModel.getPost_name());
                }

                // The ad unit code is looked up from config for the top_text position and
                // "banner_ad". If one is found, a BANNER ad is requested into admobi_top each time
                // this row is bound; otherwise the container is hidden.
                String code = Utils.getInstance().getAdCodeFromAdPositionOfConfig(mContext, mContext.getResources().getString(R.string.top_text), "banner_ad");

                if (code != null && !code.isEmpty()) {
                    AllAdData.getInstance().setDfp(mContext, topContentHolder.admobi_top, AdSize.BANNER, code);
                } else {
                    topContentHolder.admobi_top.setVisibility(View.GONE);
                }

                break;

            case ENTITY_PHOTO_LIST:

                final PhotoListHolder photoListHolder = (PhotoListHolder) holder;

                final ImageModel imageModel = (ImageModel) mDataSet.get(position);
                // The loading bar in photo rows is always hidden; Glide's placeholder stands in
                // while the image loads.
                photoListHolder.progressBar.setVisibility(View.GONE);
                if (photoListHolder.imageView != null) {
                    // A positive cached height is used when there is one. Otherwise the height is
                    // computed with a 20 dp margin, which also fills the cache for the rows that
                    // follow.
                    if (AppConstants.PHOTO_IMG_HEIGHT != 0 && AppConstants.PHOTO_IMG_HEIGHT > 0)
                        photoListHolder.imageView.getLayoutParams().height = AppConstants.PHOTO_IMG_HEIGHT;
                    else
                        photoListHolder.imageView.getLayoutParams().height = (int) getAspectHeight(activity, 20);

                    // Needed so a recycled view picks up the changed height.
                    photoListHolder.imageView.requestLayout();
                }
                // The photo loads only when a URL is present, with the shared placeholder and a
                // full disk cache.
                if (imageModel.getPost_image() != null && !TextUtils.isEmpty(imageModel.getPost_image())) {

                    if (photoListHolder.imageView != null)
                        Glide.with(mContext).load(imageModel.getPost_image())
                                .placeholder(R.drawable.defaultplaceholder)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(photoListHolder.imageView);
                }


                // The caption is shown as HTML when present and hidden otherwise.
                if (imageModel.getPost_caption() != null && !TextUtils.isEmpty(imageModel.getPost_caption())
                        && photoListHolder.post_desc != null) {
                    photoListHolder.post_desc.setVisibility(View.VISIBLE);
                    photoListHolder.post_desc.setText(Html.fromHtml(imageModel.getPost_caption()));

                } else {
                    photoListHolder.post_desc.setVisibility(View.GONE);

                }


                break;

            case ENTITY_MORE_STORIES:
                final MoreStoriesHolder moreStoriesHolder = (MoreStoriesHolder) holder;

                final SuggestedStoriesModel suggestedStoriesModel = (SuggestedStoriesModel) mDataSet.get(position);

                // Each bind builds a new horizontal layout manager and a new suggestion adapter;
                // the fields keep only the latest ones.
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                moreStoriesHolder.suggested_list.setLayoutManager(linearLayoutManager);
                articleSuggestedAdapter =
                        new ArticleSuggestedAdapter(mContext, suggestedStoriesModel.getSuggestedstories());

                articleSuggestedAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(ArticleSuggestedAdapter parent, View view, final int wPos, long id, CategoryArticleModel suggestedStory, List<CategoryArticleModel> suggestedStories) {

                        // When online, the tap is forwarded to the activity, which means mContext
                        // must be a CNBCMainActivity or the cast fails. When offline, a toast is
                        // shown instead.
                        if (Utils.getInstance().isOnline(mContext)) {
                            ((CNBCMainActivity) mContext).onSuggestedStoriesItemClick(wPos, id, suggestedStory, suggestedStories, "", true);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                moreStoriesHolder.suggested_list.setAdapter(articleSuggestedAdapter);
                // Refreshes the nested list right after its new adapter is attached.
                articleSuggestedAdapter.notifyDataSetChanged();


                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Each view is inflated with attachToRoot false because RecyclerView adds the row itself;
        // an unknown view type returns null.
        switch (viewType) {

            case ENTITY_TOP_CONTENT:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_top_content, parent, false);

                return new TopContentHolder(view);

            case ENTITY_PHOTO_LIST:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_list_item, parent, false);

                return new PhotoListHolder(view);


            case ENTITY_MORE_STORIES:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_suggested_stories, parent, false);

                return new MoreStoriesHolder(view);

            default:
                return null;
        }

    }


    /**
     * Stores the general row listener; the getter above returns it.
     */
    public void setOnRecyclerItemClickListener(final OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    /**
     * Stores the photo listener; without it, photo row taps are ignored.
     */
    public void setOnRecyclerPhotoItemClickListener(final OnRecyclerPhotoItemClickListener listener) {
        mOnRecyclerPhotoItemClickListener = listener;
    }

    /**
     * Holds the header views, looked up once per holder; binding checks some of them for null
     * before use.
     */
    public class TopContentHolder extends RecyclerView.ViewHolder {
        private TextView article_consump_post_title, article_consump_date, article_category_name, post_desc, article_consump_author, author_designation;
        private View dividerLine;
        private ImageView author_img;
        private RelativeLayout admobi_top;

        public TopContentHolder(View itemView) {
            super(itemView);

            article_consump_post_title = itemView.findViewById(R.id.article_consump_post_title);
            article_consump_date = itemView.findViewById(R.id.article_consump_date);
            article_category_name = itemView.findViewById(R.id.article_consump_cat);
            post_desc = itemView.findViewById(R.id.post_desc);
            dividerLine = itemView.findViewById(R.id.divider_vw);
            article_consump_author = itemView.findViewById(R.id.article_consump_author);
            author_designation = itemView.findViewById(R.id.author_designation);
            author_img = itemView.findViewById(R.id.author_img);
            admobi_top = itemView.findViewById(R.id.admobi_top);

        }
    }


    public class PhotoListHolder extends RecyclerView.ViewHolder {

        private TextView post_desc;
        private ImageView imageView;
        private ProgressBar progressBar;

        public PhotoListHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photo_viewpager_img);
            post_desc = itemView.findViewById(R.id.post_desc);
            progressBar = itemView.findViewById(R.id.loading_bar);


               // The tap handler checks, in order, that a listener is set, the holder is still
               // bound to a position, the device is online, the row is an ImageModel, and the
               // first gallery entry has a non-empty image list.
               itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRecyclerPhotoItemClickListener != null) {
                        final int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (Utils.getInstance().isOnline(mContext)) {
                                if (mDataSet.get(position) instanceof ImageModel) {
                                    if (imageModelList != null && imageModelList.get(0).getImages() != null) {
                                        if (imageModelList.get(0).getImages().size() > 0) {
                                            // find the tapped image's index within the full gallery
                                            for (int i = 0; i < imageModelList.get(0).getImages().size(); i++) {

                                                // Images are matched by post_image URL, ignoring
                                                // case; a missing URL matches a missing one. If
                                                // several images share a URL, the last match wins.
                                                // If none matches, mPosition keeps the value from
                                                // the previous tap, which is 0 at first.
                                                if (((ImageModel) mDataSet.get(position)).getPost_image() == null ? (imageModelList.get(0).getImages().get(i)).getPost_image() == null : (((ImageModel) mDataSet.get(position)).getPost_image()).equalsIgnoreCase((imageModelList.get(0).getImages().get(i)).getPost_image())) {
                                                    mPosition = i;
                                                }
                                            }
                                            // Passes the gallery index, not the adapter position,
                                            // with an id of 0 and the whole gallery list. For
                                            // example, if the tapped URL matches the third gallery
                                            // image, i = 2 and position 2 is sent.
                                            mOnRecyclerPhotoItemClickListener.onRecyclerPhotoItemClick(PhotoCommonAdapter.this, view, mPosition, 0, imageModelList);
                                        }
                                    }
								 }

                            } else {
                                // Offline taps only show the no-internet toast.
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Holds the nested RecyclerView that binding fills with a horizontal suggestion list.
     */
    public class MoreStoriesHolder extends RecyclerView.ViewHolder {

        private RecyclerView suggested_list;
        private LinearLayout suggested_story_layout;

        public MoreStoriesHolder(View itemView) {
            super(itemView);

            suggested_story_layout = itemView.findViewById(R.id.suggested_story_layout);
            suggested_list = itemView.findViewById(R.id.suggested_list);
        }
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(final PhotoCommonAdapter parent, final View view, final int position, final long id, final IBaseEntity object);
    }

    /**
     * The position is an index into imageModelList.get(0).getImages(), and the id passed by this
     * adapter is always 0.
     */
    public interface OnRecyclerPhotoItemClickListener {
        void onRecyclerPhotoItemClick(final PhotoCommonAdapter parent, final View view, final int position, final long id, final List<PhotoListingModel> object);
    }
}
