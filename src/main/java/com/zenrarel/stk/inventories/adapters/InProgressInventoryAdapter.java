/*
 * Shows a Realm-backed list of in-progress inventories with their description, warehouse, entity
 * and date. Rows are interactive only when the inventory's integration is not running. The change
 * listener is attached and detached with the RecyclerView, as in ArticleAdapter, but the
 * collection is fixed at construction. Row taps and the popup-menu choice go to the hosting
 * Context, cast to OnInventoryActionListener, with the inventory identifier.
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

import com.zenrarel.qualiacmodule.utils.DateTimeUtils;
import com.zenrarel.qualiacmodule.utils.RegexUtils;
import com.zenrarel.qualiacmodule.utils.StringUtils;
import com.zenrarel.qualiacmodule.utils.TouchAreaUtils;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.model.InProgressInventory;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import timber.log.Timber;

public class InProgressInventoryAdapter extends RecyclerView.Adapter<InProgressInventoryAdapter.InventoryHolder> {

    /**
     * Set once in the constructor; the adapter cannot be given new data afterwards.
     */
    private final OrderedRealmCollection<InProgressInventory> mInventories;
    private final Context context;
    /**
     * Templates that getStringWithValue fills with the warehouse or entity description.
     */
    private final String wareHousePrefix;
    private final String entityPrefix;
    /**
     * Stays null when the Context does not implement the interface, and every call site checks for
     * that.
     */
    private OnInventoryActionListener listener;

    public InProgressInventoryAdapter(Context context, RealmResults<InProgressInventory> data,
                                      final String wareHousePrefix, final String entityPrefix) {
        this.mInventories = data;
        this.context = context;
        this.wareHousePrefix = wareHousePrefix;
        this.entityPrefix = entityPrefix;
        try {
            this.listener = (OnInventoryActionListener) context;
        } catch (ClassCastException e) {
            Timber.e("%s must implements OnInventoryActionListener", context);
        }
    }

    /**
     * Deletion ranges are reported from last to first so earlier indices stay valid while later
     * ranges are removed. Insertions and changes follow in the given order.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<InProgressInventory>> changeListener = (results, changeSet) -> {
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
        addListener(mInventories);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        removeListener(mInventories);
    }

    /**
     * data must be non-null. Unlike ArticleAdapter, there is no null branch, so a null collection
     * reaches the else branch and data.getClass() throws a NullPointerException.
     */
    private void addListener(OrderedRealmCollection<InProgressInventory> data) {
        if (data instanceof RealmResults) {
            RealmResults<InProgressInventory> results = (RealmResults<InProgressInventory>) data;
            results.addChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    /**
     * Uses the same changeListener instance as addListener and has the same non-null requirement.
     */
    private void removeListener(OrderedRealmCollection<InProgressInventory> data) {
        if (data instanceof RealmResults) {
            RealmResults<InProgressInventory> results = (RealmResults<InProgressInventory>) data;
            results.removeChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @NonNull
    @Override
    public InventoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_inventory, parent, false);
        return new InventoryHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return (mInventories != null) ? mInventories.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull InventoryHolder holder, int position) {
        InProgressInventory inventory = mInventories.get(position);
        if (inventory == null) {
            return;
        }

        holder.title.setText(inventory.getDescription());

        // Visibility depends on the warehouse code, but the text uses the warehouse description.
        // The text is set even when the view is hidden.
        boolean isWarehousePresent = !TextUtils.isEmpty(inventory.getWarehouse());
        holder.warehouse.setVisibility(isWarehousePresent ? View.VISIBLE : View.GONE);
        final String wareHouseText = StringUtils.INSTANCE.getStringWithValue(wareHousePrefix, new String[]{inventory.getWarehouseDescription()});
        holder.warehouse.setText(wareHouseText);

        // Same rule as the warehouse line: the entity code decides visibility, and the entity
        // description fills the entityPrefix template.
        boolean isEntityPresent = !TextUtils.isEmpty(inventory.getEntity());
        holder.entity.setVisibility(isEntityPresent ? View.VISIBLE : View.GONE);
        final String entityText = StringUtils.INSTANCE.getStringWithValue(entityPrefix, new String[]{inventory.getEntityDescription()});
        holder.entity.setText(entityText);

        onBindInventoryDate(holder, inventory);

        // While integration is running, the row is dimmed to half opacity, the "more" button is
        // hidden, the in-progress label is shown and taps are removed. The other branch restores
        // each of these, which recycled holders need.
        if (!inventory.getIntegrationInProgress()) {
            onBindNotInProgressInventory(holder, inventory);
        } else {
            holder.moreButton.setVisibility(View.GONE);
            holder.inProgressIntegration.setVisibility(View.VISIBLE);
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setOnClickListener(null);
        }
    }

    private void onBindNotInProgressInventory(InventoryHolder holder, InProgressInventory inventory) {
        holder.moreButton.setVisibility(View.VISIBLE);
        // Enlarges the button's touch target; this is done only in the interactive state.
        TouchAreaUtils.increaseTouchArea(holder.moreButton);
        // The popup is built when the button is clicked, and it captures the inventory bound at
        // that time.
        holder.moreButton.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context, view);
            // The handler does not check which menu item was chosen, so any item requests
            // integration. Returning true marks the click as handled.
            popup.setOnMenuItemClickListener(menuItem -> {
                if (listener != null) {
                    listener.onInventoryIntegration(inventory.getIdentifier());
                }
                return true;
            });
            popup.getMenuInflater().inflate(R.menu.menu_inventory_item, popup.getMenu());
            popup.show();
        });
        holder.inProgressIntegration.setVisibility(View.GONE);
        holder.itemView.setAlpha(1.0f);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInventorySelected(inventory.getIdentifier());
            }
        });
    }

    private void onBindInventoryDate(InventoryHolder holder, InProgressInventory inventory) {
        // The date line appears only when matchFormatDate accepts the stored string. The value is
        // then reformatted with printDateToLocalFormat.
        if (RegexUtils.INSTANCE.matchFormatDate(inventory.getDate())) {
            holder.date.setVisibility(View.VISIBLE);
            String displayDate = DateTimeUtils.INSTANCE.printDateToLocalFormat(inventory.getDate());
            holder.date.setText(displayDate);
        } else {
            holder.date.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, looked up once at creation; binding reads the fields directly.
     */
    static class InventoryHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView warehouse;
        TextView entity;
        TextView date;
        ImageView moreButton;
        TextView inProgressIntegration;

        InventoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.inventory_title);
            warehouse = itemView.findViewById(R.id.inventory_warehouse);
            entity = itemView.findViewById(R.id.inventory_entity);
            date = itemView.findViewById(R.id.inventory_date);
            moreButton = itemView.findViewById(R.id.inventory_button_more);
            inProgressIntegration = itemView.findViewById(R.id.inventory_in_progress_integration);
        }
    }

    /**
     * Implemented by the hosting Context. Both callbacks receive the inventory identifier.
     */
    public interface OnInventoryActionListener {
        void onInventorySelected(String inventoryId);

        void onInventoryIntegration(String inventoryId);
    }

}
