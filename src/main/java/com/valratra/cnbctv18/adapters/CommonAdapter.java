/*
 * Feeds a RecyclerView from a mixed list of content and ad entities, choosing one of several row
 * layouts for each item. getItemViewType looks at each entity's class and type strings to pick a
 * row kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the same list position. Photo and video rows nest a horizontal list run by
 * HomeHorizontalAdapter, and the handler attached to it forwards inner item clicks to the hosting
 * BaseActivity. Clicks on vertical, show and anchor rows go to the listener given through
 * setOnRecyclerItemClickListener. Image box heights come from AppConstants.HOME_IMG_HEIGHT, which
 * getAspectHeight fills on first use. The item list is held by reference and changed in place by
 * addItem, addItems and removeItem, each of which notifies the RecyclerView.
 */
package com.valratra.cnbctv18.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingAdDataModel;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.BaseListingNodeModel;
import com.valratra.cnbctv18.model.LiveTvShowDataModel;
import com.valratra.cnbctv18.model.ads.AdEntity;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.valratra.cnbctv18.share_enum.ShareType;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.ArticleShare;
import com.valratra.cnbctv18.util.Utils;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves every row kind. The int returned by getItemViewType is the only link between
 * the entity, the inflated layout and the holder cast in onBindViewHolder, so those three must
 * stay in step whenever a row kind is added or changed.
 */
