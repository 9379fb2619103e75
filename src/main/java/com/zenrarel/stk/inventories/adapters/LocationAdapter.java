/*
 * Shows a flat list that mixes section headers and stock locations, using a separate layout and
 * holder for each kind through the view type. Location rows show the processed article count over
 * the total. On screens flagged by the isTablet resource, the tapped row stays highlighted through
 * mSelectedPosition. Location taps go to the hosting Context, cast to OnLocationActionListener.
 */
package com.zenrarel.stk.inventories.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarel.qualiacmodule.holder.SectionHolder;
import com.zenrarel.qualiacmodule.utils.StringUtils;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.model.StockLocation;
import com.zenrarel.stk.inventories.model.ui.LocationOrSection;

import java.util.List;

import timber.log.Timber;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view-type values only need to differ; onCreateViewHolder treats any type other than
     * TYPE_LOCATION as a section.
     */
    private static final int TYPE_LOCATION = 11;
    private static final int TYPE_SECTION = 10;
    private List<LocationOrSection> mLocations;
    private OnLocationActionListener listener;
    /**
     * Adapter position of the highlighted row. It is read and updated only on large screens.
     */
    private int mSelectedPosition;

    public LocationAdapter(Context context, List<LocationOrSection> locations, int selectedPosition) {
        mLocations = locations;
        mSelectedPosition = selectedPosition;
        try {
            listener = (OnLocationActionListener) context;
        } catch (ClassCastException e) {
            Timber.e("%s must implements OnLocationActionListener", context);
        }
    }

    private void onBindLocation(RecyclerView.ViewHolder holder, StockLocation location) {
        final LocationHolder locationHolder = (LocationHolder) holder;
        locationHolder.name.setText(location.getDescription());

        final String code = location.getCode();
        final String description = location.getDescription();

        // The count shows only when the location has articles. The "$1/$2" template is filled with
        // the processed count and the total, for example 3 and 8.
        if (location.getArticles().size() > 0) {
            locationHolder.number.setVisibility(View.VISIBLE);
            int processedArticlesNumber = location.getProcessedArticlesNumber();
            locationHolder.number.setMaxEms(5);
            locationHolder.number.setMinEms(2);
            locationHolder.number.setSingleLine(true);
            locationHolder.number.setText(StringUtils.INSTANCE.getStringWithValue("$1/$2", new String[]{String.valueOf(processedArticlesNumber), String.valueOf(location.getArticles().size())}));
        } else {
            locationHolder.number.setVisibility(View.GONE);
        }

        locationHolder.itemView.setOnClickListener(v -> {
            // On large screens, the old and new positions are both notified so that their rebinds
            // clear the old highlight and set the new one. getAdapterPosition is read at click
            // time, so it reflects moves made since binding.
            if (isLargeScreen(locationHolder.itemView)) {
                notifyItemChanged(mSelectedPosition);
                mSelectedPosition = locationHolder.getAdapterPosition();
                notifyItemChanged(mSelectedPosition);
            }
            if (listener != null) {
                listener.onClickLocation(code, description, locationHolder.getAdapterPosition());
            }
        });

        // On other screens the selected state is left unchanged.
        if (isLargeScreen(locationHolder.itemView)) {
            holder.itemView.setSelected(mSelectedPosition == locationHolder.getAdapterPosition());
        }
    }

    /**
     * No notify call is made here, so the caller must trigger a refresh for the new list to
     * appear.
     */
    public void setLocations(List<LocationOrSection> mLocations) {
        this.mLocations = mLocations;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same isLocation test as onBindViewHolder, so each holder cast there matches the
        // holder created for that type.
        return mLocations.get(position).isLocation() ? TYPE_LOCATION : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOCATION) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
            return new LocationHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_layout, parent, false);
            return new SectionHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocationOrSection locationOrSection = mLocations.get(position);
        if (locationOrSection.isLocation()) {
            onBindLocation(holder, locationOrSection.getLocation());
        } else {
            onBindSection(holder, locationOrSection.getSection());
        }
    }

    private boolean isLargeScreen(View itemView) {
        return itemView.getContext().getResources().getBoolean(R.bool.isTablet);
    }

    private void onBindSection(RecyclerView.ViewHolder holder, String section) {
        final SectionHolder sectionHolder = (SectionHolder) holder;
        sectionHolder.textView.setText(section);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType and onBindViewHolder are only reached when
        // the count is non-zero.
        return (mLocations != null) ? mLocations.size() : 0;
    }

    /**
     * Holds the name and count views of a location row.
     */
    static class LocationHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView number;

        public LocationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_location_name);
            number = itemView.findViewById(R.id.item_location_number);
        }
    }

    public interface OnLocationActionListener {
        void onClickLocation(String locationCode, String description, int adapterPosition);
    }
}
