/*
 * A base RecyclerView adapter keeps its items in one list and leaves layout choice and binding to
 * subclasses. getItemViewType returns the layout resource id from getItemLayout,
 * onCreateViewHolder inflates that id as given, and onBindViewHolder passes the item and its
 * position to bindItem. addItem, setItems and clear notify the RecyclerView, but getItems and
 * getMutableItemList both return the live list, so edits made through them need a notify call from
 * the caller.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    @NotNull
    private final ArrayList<T> items = new ArrayList<>();

    // The view type is the layout resource id returned by getItemLayout.
    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder holder, int position) {
        T item = items.get(position);
        bindItem(holder.itemView, item, position);
    }

    public void addItem(T item) {
        items.add(item);
        // This is the index of the appended element: with three items, the add makes the size four
        // and position three is notified.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(position);
    }

    public void setItems(@NotNull ArrayList<T> newItems) {
        this.items.clear();
        // The elements are copied, so later changes to newItems do not reach the adapter.
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @NotNull
    public final ArrayList<T> getItems() {
        return items;
    }

    @NotNull
    public final ArrayList<T> getMutableItemList() {
        return items;
    }

    /**
     * The result is inflated directly, so it must be a valid layout id; positions returning the
     * same value share recycled holders.
     */
    public abstract int getItemLayout(int position);
    public abstract void bindItem(@NotNull View view, T item, int position);
}