public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The same context loads images through Glide, shows toasts, feeds the online checks, and is
     * cast to BaseActivity in the handlers for nested photo and video clicks.
     */
    private Context mContext;
    private static final String TAG = CommonAdapter.class.getSimpleName();
    /**
     * The list passed to the constructor is kept as this same object, so changes made here reach
     * the caller's list and the reverse. Any change made outside addItem, addItems or removeItem
     * must be followed by a notify call, or positions and view types fall out of step with what is
     * drawn.
     */
    public List<IBaseEntity> mDataSet;
    /**
     * These are the row-kind codes shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder. The value 0 is left free and means that no rule matched the item.
     */
    private static final int ENTITY_VERTICAL = 1;
    private static final int ENTITY_PHOTO = 2;
    private static final int ENTITY_VIDEO = 3;
    private static final int ENTITY_ANCHOR = 4;
    private static final int ENTITY_ANCHOR_BANNER = 5;
    private static final int ENTITY_LOADER = 6;
    private static final int ENTITY_NATIVEAD = 7;
    private static final int ENTITY_BANNERAD = 8;
    private static final int ENTITY_SHOW = 9;
    private static final int ENTITY_SHOW_NEW = 10;
    private final static int HOME_ENTITY_BANNERAD = 11;
    /**
     * The field is private and never assigned in this class, so it keeps Java's default of 0, and
     * every rounded-corner transformation that uses it is built with a margin of 0.
     */
    private static int sMarginForImg;
    /**
     * This corner radius goes to RoundedCornersTransformation, which rounds only the top corners
     * here (CornerType.TOP).
     */
    private static int sCornerForImg = 6;
    private ArrayList<? super IBaseEntity> dataList;
    /**
     * Each photo or video bind assigns a new adapter to this field, so it only ever holds the
     * adapter of the row bound most recently. Each nested RecyclerView keeps its own adapter
     * through setAdapter, so the field is only a working slot inside one bind.
     */
    private HomeHorizontalAdapter horizontalViewAdapter;
    /**
     * Each photo or video bind also creates a new manager here, because one LayoutManager can
     * serve only one RecyclerView at a time.
     */
    private LinearLayoutManager horizontalLayoutManager;
    private String mPageType;
    private RecyclerView mtargetRecycler = null;
    int previousPosition = 0;
    private String param_GA;
    private Activity activity;
    public static ArrayList<FloatingActionMenu> menus = new ArrayList<FloatingActionMenu>();
    public FloatingActionMenu currentMenu;
    FloatingActionMenu leftCenterMenu;


    /**
     * The references are stored as given; nothing is copied. The activity is only consulted by
     * getActivity when mContext is a TintContextWrapper. param_GA is passed, with a "/" appended,
     * to the host activity when a nested item is clicked.
     */
    public CommonAdapter(Activity activity, Context context, List<IBaseEntity> mDataSet, String param_GA){
        mContext=context;
        this.mDataSet = mDataSet;
        this.param_GA = param_GA;
        this.activity = activity;
    }

    /**
     * Returns mContext when it is an Activity. If the cast fails, the stored activity is returned
     * only when mContext is a TintContextWrapper. Any other context gives null, so callers must check.
     */
    private Activity getActivity() {
        try {
            return (Activity) mContext;
        } catch (ClassCastException e) {
            if(mContext instanceof TintContextWrapper){
                return activity;
            }
        }
        return null;
    }

    /**
     * The position must lie in 0..size, or List.add throws IndexOutOfBoundsException before any
     * notification is sent. notifyItemInserted lets the RecyclerView animate just the new row and
     * shift the ones after it.
     */
    public void addItem(int position, IBaseEntity data) {
        mDataSet.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Each element is inserted at its own index, so the batch lands at the top in its original
     * order and pushes the existing rows down. Example: list [A, B] and data [X, Y] give [X, A, B]
     * and then [X, Y, A, B]. Any element that is not an IBaseEntity throws ClassCastException at
     * the cast, after the earlier elements have already been inserted.
     */
    public void addItems(ArrayList<? super IBaseEntity> data) {
        for (int index = 0; index < data.size(); index++) {
            addItem(index,(IBaseEntity) data.get(index));
        }
    }

    /**
     * A null URL does nothing. Any exception raised while building or running the ArticleShare,
     * including one caused by getActivity returning null, is swallowed and replaced by a short
     * "Unable to complete request." toast.
     */
    public void articleShare(ShareType shareType, String articleURL, String articleTitle, String articleImgUrl) {
        if (articleURL != null) {
            try {
                new ArticleShare(getActivity()).shareUrl(shareType, articleTitle, articleURL,articleImgUrl,mContext);
            } catch (Exception e) {
                Toast.makeText(mContext, "Unable to complete request.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the system's display metrics rather than mContext's and scales by densityDpi over the
     * 160 dpi baseline, rounding to a whole pixel. Example: 20 dp at 480 dpi gives 20 × 3 = 60.0
     * px.
     */
    public float convertDpToPixel(float dp) {
        return (float) Math.round(
                dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Computes a 16:9 image height from the full width of the activity's default display and
     * caches it in AppConstants.HOME_IMG_HEIGHT as an int. Example: width 1080 px and padding 20
     * dp at 480 dpi give (1080 − 60) / 16 × 9 = 573.75, and 573 is cached. Without an activity it
     * returns 210 and leaves the cache untouched.
     */
    public float getAspectHeight(Context context, float padding) {
        if(getActivity()!=null){
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float deviceDensity = context.getResources().getDisplayMetrics().density;
            // 16:9 height for the screen width minus the padding
            float height = ((metrics.widthPixels - convertDpToPixel(padding)) / 16) * 9;
            // Writing the shared cache here fixes the height for all later binds, because the bind
            // code only calls this method while the cached value is not positive.
            AppConstants.HOME_IMG_HEIGHT = (int)height;
            return height;
        }
       // This fallback is not cached, so the next bind that finds no cached height calls the
       // method again and can still obtain a real value once an activity is available.
       return 210;
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero rows; otherwise the count is exactly the list size, so each
        // position maps to one list element.
        if(mDataSet.size()==0){
            return 0;
        }else{
            return mDataSet.size();
        }

    }

    /**
     * The first instanceof match decides the row kind, and the string checks inside it ignore
     * case. A "show" row needs both view_type and is_show equal to "show". Any other "video" or
     * "show" row is a plain vertical row. Any combination matched by no branch returns 0, which
     * onCreateViewHolder does not map to a layout.
     */
    public int getItemViewType(int position) {
        // Each check fetches mDataSet.get(position) again. The class test comes first, so a class
        // matched here never reaches the branches below even when its strings match nothing.
        if (mDataSet.get(position) instanceof BaseListingDataModel) {
            // Only a non-empty type of "vertical" leads on. Any other type, or an empty view_type,
            // falls through to the final return of 0.
            if (((BaseListingDataModel) mDataSet.get(position)).getType() != null && !TextUtils.isEmpty(((BaseListingDataModel) mDataSet.get(position)).getType())) {
                if (((BaseListingDataModel) mDataSet.get(position)).getType().equalsIgnoreCase("vertical")) {
                    if (((BaseListingDataModel) mDataSet.get(position)).getView_type() != null && !TextUtils.isEmpty(((BaseListingDataModel) mDataSet.get(position)).getView_type())) {
                        // "video" counts here only when is_show is present and is not "show".
                        // Example: view_type "video" with is_show "clip" returns ENTITY_VERTICAL
                        // from this test, while the same row with is_show null or "show" fails it
                        // and is caught by the last test below, which also returns
                        // ENTITY_VERTICAL.
                        if (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("news") ||
                                ((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("photo") ||
                                ((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("game_page") ||
                                ((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("photogallery") ||
                                (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("video") &&
                                        ((BaseListingDataModel) mDataSet.get(position)).getIs_show() != null &&
                                        !((BaseListingDataModel) mDataSet.get(position)).getIs_show().equalsIgnoreCase("show")) ||
                                ((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("podcast")) {
                            return ENTITY_VERTICAL;
                        } else if (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("anchor")) {
                            return ENTITY_ANCHOR;
                        } else if (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("AnchorBanner")) {
                            return ENTITY_ANCHOR_BANNER;
                        } else if (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("show") && (((BaseListingDataModel) mDataSet.get(position)).getIs_show() != null && ((BaseListingDataModel) mDataSet.get(position)).getIs_show().equalsIgnoreCase("show"))) {
                            return ENTITY_SHOW;
                        } else if (((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("video") || ((BaseListingDataModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("show")) {
                            return ENTITY_VERTICAL;
                        }
                    }
                }
            }
        } else if (mDataSet.get(position) instanceof BaseListingNodeModel) {

            // Both spellings "horizantal" and "horizontal" are accepted. Unlike the branch above,
            // type and view_type are read here without null checks, so either one must be non-null
            // or a NullPointerException is thrown.
            if (((BaseListingNodeModel) mDataSet.get(position)).getType().equalsIgnoreCase("horizantal") || ((BaseListingNodeModel) mDataSet.get(position)).getType().equalsIgnoreCase("horizontal")) {
                // Photo and photogallery nodes share the photo row. Video and show nodes share the
                // video row. Other view types return 0.
                if (((BaseListingNodeModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("photo") || ((BaseListingNodeModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("photogallery")) {
                    return ENTITY_PHOTO;
                } else if (((BaseListingNodeModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("video") || ((BaseListingNodeModel) mDataSet.get(position)).getView_type().equalsIgnoreCase("show")) {
                    return ENTITY_VIDEO;
                }
            }
        } else if (mDataSet.get(position) instanceof LiveTvShowDataModel) {
            // post_content_type must be non-null. Only "show" yields a live show row; other values
            // return 0.
            if (((LiveTvShowDataModel) mDataSet.get(position)).getPost_content_type().equalsIgnoreCase("show")) {
                return ENTITY_SHOW_NEW;
            }
        } else if (mDataSet.get(position) instanceof AdEntity) {
            // Every ad type other than "native_common" is treated as a banner here. The banner
            // bind then acts only for "banner_ad" and "banner_rect", so a row with any other type
            // is laid out but no ad request is made for it.
            if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common")) {
                return ENTITY_NATIVEAD;
            } else {
                return ENTITY_BANNERAD;
            }
        } else if(mDataSet.get(position) instanceof BaseListingAdDataModel) {
            // Items of this class always become home banner rows, whatever their fields hold.
            return HOME_ENTITY_BANNERAD;
        }
        return 0;
    }

    final public OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    final public OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    /**
     * The switch uses the holder's own view type, which came from getItemViewType when the holder
     * was created, and casts the item at the same position to the model class that type implies.
     * Types with no case here, such as ENTITY_LOADER or 0, bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The guard returns early when the holder is null, as it could be for a view type that
        // onCreateViewHolder does not map.
        if (holder == null) {
            return;
        }

        switch (holder.getItemViewType()) {
            case HOME_ENTITY_BANNERAD:
                // The holder's root view serves as the ad container, so the root of the
                // listing_bannerad layout must be a RelativeLayout or this cast throws
                // ClassCastException.
                RelativeLayout relativeLayoutAd = (RelativeLayout)((BannerAdViewHolder)holder).itemView;
                if (mDataSet.get(position) != null) {
                    BaseListingAdDataModel adEntity = (BaseListingAdDataModel) mDataSet.get(position);
                    // The model's storyrssurl is handed to AllAdData.setDfp together with the
                    // container and the standard banner size.
                    AllAdData.getInstance().setDfp(mContext, relativeLayoutAd, AdSize.BANNER, adEntity.getStoryrssurl());
                }
                break;
            case ENTITY_VERTICAL:
                HomeViewHolder listHolder = (HomeViewHolder) holder;
                BaseListingDataModel objVertical = (BaseListingDataModel) mDataSet.get(position);
                if (!TextUtils.isEmpty(objVertical.getPost_title())) {
                    // Html.fromHtml turns tags and entities in the title into styled text instead
                    // of printing them raw.
                    listHolder.postTitle.setText(Html.fromHtml(objVertical.getPost_title()));
                }
                if (listHolder.desc != null) {
                    listHolder.desc.setVisibility(View.GONE);
                }
                // The meta line has four states, chosen by whether a category and a date are
                // present. With both, the category, divider and date all show. With only a date,
                // the date shows with a suffix. With only a category, the category shows alone.
                // With neither, the views become INVISIBLE.
                if (objVertical.getCategory_name() != null && !TextUtils.isEmpty(objVertical.getCategory_name()) && (objVertical.getPost_date_format() != null && !TextUtils.isEmpty(objVertical.getPost_date_format()))) {
                    listHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    listHolder.postCategory.setVisibility(View.VISIBLE);
                    listHolder.dividerLine.setVisibility(View.VISIBLE);
                    listHolder.timeDetailLayout.setVisibility(View.VISIBLE);

                    if (!objVertical.getPost_content_type().equalsIgnoreCase("photogallery")) {
                        objVertical.getPost_content_type().equalsIgnoreCase("video");
                    }
                    listHolder.post_time.setText(Html.fromHtml(objVertical.getPost_date_format()));

                    listHolder.postCategory.setText(Html.fromHtml(objVertical.getCategory_name()));

                } else if ((objVertical.getCategory_name() == null || TextUtils.isEmpty(objVertical.getCategory_name())) && (objVertical.getPost_date_format() != null && !TextUtils.isEmpty(objVertical.getPost_date_format()))) {
                    listHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    listHolder.postCategory.setVisibility(View.GONE);
                    listHolder.dividerLine.setVisibility(View.GONE);
                    listHolder.timeDetailLayout.setVisibility(View.VISIBLE);
                    if (objVertical.getPost_content_type().equalsIgnoreCase("photogallery")) {
                        listHolder.post_time.setText(Html.fromHtml(objVertical.getPost_date_format() + " watch"));
                    } else if (objVertical.getPost_content_type().equalsIgnoreCase("video")) {
                        listHolder.post_time.setText(Html.fromHtml(objVertical.getPost_date_format() + " watch"));
                    } else if (objVertical.getPost_content_type().equalsIgnoreCase("game_page")) {
                        listHolder.post_time.setText(Html.fromHtml(objVertical.getPost_date_format()));
                    } else {
                        listHolder.post_time.setText(Html.fromHtml(objVertical.getPost_date_format() + " read"));
                    }
                } else if ((objVertical.getCategory_name() != null && !TextUtils.isEmpty(objVertical.getCategory_name())) && (objVertical.getPost_date_format() == null || TextUtils.isEmpty(objVertical.getPost_date_format()))) {
                    listHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    listHolder.postCategory.setVisibility(View.VISIBLE);
                    listHolder.dividerLine.setVisibility(View.GONE);
                    listHolder.timeDetailLayout.setVisibility(View.GONE);
                    listHolder.postCategory.setText(Html.fromHtml(objVertical.getCategory_name()));
                } else {
                    // INVISIBLE rather than GONE keeps the meta line's space, so rows without a
                    // category or date keep the same height as the others.
                    listHolder.timeMainLayout.setVisibility(View.INVISIBLE);
                    listHolder.postCategory.setVisibility(View.INVISIBLE);
                    listHolder.dividerLine.setVisibility(View.INVISIBLE);
                    listHolder.timeDetailLayout.setVisibility(View.INVISIBLE);
                }


                // The icon layered over the image depends on the content type. Photogallery shows
                // the photo icon, video and show show the play icon, and other types hide it. When
                // the content type is empty or the view is missing, the icon is left unchanged.
                if (objVertical.getPost_content_type() != null && !TextUtils.isEmpty(objVertical.getPost_content_type()) && listHolder.contentIconImg != null) {
                    if (objVertical.getPost_content_type().equalsIgnoreCase("photogallery")) {
                        listHolder.contentIconImg.setVisibility(View.VISIBLE);
                        listHolder.contentIconImg.setImageResource(R.drawable.ic_photo_icon);
                    } else if (objVertical.getPost_content_type().equalsIgnoreCase("video") || objVertical.getPost_content_type().equalsIgnoreCase("show")) {
                        listHolder.contentIconImg.setVisibility(View.VISIBLE);
                        listHolder.contentIconImg.setImageResource(R.drawable.ic_video_play);
                    } else {
                        listHolder.contentIconImg.setVisibility(View.GONE);
                    }
                }
                if (listHolder.contentIconLayout != null) {
                    // Only a positive cached height is used. Otherwise getAspectHeight computes
                    // one with 20 dp of padding and, when an activity is present, also caches it
                    // for the rows that follow.
                    if (AppConstants.HOME_IMG_HEIGHT != 0 && AppConstants.HOME_IMG_HEIGHT > 0) {
                        listHolder.contentIconLayout.getLayoutParams().height = AppConstants.HOME_IMG_HEIGHT;
                    } else {
                        listHolder.contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 20);
                    }
                    // The LayoutParams height is changed in place, which does not start a layout
                    // pass by itself. requestLayout makes the new height take effect.
                    listHolder.contentIconLayout.requestLayout();
                }

                // The image source is picked in order: the thumbnail if it is non-null, non-empty
                // and not a single space; otherwise post_image under the same test; otherwise the
                // placeholder drawable.
                if (objVertical.getPost_thumbnail() != null && !TextUtils.isEmpty(objVertical.getPost_thumbnail()) && !objVertical.getPost_thumbnail().equalsIgnoreCase(" ")) {
                    listHolder.postImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(objVertical.getPost_thumbnail()).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)) .placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(listHolder.postImage);
                } else if (objVertical.getPost_image() == null || TextUtils.isEmpty(objVertical.getPost_image()) || objVertical.getPost_image().equalsIgnoreCase(" ")) {
                    // The placeholder also goes through Glide with the same top-corner
                    // transformation, so rows without artwork have the same rounded shape as the
                    // others.
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)).into(listHolder.postImage);
                } else {
                    listHolder.postImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(objVertical.getPost_image()).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)).error(R.drawable.defaultplaceholder_home).into(listHolder.postImage);
                }

                // The sponsored label is shown with the model's text only when that text is
                // non-empty and the layout has the view. In every other case the view is set to
                // GONE.
                if(objVertical.getSponsored_post() != null && !TextUtils.isEmpty(objVertical.getSponsored_post()) && listHolder.sponsored_post != null){
                    listHolder.sponsored_post.setVisibility(View.VISIBLE);
                    listHolder.sponsored_post.setText(objVertical.getSponsored_post());
                }else{

                    listHolder.sponsored_post.setVisibility(View.GONE);
                }
                break;

            case ENTITY_PHOTO:
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                // A photo row needs a non-null view_type and at least one child item. Otherwise
                // the whole section, including its list and heading, is hidden.
                if (((BaseListingNodeModel) mDataSet.get(position)).getView_type() != null && ((BaseListingNodeModel) mDataSet.get(position)).getData() != null && ((BaseListingNodeModel) mDataSet.get(position)).getData().size() > 0) {
                    photoViewHolder.photogalleryLL.setVisibility(View.VISIBLE);
                    photoViewHolder.horizonatalListView.setVisibility(View.VISIBLE);
                    photoViewHolder.sectionHeading.setVisibility(View.VISIBLE);

                    // A new horizontal LayoutManager is made for each bind, because RecyclerView
                    // rejects a LayoutManager already attached to another RecyclerView.
                    horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    photoViewHolder.horizonatalListView.setLayoutManager(horizontalLayoutManager);
                    photoViewHolder.horizonatalListView.setLongClickable(true);
                    // Each bind builds a new nested adapter over this node's child list and
                    // view_type, so the inner list always reflects the current node.
                    horizontalViewAdapter = new HomeHorizontalAdapter(mContext, ((BaseListingNodeModel) mDataSet.get(position)).getData(), ((BaseListingNodeModel) mDataSet.get(position)).getView_type());
                    photoViewHolder.horizonatalListView.setLayoutManager(horizontalLayoutManager);
                    photoViewHolder.horizonatalListView.setAdapter(horizontalViewAdapter);
                } else {
                    photoViewHolder.photogalleryLL.setVisibility(View.GONE);
                    photoViewHolder.horizonatalListView.setVisibility(View.GONE);
                    photoViewHolder.sectionHeading.setVisibility(View.GONE);
                    // Clearing the field makes the listener block below skip rows whose section is
                    // hidden.
                    horizontalViewAdapter = null;
                }
                if (horizontalViewAdapter != null) {
                    // An inner item click is forwarded to the host, which must be a BaseActivity
                    // or the cast throws. The host receives this row's full child list and
                    // param_GA with a trailing "/".
                    horizontalViewAdapter.setOnRecyclerItemClickListener(new HomeHorizontalAdapter.OnRecyclerItemClickListener() {
                        @Override
                        public void onRecyclerItemClick(HomeHorizontalAdapter adapter, View view, int posi, long id, IBaseEntity entity) {
                            // The click handler reads holder.getAdapterPosition() when the click
                            // happens, not the position captured at bind time, so the child list
                            // is taken from the row's current place after any inserts or removals
                            // above it.
                            if (Utils.getInstance().isOnline(mContext)) {
                                ((BaseActivity) mContext).onItemClickHorizontal(posi, id, entity, ((BaseListingNodeModel) mDataSet.get(holder.getAdapterPosition())).getData(),param_GA + "/");
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                break;

            case ENTITY_VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // The video row follows the same rules as the photo row, except that when there is
                // no data only its outer layout is hidden.
                if (((BaseListingNodeModel) mDataSet.get(position)).getView_type() != null && ((BaseListingNodeModel) mDataSet.get(position)).getData() != null && ((BaseListingNodeModel) mDataSet.get(position)).getData().size() > 0) {
                    videoViewHolder.videogalleryLL.setVisibility(View.VISIBLE);
                    horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    videoViewHolder.horizonatalListView.setLayoutManager(horizontalLayoutManager);
                    videoViewHolder.horizonatalListView.setLongClickable(true);
                    horizontalViewAdapter = new HomeHorizontalAdapter(mContext, ((BaseListingNodeModel) mDataSet.get(position)).getData(), ((BaseListingNodeModel) mDataSet.get(position)).getView_type());
                    videoViewHolder.horizonatalListView.setLayoutManager(horizontalLayoutManager);
                    videoViewHolder.horizonatalListView.setAdapter(horizontalViewAdapter);
                } else {
                    videoViewHolder.videogalleryLL.setVisibility(View.GONE);
                    horizontalViewAdapter = null;
                }
                if (horizontalViewAdapter != null) {
                    horizontalViewAdapter.setOnRecyclerItemClickListener(new HomeHorizontalAdapter.OnRecyclerItemClickListener() {
                        @Override
                        public void onRecyclerItemClick(HomeHorizontalAdapter adapter, View view, int posi, long id, IBaseEntity entity) {
                            if (Utils.getInstance().isOnline(mContext)) {
                                ((BaseActivity) mContext).onItemClickHorizontal(posi, id, entity, ((BaseListingNodeModel) mDataSet.get(holder.getAdapterPosition())).getData(),param_GA + "/");
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                break;
            // Anchor rows use a fixed top-corner radius with margin 0 and show a handle and an
            // excerpt rather than a title and meta line.
            case ENTITY_ANCHOR:
                AnchorViewHolder anchorViewHolder = (AnchorViewHolder) holder;
                BaseListingDataModel object = (BaseListingDataModel) mDataSet.get(position);
                if (object.getPost_title() != null && !TextUtils.isEmpty(object.getPost_title())) {
                    // The handle is shown prefixed with "@" and wrapped in <i> tags so fromHtml
                    // renders it in italics. It is written only when the post title is non-empty.
                    anchorViewHolder.anchor_twitter_id.setText(Html.fromHtml("<i>" + "@" + object.getTwitter_id() + "</i>"));
                }
                if (anchorViewHolder.contentIconLayout != null) {
                    if (AppConstants.HOME_IMG_HEIGHT != 0 && AppConstants.HOME_IMG_HEIGHT > 0) {
                        anchorViewHolder.contentIconLayout.getLayoutParams().height = AppConstants.HOME_IMG_HEIGHT;
                    } else {
                        anchorViewHolder.contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 20);
                    }
                    anchorViewHolder.contentIconLayout.requestLayout();
                }

                // TextUtils.isEmpty covers null as well as "", and a single space is also treated
                // as having no image, so the placeholder is shown.
                if (TextUtils.isEmpty(object.getPost_image()) || object.getPost_image().equalsIgnoreCase(" ")) {
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).transform(new RoundedCornersTransformation(sCornerForImg, 0, RoundedCornersTransformation.CornerType.TOP)).into(anchorViewHolder.postImage);
                } else {
                    anchorViewHolder.postImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(object.getPost_image()).transform(new RoundedCornersTransformation(sCornerForImg, 0, RoundedCornersTransformation.CornerType.TOP)).placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(anchorViewHolder.postImage);
                }
                if (object.getPost_excerpt() != null && !TextUtils.isEmpty(object.getPost_excerpt())) {
                    anchorViewHolder.postExcrept.setText(Html.fromHtml(object.getPost_excerpt()));
                }
                break;
            case ENTITY_ANCHOR_BANNER:
                AnchorBannerViewHolder anchorBannerViewHolder = (AnchorBannerViewHolder) holder;
                BaseListingDataModel data2 = (BaseListingDataModel) mDataSet.get(position);
                // The anchor banner image is loaded with no corner transformation and fills the
                // row as given.
                if (TextUtils.isEmpty(data2.getPost_image()) || data2.getPost_image().equalsIgnoreCase(" ")) {
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).into(anchorBannerViewHolder.anchor_banner_image);
                } else {
                    anchorBannerViewHolder.anchor_banner_image.setVisibility(View.VISIBLE);

                    Glide.with(mContext).load(data2.getPost_image()).placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(anchorBannerViewHolder.anchor_banner_image);
                }
                break;
            case ENTITY_LOADER:
                Log.e(TAG, "onBindViewHolder: ");
                break;
            case ENTITY_NATIVEAD:
                // Native ad rows only have their show-more wrapper hidden here; the ad views in
                // the holder are not filled in this bind.
                AdEntity nativeAdEntity = (AdEntity) mDataSet.get(position);

                RelativeLayout showMoreWrapper = ((NativeadViewHolder) holder).showMoreWrapper;
                if (showMoreWrapper != null) {
                    showMoreWrapper.setVisibility(View.GONE);
                }

                break;
            case ENTITY_BANNERAD:
                RelativeLayout relativeLayout = (RelativeLayout)((BannerAdViewHolder)holder).itemView;
                if (mDataSet.get(position) != null) {
                    AdEntity adEntity = (AdEntity) mDataSet.get(position);
                    // "banner_ad" requests the standard banner size and "banner_rect" the medium
                    // rectangle, each with the entity's ad code. Any other type reaching this case
                    // makes no ad call.
                    if (adEntity.getAdType().equalsIgnoreCase("banner_ad")) {
                        AllAdData.getInstance().setDfp(mContext, relativeLayout, AdSize.BANNER, adEntity.getAdCode());

                    } else if (adEntity.getAdType().equalsIgnoreCase("banner_rect")) {
                        AllAdData.getInstance().setDfp(mContext, relativeLayout, AdSize.MEDIUM_RECTANGLE, adEntity.getAdCode());
                    }
                }

                break;
            // Show rows follow the vertical layout rules with these differences: they add the show
            // name, use only the " watch" and " read" suffixes (game_page gets " read"), and show
            // no photo icon.
            case ENTITY_SHOW:
                ShowViewHolder showHolder = (ShowViewHolder) holder;
                BaseListingDataModel objShow = (BaseListingDataModel) mDataSet.get(position);
                if (!TextUtils.isEmpty(objShow.getPost_title())) {
                    showHolder.postTitle.setText(Html.fromHtml(objShow.getPost_title()));
                }
                if (showHolder.desc != null) {
                    showHolder.desc.setVisibility(View.GONE);
                }
                // When there is no show name the text is cleared to "", so a recycled holder does
                // not keep the previous row's name.
                if (objShow.getShow_name() != null && !TextUtils.isEmpty(objShow.getShow_name())) {
                    if (showHolder.show_name != null) {
                        showHolder.show_name.setText(Html.fromHtml(objShow.getShow_name()));
                    }
                } else {
                    showHolder.show_name.setText("");
                }
                if (objShow.getCategory_name() != null && !TextUtils.isEmpty(objShow.getCategory_name()) && (objShow.getPost_date_format() != null && !TextUtils.isEmpty(objShow.getPost_date_format()))) {
                    showHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    showHolder.postCategory.setVisibility(View.VISIBLE);
                    showHolder.dividerLine.setVisibility(View.VISIBLE);
                    showHolder.timeDetailLayout.setVisibility(View.VISIBLE);
                    showHolder.postCategory.setText(Html.fromHtml(objShow.getCategory_name()));
                    // Here the date suffix is decided even when a category is present.
                    // Photogallery and video read " watch", and every other type reads " read".
                    if (objShow.getPost_content_type().equalsIgnoreCase("photogallery") || objShow.getPost_content_type().equalsIgnoreCase("video")) {
                        showHolder.post_time.setText(Html.fromHtml(objShow.getPost_date_format() + " watch"));
                    } else {
                        showHolder.post_time.setText(Html.fromHtml(objShow.getPost_date_format() + " read"));
                    }

                } else if ((objShow.getCategory_name() == null || TextUtils.isEmpty(objShow.getCategory_name())) && (objShow.getPost_date_format() != null && !TextUtils.isEmpty(objShow.getPost_date_format()))) {
                    showHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    showHolder.postCategory.setVisibility(View.GONE);
                    showHolder.dividerLine.setVisibility(View.GONE);
                    showHolder.timeDetailLayout.setVisibility(View.VISIBLE);

                    if (objShow.getPost_content_type().equalsIgnoreCase("photogallery") || objShow.getPost_content_type().equalsIgnoreCase("video")) {
                        showHolder.post_time.setText(Html.fromHtml(objShow.getPost_date_format() + " watch"));
                    } else {
                        showHolder.post_time.setText(Html.fromHtml(objShow.getPost_date_format() + " read"));
                    }
                } else if ((objShow.getCategory_name() != null && !TextUtils.isEmpty(objShow.getCategory_name())) && (objShow.getPost_date_format() == null || TextUtils.isEmpty(objShow.getPost_date_format()))) {
                    showHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    showHolder.postCategory.setVisibility(View.VISIBLE);
                    showHolder.dividerLine.setVisibility(View.GONE);
                    showHolder.timeDetailLayout.setVisibility(View.GONE);
                    showHolder.postCategory.setText(Html.fromHtml(objShow.getCategory_name()));
                } else {
                    showHolder.timeMainLayout.setVisibility(View.INVISIBLE);
                    showHolder.postCategory.setVisibility(View.INVISIBLE);
                    showHolder.dividerLine.setVisibility(View.INVISIBLE);
                    showHolder.timeDetailLayout.setVisibility(View.INVISIBLE);
                }

                // Only video and show content get the play icon here; photogallery and other types
                // hide it.
                if (objShow.getPost_content_type() != null && !TextUtils.isEmpty(objShow.getPost_content_type()) && showHolder.contentIconImg != null) {
                    if (objShow.getPost_content_type().equalsIgnoreCase("video") || objShow.getPost_content_type().equalsIgnoreCase("show")) {
                        showHolder.contentIconImg.setVisibility(View.VISIBLE);
                        showHolder.contentIconImg.setImageResource(R.drawable.ic_video_play);
                    } else {
                        showHolder.contentIconImg.setVisibility(View.GONE);
                    }
                }
                if (showHolder.contentIconLayout != null) {
                    if (AppConstants.HOME_IMG_HEIGHT != 0 && AppConstants.HOME_IMG_HEIGHT > 0) {
                        showHolder.contentIconLayout.getLayoutParams().height = AppConstants.HOME_IMG_HEIGHT;
                    } else {
                        showHolder.contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 20);
                    }
                    showHolder.contentIconLayout.requestLayout();
                }

                // The image uses the same order of sources as the vertical row: the thumbnail,
                // then post_image, then the placeholder.
                if (objShow.getPost_thumbnail() != null && !TextUtils.isEmpty(objShow.getPost_thumbnail()) && !objShow.getPost_thumbnail().equalsIgnoreCase(" ")) {
                    showHolder.postImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(objShow.getPost_thumbnail()).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP))
                            .placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(showHolder.postImage);
                } else {
                    if (objShow.getPost_image() == null || TextUtils.isEmpty(objShow.getPost_image()) || objShow.getPost_image().equalsIgnoreCase(" ")) {
                        Glide.with(mContext).load(R.drawable.defaultplaceholder_home).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)).into(showHolder.postImage);
                    } else {
                        showHolder.postImage.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(objShow.getPost_image()).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)).placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(showHolder.postImage);
                    }
                }

                break;
            case ENTITY_SHOW_NEW:
                ShowViewHolder showHolder1 = (ShowViewHolder) holder;
                // Live TV show rows share the show layout but take their text from the show
                // fields. The description fills the title, the date has no suffix, and the
                // category is never shown.
                LiveTvShowDataModel objShowLive = (LiveTvShowDataModel) mDataSet.get(position);
                if (!TextUtils.isEmpty(objShowLive.getShow_description())) {
                    showHolder1.postTitle.setText(Html.fromHtml(objShowLive.getShow_description()));
                }
                if (showHolder1.timeMainLayout != null) {
                    // The meta line is hidden at once and shown again below only when a date is
                    // present, so a missing date leaves no empty strip.
                    showHolder1.timeMainLayout.setVisibility(View.GONE);
                }
                if (objShowLive.getShow_name() != null && !TextUtils.isEmpty(objShowLive.getShow_name())) {
                    if (showHolder1.show_name != null) {
                        showHolder1.show_name.setText(Html.fromHtml(objShowLive.getShow_name()));
                    }

                } else {
                    showHolder1.show_name.setText("");
                }

                if (objShowLive.getPost_date_format() != null && (!TextUtils.isEmpty(objShowLive.getPost_date_format()))) {
                    showHolder1.timeMainLayout.setVisibility(View.VISIBLE);
                    showHolder1.postCategory.setVisibility(View.GONE);
                    showHolder1.dividerLine.setVisibility(View.GONE);
                    showHolder1.timeDetailLayout.setVisibility(View.VISIBLE);
                    showHolder1.post_time.setText(Html.fromHtml(objShowLive.getPost_date_format()));
                } else {
                    showHolder1.timeMainLayout.setVisibility(View.GONE);
                    showHolder1.postCategory.setVisibility(View.GONE);
                    showHolder1.dividerLine.setVisibility(View.GONE);
                    showHolder1.timeDetailLayout.setVisibility(View.GONE);
                }

                if (objShowLive.getPost_content_type() != null && !TextUtils.isEmpty(objShowLive.getPost_content_type()) && showHolder1.contentIconImg != null) {
                    if (objShowLive.getPost_content_type().equalsIgnoreCase("video") || objShowLive.getPost_content_type().equalsIgnoreCase("show")) {
                        showHolder1.contentIconImg.setVisibility(View.VISIBLE);
                        showHolder1.contentIconImg.setImageResource(R.drawable.ic_video_play);
                    } else {
                        showHolder1.contentIconImg.setVisibility(View.GONE);
                    }
                }
                if (showHolder1.contentIconLayout != null) {
                    if (AppConstants.HOME_IMG_HEIGHT != 0 && AppConstants.HOME_IMG_HEIGHT > 0) {
                        showHolder1.contentIconLayout.getLayoutParams().height = AppConstants.HOME_IMG_HEIGHT;
                    } else {
                        showHolder1.contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 20);
                    }
                    showHolder1.contentIconLayout.requestLayout();
                }
                // The image comes from show_image with the usual placeholder fallback. dontAnimate
                // skips Glide's fade when the image replaces the placeholder.
                if (objShowLive.getShow_image() == null || TextUtils.isEmpty(objShowLive.getShow_image()) || objShowLive.getShow_image().equalsIgnoreCase(" ")) {
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP)).into(showHolder1.postImage);

                } else {
                    showHolder1.postImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(objShowLive.getShow_image()).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg, RoundedCornersTransformation.CornerType.TOP))
                            .dontAnimate().placeholder(R.drawable.defaultplaceholder_home).error(R.drawable.defaultplaceholder_home).into(showHolder1.postImage);
                }
                break;
        }
    }

    /**
     * Inflation uses the parent's context with attachToRoot false, because the RecyclerView adds
     * the view itself. ENTITY_SHOW and ENTITY_SHOW_NEW share a layout and holder class, as do
     * ENTITY_BANNERAD and HOME_ENTITY_BANNERAD.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {

            case ENTITY_VERTICAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_modified, parent, false);
                HomeViewHolder verticalHolder = new HomeViewHolder(view);
                return verticalHolder;

            case ENTITY_PHOTO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_horizontal_list_new, parent, false);
                return new PhotoViewHolder(view);
            case ENTITY_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, parent, false);
                return new VideoViewHolder(view);
            case ENTITY_ANCHOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_list_item_new, parent, false);
                return new AnchorViewHolder(view);
            case ENTITY_ANCHOR_BANNER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_list_banner, parent, false);
                return new AnchorBannerViewHolder(view);
            case ENTITY_NATIVEAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_nativead, parent, false);
                return new NativeadViewHolder(view);
            case ENTITY_BANNERAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_bannerad, parent, false);
                return new BannerAdViewHolder(view);
            case ENTITY_SHOW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_list_item_new, parent, false);
                ShowViewHolder showHolder = new ShowViewHolder(view);
                return showHolder;
            case ENTITY_SHOW_NEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_list_item_new, parent, false);
                ShowViewHolder showHolder1 = new ShowViewHolder(view);
                return showHolder1;
            case HOME_ENTITY_BANNERAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_bannerad, parent, false);
                return new BannerAdViewHolder(view);
        }
        // Any type with no case here, including the 0 returned for unmatched items and
        // ENTITY_LOADER, yields a null holder.
        return null;
    }

    /**
     * indexOf matches by equals() and finds only the first equal element, so duplicates need one
     * call each. Any exception is caught and logged instead of reaching the caller.
     */
    public void removeItem(IBaseEntity data) {
        try{
            int position = mDataSet.indexOf(data);
            Log.e("VXXXXXX","VVVVV----position----"+position);
            Log.e("VXXXXXX","VVVVV---mDataset.Size-----"+mDataSet.size());
            // indexOf returns -1 when the item is absent. In that case nothing is removed and the
            // RecyclerView is not notified.
            if (position > -1 && position < mDataSet.size()) {
                Log.e("VXXXXXX","VVVVV----IFFFFFFFF----");
                mDataSet.remove(position);
                notifyItemRemoved(position);
            }
        }catch (Exception ex){
            Log.e("VXXXXXX","VVVVV----error----"+ex.getMessage());
        }
    }

    /**
     * The holders read these fields when a click happens, not when they are built, so a listener
     * set after rows are bound still takes effect. When no listener is set, row clicks are
     * ignored.
     */
    OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemClickListener) {
        this.mOnRecyclerItemLongClickListener = onRecyclerItemClickListener;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * This class always passes 0 as row_id and passes the list element at the clicked adapter
         * position as the entity.
         */
        void onRecyclerItemClick(CommonAdapter adapter, View view, int posi, long row_id, IBaseEntity entity);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(CommonAdapter adapter, View view, int posi, long row_id);
    }

    /**
     * Views are looked up once per holder, and the click handlers are attached once in the
     * constructor. They find the current row through getAdapterPosition at click time, so one
     * holder serves whatever item it is rebound to.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        private TextView postTitle;
        private TextView postCategory;
        private ImageView postImage;
        private ImageView postShare;
        private RelativeLayout targetRelativeLayout = null;
        private TextView post_time;
        private LinearLayout desc;
        private RelativeLayout bottomMainLayout;
        private ImageView contentIconImg;
        private RelativeLayout contentIconLayout;
        private RelativeLayout topRelativeLayout,customShareIconsLayout;
        private LinearLayout timeDetailLayout;
        private View dividerLine;
        private LinearLayout timeMainLayout;
        private TextView sponsored_post;


        public HomeViewHolder(View itemView) {
            super(itemView);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
            postCategory = (TextView) itemView.findViewById(R.id.post_category);
            postImage = (ImageView) itemView.findViewById(R.id.photo_img);
            postShare = (ImageView) itemView.findViewById(R.id.shareIcon);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            bottomMainLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            contentIconImg = (ImageView) itemView.findViewById(R.id.contentIcon);
            contentIconLayout = (RelativeLayout) itemView.findViewById(R.id.content_icon_layout);
            topRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.top_relative_layout);
            customShareIconsLayout = (RelativeLayout) itemView.findViewById(R.id.custom_share_icons_layout);
            timeDetailLayout = (LinearLayout) itemView.findViewById(R.id.time_mins_read_ll);
            dividerLine = itemView.findViewById(R.id.divider_vw);
            timeMainLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            sponsored_post = (TextView) itemView.findViewById(R.id.sponsored_post);
            // A row click is forwarded only when a listener is set, the position is still valid,
            // the item is a BaseListingDataModel, and the device is online. When offline, a toast
            // is shown instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOuterAdapter().mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataModel) {
                                if (Utils.getInstance().isOnline(mContext)) {
                                    mOnRecyclerItemClickListener.onRecyclerItemClick(CommonAdapter.this, v, position, 0, mDataSet.get(position));
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            });

            // Sharing uses the stored activity for the online check. It sends the title and URL
            // when both are present, the title with an empty URL, or the URL with an empty title.
            // When both are null, nothing is shared.
            postShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.getInstance().isOnline(activity)) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            BaseListingDataModel summaryDataModel = (BaseListingDataModel) mDataSet.get(position);
                            if (summaryDataModel != null && summaryDataModel.getPost_title() != null && summaryDataModel.getPost_url() != null) {
                                Utils.getInstance().composeAndShareArticle(mContext,
                                        summaryDataModel.getPost_title(), summaryDataModel.getPost_url());

                            } else if (summaryDataModel != null && summaryDataModel.getPost_title() != null) {
                                Utils.getInstance().composeAndShareArticle(mContext,
                                        summaryDataModel.getPost_title(), "");

                            } else if (summaryDataModel != null && summaryDataModel.getPost_url() != null) {
                                Utils.getInstance().composeAndShareArticle(mContext,
                                        "", summaryDataModel.getPost_url());
                            }
                        }

                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * The holder exposes the enclosing adapter so its click handler can read that adapter's
         * listener field.
         */
        final CommonAdapter getOuterAdapter() {
            return CommonAdapter.this;
        }
    }

    /**
     * One holder class serves both show row kinds, so its handlers accept both
     * BaseListingDataModel and LiveTvShowDataModel items.
     */
    public class ShowViewHolder extends RecyclerView.ViewHolder {
        private TextView postTitle;
        private TextView postCategory;
        private ImageView postImage;
        private ImageView postShare;
        private RelativeLayout targetRelativeLayout = null;
        private TextView post_time;
        private LinearLayout desc;
        private RelativeLayout bottomMainLayout;
        private TextView show_name;
        private ImageView contentIconImg;
        private RelativeLayout contentIconLayout;
        private RelativeLayout topRelativeLayout,customShareIconsLayout;
        private LinearLayout timeDetailLayout;
        private View dividerLine;
        private LinearLayout timeMainLayout;

        public ShowViewHolder(View itemView) {
            super(itemView);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
            postCategory = (TextView) itemView.findViewById(R.id.post_category);
            postImage = (ImageView) itemView.findViewById(R.id.photo_img);
            postShare = (ImageView) itemView.findViewById(R.id.shareIcon);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            bottomMainLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            contentIconImg = (ImageView) itemView.findViewById(R.id.contentIcon);
            contentIconLayout = (RelativeLayout) itemView.findViewById(R.id.content_icon_layout);
            topRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.top_relative_layout);
            customShareIconsLayout = (RelativeLayout) itemView.findViewById(R.id.custom_share_icons_layout);
            show_name = (TextView) itemView.findViewById(R.id.show_name);
            timeDetailLayout = (LinearLayout) itemView.findViewById(R.id.time_mins_read_ll);
            dividerLine = itemView.findViewById(R.id.divider_vw);
            timeMainLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOuterAdapter().mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Here the online check comes before the type check, so an offline
                            // click shows the toast even on an item that would not have been
                            // forwarded.
                            if (Utils.getInstance().isOnline(mContext)) {
                                if ((mDataSet.get(position) instanceof BaseListingDataModel) || (mDataSet.get(position) instanceof LiveTvShowDataModel)) {
                                    mOnRecyclerItemClickListener.onRecyclerItemClick(CommonAdapter.this, v, position, 0, mDataSet.get(position));
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });


            // For BaseListingDataModel the shared text is post_title and post_url. For
            // LiveTvShowDataModel it is show_name and weburl. Both follow the same fallbacks: both
            // values, then the title alone, then the URL alone.
            postShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.getInstance().isOnline(mContext)) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataModel) {
                                BaseListingDataModel summaryDataModel = (BaseListingDataModel) mDataSet.get(position);
                                if (summaryDataModel != null && summaryDataModel.getPost_title() != null && summaryDataModel.getPost_url() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            summaryDataModel.getPost_title(), summaryDataModel.getPost_url());

                                } else if (summaryDataModel != null && summaryDataModel.getPost_title() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            summaryDataModel.getPost_title(), "");

                                } else if (summaryDataModel != null && summaryDataModel.getPost_url() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            "", summaryDataModel.getPost_url());
                                }

                            } else if (mDataSet.get(position) instanceof LiveTvShowDataModel) {

                                LiveTvShowDataModel summaryDataModel = (LiveTvShowDataModel) mDataSet.get(position);
                                if (summaryDataModel != null && summaryDataModel.getShow_name() != null && summaryDataModel.getWeburl() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            summaryDataModel.getShow_name(), summaryDataModel.getWeburl());

                                } else if (summaryDataModel != null && summaryDataModel.getShow_name() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            summaryDataModel.getShow_name(), "");

                                } else if (summaryDataModel != null && summaryDataModel.getWeburl() != null) {
                                    Utils.getInstance().composeAndShareArticle(mContext,
                                            "", summaryDataModel.getWeburl());
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * As in HomeViewHolder, this returns the enclosing adapter so the click handler can reach
         * its listener.
         */
        final CommonAdapter getOuterAdapter() {
            return CommonAdapter.this;
        }
    }

    /**
     * Holds the nested horizontal list, its heading and the wrapper layout that the photo bind
     * shows or hides as a unit.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizonatalListView;
        private TextView sectionHeading;
        private TextView txt_new;
        private LinearLayout photogalleryLL;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            horizonatalListView = (RecyclerView) itemView.findViewById(R.id.list_horizontal);
            sectionHeading = (TextView) itemView.findViewById(R.id.horizontal_title);
            photogalleryLL = (LinearLayout) itemView.findViewById(R.id.photo_horizontal_main);
        }
    }

    /**
     * Same structure as the photo holder but with its own wrapper id. The video bind toggles only
     * this wrapper.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizonatalListView;
        private TextView sectionHeading;
        private TextView txt_new;
        private LinearLayout videogalleryLL;

        public VideoViewHolder(View itemView) {
            super(itemView);
            horizonatalListView = (RecyclerView) itemView.findViewById(R.id.list_horizontal);
            sectionHeading = (TextView) itemView.findViewById(R.id.horizontal_title);
            videogalleryLL = (LinearLayout) itemView.findViewById(R.id.video_horizontal_main);
        }
    }

    /**
     * Anchor rows only get a row click handler. The share and icon views present in other rows are
     * not looked up here.
     */
    private class AnchorViewHolder extends RecyclerView.ViewHolder {
        private TextView postExcrept;
        private TextView anchor_twitter_id;
        private ImageView postImage;
        private RelativeLayout topRelativeLayout,customShareIconsLayout;
        private RelativeLayout contentIconLayout;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            postExcrept = (TextView) itemView.findViewById(R.id.post_desc);
            anchor_twitter_id = (TextView) itemView.findViewById(R.id.anchor_twitter_id);
            postImage = (ImageView) itemView.findViewById(R.id.photo_img);
            topRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.top_relative_layout);
            customShareIconsLayout = (RelativeLayout) itemView.findViewById(R.id.custom_share_icons_layout);
            contentIconLayout = (RelativeLayout) itemView.findViewById(R.id.content_icon_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are forwarded under the same conditions as vertical rows: a listener
                    // is set, the position is valid, the item is a BaseListingDataModel, and the
                    // device is online.
                    if (getOuterAdapter().mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataModel) {
                                if (Utils.getInstance().isOnline(mContext)) {
                                    mOnRecyclerItemClickListener.onRecyclerItemClick(CommonAdapter.this, v, position, 0, mDataSet.get(position));
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            });
        }

        final CommonAdapter getOuterAdapter() {
            return CommonAdapter.this;
        }
    }

    private class AnchorBannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView anchor_banner_image;

        public AnchorBannerViewHolder(View itemView) {
            super(itemView);
            anchor_banner_image = (ImageView) itemView.findViewById(R.id.anchor_banner_image);
        }
    }

    /**
     * The native ad holder keeps references to both ad view types from the common_nativead layout.
     * The show-more wrapper must exist in that layout, since it is hidden right away in the
     * constructor.
     */
    private class NativeadViewHolder extends RecyclerView.ViewHolder {
        NativeContentAdView contentAdView;
        NativeAppInstallAdView installAdView;
        RelativeLayout showMoreWrapper;

        public NativeadViewHolder(View itemView) {
            super(itemView);
            contentAdView = (NativeContentAdView)itemView.findViewById(R.id.nativeContentAd);
            installAdView = (NativeAppInstallAdView)itemView.findViewById(R.id.nativeInstallAd);
            showMoreWrapper = (RelativeLayout) itemView.findViewById(R.id.showMoreWrapper);
            showMoreWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * This holder has no fields; the banner binds use its itemView directly as the container
     * passed to AllAdData.setDfp.
     */
    private class BannerAdViewHolder extends RecyclerView.ViewHolder {

        public BannerAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
