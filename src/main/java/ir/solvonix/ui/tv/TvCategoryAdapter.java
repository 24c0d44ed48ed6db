/*
 * Binds a list of id/title tiles to a RecyclerView, inflating one item_tv_category view per row,
 * and passes a clicked tile to the Listener given at construction. setItems replaces the whole
 * list and rebinds every row.
 */
package ir.solvonix.ui.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter of focusable genre/country tiles. */
public class TvCategoryAdapter extends RecyclerView.Adapter<TvCategoryAdapter.Holder> {
    public interface Listener { void onItemClick(Item item); }

    public static class Item {
        public final int id;
        public final String title;
        public Item(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final Listener listener;

    public TvCategoryAdapter(Listener listener) { this.listener = listener; }

    /**
     * Copies entries into the adapter's own list, so later edits to the caller's list don't show
     * until setItems runs again; null yields an empty grid.
     */
    public void setItems(List<Item> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_category, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = items.get(position);
        holder.title.setText(item.title);
        // Listeners are reset on every bind because holders are reused; the lambda captures this
        // position's item, and a null listener makes clicks do nothing.
        holder.itemView.setOnClickListener(v -> { if (listener != null) listener.onItemClick(item); });
        // A focused tile grows by 3% over 100 ms and shrinks back when it loses focus.
        holder.itemView.setOnFocusChangeListener((v, focused) -> v.animate()
                .scaleX(focused ? 1.03f : 1f).scaleY(focused ? 1.03f : 1f).setDuration(100).start());
    }

    @Override public int getItemCount() { return items.size(); }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_item_title);
        }
    }
}
