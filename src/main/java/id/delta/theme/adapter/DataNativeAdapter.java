/*
 * Binds a list of Datum entries to RecyclerView rows and puts a native ad layout at positions 10,
 * 20, 30 and so on. Content rows show title, changelog, image and avatar. Their buttons open the
 * unclone or clone link in a browser, open a popup menu whose bookmark entry copies the row into a
 * Bookmark saved in Realm, or open a details dialog. Tapping the row itself calls the
 * DataItemClick listener. Ad rows request their ad once, when their holder is created, and only
 * log ad events.
 */
package id.delta.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import id.delta.theme.R;
import id.delta.theme.models.Bookmark;
import id.delta.theme.models.Datum;
import id.delta.theme.realm.RealmController;
import id.delta.theme.util.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DataNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reused by every bookmark action, so the last Bookmark created stays referenced here after it
     * has been copied into Realm.
     */
    Bookmark bookmark;
    /**
     * Ad positions index into this same list, and getItemCount reports its size.
     */
    private List<Datum> mItems = new ArrayList<>();
    /**
     * Used for layout inflation, Glide, Realm and browser intents.
     */
    private Activity mContext;
    /**
     * Called from row taps; the ad callbacks also check it for null before logging.
     */
    private DataItemClick mItemClickListener;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final String TAG = "DeltaThemes";
    private LayoutInflater inflater;
    /**
     * Set again on every bind and read later by the bookmark menu action, so it holds the Realm
     * fetched by the most recent bind.
     */
    Realm realm;

    /**
     * Keeps the caller's list itself, not a copy, until setFilter replaces it.
     */
    public DataNativeAdapter(Activity context, List<Datum> items, DataItemClick listener) {
        mContext = context;
        mItems = items;
        mItemClickListener = listener;
    }

    /**
     * For example, position 0 gives DEFAULT_VIEW_TYPE even though 0 % 10 is 0, position 10 gives
     * NATIVE_AD_VIEW_TYPE, and position 15 gives DEFAULT_VIEW_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        // Every tenth position (after the first rows) shows a native ad
        if (position > 1 && position % 10 == 0) {
            return NATIVE_AD_VIEW_TYPE;
        } else {
            return DEFAULT_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The default branch makes sure viewHolder is always assigned: an unexpected type falls
        // back to the main row layout.
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.list_item_main, parent, false));
                break;
            case NATIVE_AD_VIEW_TYPE:
                viewHolder = new NativeAdViewHolder(layoutInflater.inflate(R.layout.list_item_ads, parent, false));
                break;
            default:
                viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.list_item_main, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows are bound here; ad holders do all their work in their constructor.
        if (holder instanceof MyViewHolder) {
            final Datum data = mItems.get(position);
            realm = RealmController.with(mContext).getRealm();
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.itemChangelog.setText(data.getChangelog());
            viewHolder.itemJudul.setText(data.getJudul());
            // Listeners are set again on each bind, so a recycled holder acts on the Datum it now
            // shows, which the listeners capture as the final data.
            viewHolder.itemUnclone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startBrowserIntent(data.getUnclone(), mContext);
                }
            });
            viewHolder.itemClone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlClone = data.getClone();
                    // A missing clone link is recognised by the literal text "null", not by a Java
                    // null reference; in that case only a Snackbar is shown.
                    if (urlClone.equals("null")) {
                        Snackbar.make(view, "Clone Version Unavailable!", Snackbar.LENGTH_LONG).show();
                    } else {
                        Utils.startBrowserIntent(urlClone, mContext);
                    }
                }
            });
            Glide.with(mContext)
                    .load(data.getImg())
                    .into(viewHolder.itemImg);
            // When the avatar is the literal text "null", the view shows the modder's first letter
            // on a random colour, e.g. "R" for a modder whose name starts with R. Otherwise Glide
            // loads the image, showing a placeholder until it arrives.
            if (data.getAvatar().equals("null")) {
                viewHolder.itemAvatar.setTextAndColor(String.valueOf(data.getModder().charAt(0)), Utils.randomColor(mContext));
            } else {
                Glide.with(mContext)
                        .load(data.getAvatar())
                        .placeholder(R.drawable.ic_avatar)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.itemAvatar);
            }
            viewHolder.itemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the menu icon and built again on every tap.
                    PopupMenu popup = new PopupMenu(mContext, viewHolder.itemMenu);
                    popup.inflate(R.menu.menu_item);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.bookmark:
                                    bookmark = new Bookmark();
                                    // The id adds the size of RealmController's getDatas result to
                                    // the current time in milliseconds, which gives a long; with 3
                                    // results, the id is the millisecond count plus 3.
                                    bookmark.setId(RealmController.getInstance().getDatas().size() + System.currentTimeMillis());
                                    bookmark.setAvatar(data.getAvatar());
                                    bookmark.setBase(data.getBase());
                                    bookmark.setChangelog(data.getChangelog());
                                    bookmark.setClone(data.getClone());
                                    bookmark.setFitur(data.getFitur());
                                    bookmark.setUnclone(data.getUnclone());
                                    bookmark.setImg(data.getImg());
                                    bookmark.setModder(data.getModder());
                                    bookmark.setJudul(data.getJudul());
                                    // The write has to sit between beginTransaction and
                                    // commitTransaction. copyToRealm stores a managed copy, and
                                    // the bookmark object itself stays unmanaged.
                                    realm.beginTransaction();
                                    realm.copyToRealm(bookmark);
                                    realm.commitTransaction();
                                    break;
                            }
                            // Returning false tells PopupMenu the click was not handled.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
            viewHolder.itemDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The inflater and the dialog use the card's context rather than mContext. The
                    // layout is inflated with no parent because the dialog takes it as its whole
                    // view.
                    inflater = (LayoutInflater) viewHolder.cardView
                            .getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View detailsLayout = inflater.inflate(R.layout.dialog_item_details, null);
                    TextView dModder = (TextView) detailsLayout.findViewById(R.id.dialog_modder);
                    TextView dChangelog = (TextView) detailsLayout.findViewById(R.id.dialog_changelog);
                    TextView dFitur = (TextView) detailsLayout.findViewById(R.id.dialog_fitur);
                    dModder.setText(data.getModder());
                    dFitur.setText(data.getFitur());
                    dChangelog.setText(data.getChangelog());

                    AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.cardView.getContext());
                    builder.setView(detailsLayout);

                    builder.create().show();
                }
            });
        }
    }

    /**
     * Copies the given items into a fresh ArrayList, so later changes to the caller's list don't
     * reach the adapter, then rebinds every row.
     */
    public void setFilter(List<Datum> items) {
        mItems = new ArrayList<>();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Receives the Datum of a tapped row; MyViewHolder.onClick calls it.
     */
    public interface DataItemClick {
        void onDataClick(Datum item);
    }

    /**
     * Looks up the content row's views once per holder. The holder listens on the whole row, and
     * its buttons get their own listeners in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView itemJudul;
        public TextView itemChangelog;
        public Button itemClone, itemUnclone, itemDetail;
        public CardView cardView;
        public ImageView itemImg, itemMenu;
        public AvatarImageView itemAvatar;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.item_card);
            itemJudul = (TextView) view.findViewById(R.id.item_judul);
            itemChangelog = (TextView) view.findViewById(R.id.item_changelog);
            itemClone = (Button) view.findViewById(R.id.item_clone);
            itemUnclone = (Button) view.findViewById(R.id.item_unclone);
            itemImg = (ImageView) view.findViewById(R.id.item_img);
            itemDetail = (Button) view.findViewById(R.id.item_detail);
            itemAvatar = (AvatarImageView) view.findViewById(R.id.item_user);
            itemMenu = (ImageView) view.findViewById(R.id.item_menu);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position rather than the bound one, so the item matches the current
            // list after changes; a tap before the next layout pass has none and is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mItemClickListener.onDataClick(mItems.get(position));
            }
        }
    }

    /**
     * Loads its ad once, when it is created. A recycled holder keeps the ad it already has,
     * because onBindViewHolder does nothing for it.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final NativeExpressAdView mNativeAd;

        public NativeAdViewHolder(View v) {
            super(v);
            mNativeAd = (NativeExpressAdView) v.findViewById(R.id.nativeAd);

            // Each callback first calls the superclass, then only logs under TAG, and only when a
            // DataItemClick listener was given.
            mNativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mItemClickListener != null) {
                        Log.i(TAG, "onAdLoaded");
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mItemClickListener != null) {
                        Log.i(TAG, "onAdClosed");
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (mItemClickListener != null) {
                        Log.i(TAG, "onAdFailedToLoad");
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (mItemClickListener != null) {
                        Log.i(TAG, "onAdLeftApplication");
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (mItemClickListener != null) {
                        Log.i(TAG, "onAdOpened");
                    }
                }
            });
            // The request is built and sent from the constructor, so each newly created ad holder
            // issues exactly one request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mNativeAd.loadAd(adRequest);
        }
    }
}
