/*
 * Splits one RecyclerView position range into three consecutive sections and routes each
 * RecyclerView callback to the matching abstract method. getItemViewType tags a position as
 * header, content or footer by comparing it with the running counts, onCreateViewHolder dispatches
 * on that tag, and onBindViewHolder subtracts the counts before it so each section's bind method
 * sees positions from zero. The four RecyclerView methods are final, so a subclass shapes the list
 * only through the section counts and its create and bind methods.
 */
package com.jalraro.foodgasm.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter made of three parts in this order: headers, content and footers. A
 * subclass gives each part's count, view holders and binding; positions handed to the part
 * methods count from the start of that part (content position 0 is the first content row).
 */
public abstract class HeaderFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each section has a single view type; these constants are what the create methods receive as
     * their viewType argument.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    @Override
    public final int getItemCount() {
        // The counts are read again on every call, so a subclass must change them only together
        // with a matching notify call.
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // With 1 header, 3 content rows and 1 footer, position 0 is a header, positions 1 to 3 are
        // content and position 4 is the footer.
        int headerCount = getHeaderItemCount();
        if (position < headerCount) {
            return VIEW_TYPE_HEADER;
        }
        if (position < headerCount + getContentItemCount()) {
            return VIEW_TYPE_CONTENT;
        }
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return onCreateHeaderItemViewHolder(parent, viewType);
            case VIEW_TYPE_CONTENT:
                return onCreateContentItemViewHolder(parent, viewType);
            // Any type other than header or content, which here can only be the footer type, goes
            // to the footer method.
            default:
                return onCreateFooterItemViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderItemCount();
        int contentCount = getContentItemCount();
        if (position < headerCount) {
            onBindHeaderItemViewHolder(holder, position);
        } else if (position < headerCount + contentCount) {
            onBindContentItemViewHolder(holder, position - headerCount);
        } else {
            // In the same 1/3/1 example, position 4 becomes footer position 4 - 1 - 3 = 0, and
            // position 2 becomes content position 1.
            onBindFooterItemViewHolder(holder, position - headerCount - contentCount);
        }
    }

    protected abstract int getHeaderItemCount();

    protected abstract int getFooterItemCount();

    protected abstract int getContentItemCount();

    protected abstract RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType);

    protected abstract RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType);

    protected abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType);

    protected abstract void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position);

    protected abstract void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position);

    protected abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position);
}
