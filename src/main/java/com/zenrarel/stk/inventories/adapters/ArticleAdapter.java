/*
 * Binds a Realm-backed list of stock articles to RecyclerView rows, and switches every row between
 * a normal mode and a multi-selection deletion mode. A Realm change listener is attached when the
 * adapter is attached to a RecyclerView and removed when it is detached. That listener turns Realm
 * change ranges into item-level notify calls, and updateData moves it from the old collection to
 * the new one. Row taps, long presses, selection toggles and popup-menu choices go to the hosting
 * Context, which is cast to OnArticleActionListener. The set of selected article ids outlives
 * individual binds and is emptied only when deletion mode is switched off.
 */
package com.zenrarel.stk.inventories.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarel.qualiacmodule.model.QlcLongNumber;
import com.zenrarel.qualiacmodule.utils.MultiSelectionUtils;
import com.zenrarel.qualiacmodule.utils.StringUtils;
import com.zenrarel.qualiacmodule.utils.TouchAreaUtils;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.model.StockArticle;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {

    private OrderedRealmCollection<StockArticle> mArticles;
    private final Context mContext;
    private final boolean mDisplaySupplierBatch;
    private final boolean mDisplayLocation;
    /**
     * Picks which binding path onBindViewHolder takes. It changes only through the constructor and
     * setInDeletionMode.
     */
    private boolean inDeletionMode;
    /**
     * Ids of the selected articles, taken from each article's sequence number. Being a Set, adding
     * an id that is already there changes nothing. It persists across rebinds, so recycled rows
     * get their highlight back from it.
     */
    private final Set<Integer> articlesToDelete;
    /**
     * Not used inside the adapter; it is handed unchanged to onClickArticle together with the row
     * position.
     */
    private int mFragmentListPosition;
    /**
     * Stays null when the Context does not implement the interface. Every callback site checks for
     * null, so in that case clicks do nothing.
     */
    private OnArticleActionListener listener;

    public ArticleAdapter(OrderedRealmCollection<StockArticle> data, Context context,
                          boolean inDeletionMode, boolean isDisplaySupplierBatch,
                          int fragmentListPosition, boolean isLocationGrouping) {
        this.articlesToDelete = new HashSet<>();
        mArticles = data;
        this.inDeletionMode = inDeletionMode;
        mContext = context;
        mDisplaySupplierBatch = isDisplaySupplierBatch;
        mFragmentListPosition = fragmentListPosition;
        // The flag is inverted, so the location row is shown only when isLocationGrouping is
        // false.
        mDisplayLocation = !isLocationGrouping;
        // A failed cast is only logged, so construction still succeeds with a null listener.
        try {
            this.listener = (OnArticleActionListener) context;
        } catch (ClassCastException e) {
            Timber.e("%s must implements OnArticleActionListener", context);
        }
    }

    /**
     * Deletion ranges are reported from last to first so that removing a later range does not
     * shift the indices of earlier ranges still to be reported. For example, with ranges starting
     * at 2 and 5, items from 5 are removed before item 2. Insertions and modifications are then
     * reported in the given order.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<StockArticle>> changeListener = (results, changeSet) -> {
        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        for (int i = deletions.length - 1; i >= 0; i--) {
            OrderedCollectionChangeSet.Range range = deletions[i];
            notifyItemRangeRemoved(range.startIndex, range.length);
        }

        OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
        for (OrderedCollectionChangeSet.Range range : insertions) {
            notifyItemRangeInserted(range.startIndex, range.length);
        }

        OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
        for (OrderedCollectionChangeSet.Range range : modifications) {
            notifyItemRangeChanged(range.startIndex, range.length);
        }
    };

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listening starts only while the adapter is attached, so the collection does not keep
        // notifying an adapter that no view shows.
        addListener(mArticles);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        removeListener(mArticles);
    }

    /**
     * Only RealmResults can carry a change listener; any other OrderedRealmCollection throws
     * IllegalArgumentException, both here and in removeListener. A null collection is skipped.
     */
    private void addListener(OrderedRealmCollection<StockArticle> data) {
        if (data instanceof RealmResults) {
            RealmResults<StockArticle> results = (RealmResults<StockArticle>) data;
            results.addChangeListener(changeListener);
        } else if (data != null) {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private void removeListener(OrderedRealmCollection<StockArticle> data) {
        if (data instanceof RealmResults) {
            RealmResults<StockArticle> results = (RealmResults<StockArticle>) data;
            results.removeChangeListener(changeListener);
        } else if (data != null) {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_article, parent, false);
        return new ArticleHolder(itemView);
    }

    /**
     * Switching the mode off also drops every selected id. notifyDataSetChanged rebinds every row,
     * so each row swaps in the click listeners, touch area and "more" visibility of the new mode.
     */
    public void setInDeletionMode(boolean inDeletionMode) {
        this.inDeletionMode = inDeletionMode;
        if (!inDeletionMode) {
            this.articlesToDelete.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        StockArticle article = mArticles.get(position);
        // A null entry is skipped without touching the holder's views.
        if (article == null) {
            return;
        }

        String articleInternalNumber = article.getInternalNumber();
        QlcLongNumber articleSequenceNumber = article.getSequenceNumber();
        holder.getTitle().setText(article.getDescription());
        holder.getCode().setText(article.getCode());

        onBindArticleBatch(holder, article);
        onBindArticleType(holder, article);
        onBindArticleQuantity(holder, article);
        onBindArticleLocation(holder, article);

        // This Integer is the key used for articlesToDelete in both modes, so selection made by a
        // long press is recognised later in deletion mode.
        Integer articleId = articleSequenceNumber.getLongValue();
        //If the adapter is rebinding in deletion mode, we remove the default listener
        if (inDeletionMode) {
            onBindArticleDeletionMode(holder, articleSequenceNumber, articleId);
        } else {
            //Increase touch area for more dot
            TouchAreaUtils.increaseTouchArea(holder.more);
            holder.itemView.setSelected(false);
            MultiSelectionUtils.INSTANCE.setUpNotMultiSelectionLayout(holder.itemView);

            holder.getMore().setVisibility(View.VISIBLE);
            holder.getMore().setOnClickListener(v ->
                    showPopupMenu(mContext, holder.getMore(), articleSequenceNumber, articleInternalNumber, position));

            // A long press marks the article as selected and notifies the host, but it does not
            // change the mode itself. Because the id is added first, a host that then calls
            // setInDeletionMode(true) sees this row highlighted after the rebind.
            holder.itemView.setOnLongClickListener(v -> {
                this.articlesToDelete.add(articleId);
                holder.itemView.setSelected(true);
                if (listener != null) {
                    listener.onLongClickArticle(articleSequenceNumber);
                }
                return true;
            });

            // position is the value captured at bind time, not a position looked up when the click
            // happens.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickArticle(articleInternalNumber, mFragmentListPosition, position);
                }
            });
        }
    }

    /**
     * Binds a row for deletion mode. A tap toggles the article in articlesToDelete, long press is
     * disabled, and the "more" button is hidden.
     */
    private void onBindArticleDeletionMode(ArticleHolder holder, QlcLongNumber articleSequenceNumber, Integer articleId) {
        //If the deletion mode is active, we reduce the touch area of more dot, set the correct listener and colour the item
        TouchAreaUtils.reduceTouchArea(holder.more);
        MultiSelectionUtils.INSTANCE.setUpSelectableItemLayout(holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // isSelected is the state after the tap. For example, a tap on absent id 42 adds it
            // and highlights the row, and a second tap removes it and clears the highlight. The
            // host is notified on both toggles.
            boolean isSelected = !this.articlesToDelete.contains(articleId);
            if (isSelected) {
                this.articlesToDelete.add(articleId);
            } else {
                this.articlesToDelete.remove(articleId);
            }
            holder.itemView.setSelected(isSelected);
            if (listener != null) {
                listener.onMultiSelectionSelectArticle(articleSequenceNumber);
            }
        });
        holder.itemView.setOnLongClickListener(null);

        //The item is selected depending on whether the article belongs to the deleted list or not
        holder.itemView.setSelected(this.articlesToDelete.contains(articleId));

        // Removing the click listener as well as hiding the button means the popup menu cannot
        // open in this mode.
        holder.getMore().setVisibility(View.GONE);
        holder.getMore().setOnClickListener(null);
    }

    private void onBindArticleLocation(ArticleHolder holder, StockArticle article) {
        String location = article.getLocationDescription();
        // The location line appears only when location display is enabled (that is, not grouping
        // by location) and the description is non-empty. The description is then inserted into the
        // location_abbreviation_prefix template.
        if (this.mDisplayLocation && !TextUtils.isEmpty(location)) {
            holder.getLocation().setVisibility(View.VISIBLE);
            String locationText = StringUtils.INSTANCE.getStringWithValue(mContext.getString(R.string.location_abbreviation_prefix), new String[]{location});
            holder.getLocation().setText(locationText);
        } else {
            holder.getLocation().setVisibility(View.GONE);
        }
    }

    private void onBindArticleQuantity(ArticleHolder holder, StockArticle article) {
        String quantity = article.getDisplayQuantity(mContext);
        // An empty or null quantity hides the view, so a recycled row never shows a stale value.
        if (!TextUtils.isEmpty(quantity)) {
            holder.getQuantity().setVisibility(View.VISIBLE);
            holder.getQuantity().setText(quantity);
        } else {
            holder.getQuantity().setVisibility(View.GONE);
        }
    }

    private void onBindArticleType(ArticleHolder holder, StockArticle article) {
        // The localised "stock" and "quarantine" labels are given to the article, which returns
        // the text to show. An empty result hides the line.
        String type = article.getDisplayType(mContext.getString(R.string.stock), mContext.getString(R.string.quarantine));
        if (!TextUtils.isEmpty(type)) {
            holder.getType().setVisibility(View.VISIBLE);
            holder.getType().setText(type);
        } else {
            holder.getType().setVisibility(View.GONE);
        }
    }

    private void onBindArticleBatch(ArticleHolder holder, StockArticle article) {
        // mDisplaySupplierBatch decides which batch value getDisplayBatch returns. A non-empty
        // value is inserted into the batch_number template.
        String batch = article.getDisplayBatch(mDisplaySupplierBatch);
        if (!TextUtils.isEmpty(batch)) {
            holder.getBatch().setVisibility(View.VISIBLE);
            batch = StringUtils.INSTANCE.getStringWithValue(mContext.getString(R.string.batch_number), new String[]{batch});
            holder.getBatch().setText(batch);
        } else {
            holder.getBatch().setVisibility(View.GONE);
        }
    }

    /**
     * Moves the change listener from the current collection to the new one, then redraws every
     * row. A null collection registers nothing and leaves zero items. A non-RealmResults
     * collection throws before mArticles is replaced.
     */
    public void updateData(OrderedRealmCollection<StockArticle> data) {
        // Release the previous collection listener before updating the adapter's data
        removeListener(mArticles);

        // Add the listener only for a valid data
        if (data != null) {
            addListener(data);
        }

        mArticles = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null collection counts as empty.
        return (mArticles != null) ? mArticles.size() : 0;
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding only reads these
     * fields.
     */
    public static class ArticleHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView code;
        private final TextView batch;
        private final TextView type;
        private final TextView quantity;
        private final ImageView more;
        private final TextView location;

        public ArticleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.article_title);
            code = itemView.findViewById(R.id.article_code);
            batch = itemView.findViewById(R.id.article_batch);
            type = itemView.findViewById(R.id.article_type);
            quantity = itemView.findViewById(R.id.article_quantity);
            more = itemView.findViewById(R.id.article_other);
            location = itemView.findViewById(R.id.article_location);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getCode() {
            return code;
        }

        public TextView getBatch() {
            return batch;
        }

        public TextView getType() {
            return type;
        }

        public TextView getQuantity() {
            return quantity;
        }

        public ImageView getMore() {
            return more;
        }

        public TextView getLocation() {
            return location;
        }
    }

    /**
     * Builds a fresh popup for each click on the "more" button. Delete calls onDeleteArticle. Edit
     * calls onClickArticle with the same arguments as a row tap, using the position captured at
     * bind time.
     */
    private void showPopupMenu(Context context, ImageView more,
                               QlcLongNumber articleSequenceNumber, String articleInternalNumber, final int clickedPosition) {
        PopupMenu popup = new PopupMenu(context, more);
        //We inflate our menu in to our PopupMenu
        popup.getMenuInflater().inflate(R.menu.menu_article, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (listener != null) {
                if (item.getItemId() == R.id.menu_article_delete) {
                    listener.onDeleteArticle(articleSequenceNumber);
                } else if (item.getItemId() == R.id.menu_article_edit) {
                    listener.onClickArticle(articleInternalNumber, mFragmentListPosition, clickedPosition);
                }
            }
            return false;
        });
        popup.show();
    }

    /**
     * Implemented by the hosting Context. The article is identified by its sequence number for
     * delete, long press and selection, but by its internal number for clicks.
     */
    public interface OnArticleActionListener {
        void onDeleteArticle(QlcLongNumber articleId);

        void onLongClickArticle(QlcLongNumber articleId);

        void onMultiSelectionSelectArticle(QlcLongNumber articleId);

        void onClickArticle(String articleId, int fragmentListPosition, int adapterPosition);
    }
}
