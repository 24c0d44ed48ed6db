package ir.solvonix.ui.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.Poster;

import java.util.ArrayList;
import java.util.List;

/** Adapter of focusable poster tiles for the browse, search and saved grids. */
public class TvPosterGridAdapter extends RecyclerView.Adapter<TvPosterGridAdapter.Holder> {
    /** Called with the poster bound at the tile's position when it is clicked. */
    public interface Listener { void onPosterClick(Poster poster); }

    private final List<Poster> items = new ArrayList<>();
    private final Listener listener;

    public TvPosterGridAdapter(Listener listener) { this.listener = listener; }

    /** Copies into the adapter's own list; null means empty. */
    public void setItems(List<Poster> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        // Refreshes the whole list, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /** Appends the next page after the current items. */
    public void addItems(List<Poster> more) {
        if (more == null || more.isEmpty()) return;
        // With 20 items and 10 more, positions 20 to 29 are reported as inserted. An empty page
        // notifies nothing.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_grid, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Poster poster = items.get(position);
        holder.title.setText(poster.getTitle());
        String image = poster.getImage();
        if (image != null && image.trim().length() > 0) {
            // Picasso cancels any earlier load into this same ImageView when a new one starts.
            Picasso.with(holder.itemView.getContext()).load(image)
                    .placeholder(R.drawable.tv_placeholder).into(holder.image);
        } else {
            // A recycled holder may still have a load running for its previous poster.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.tv_placeholder);
        }
        // The lambda keeps the poster bound at this time. With a null listener, clicks do nothing.
        holder.itemView.setOnClickListener(v -> { if (listener != null) listener.onPosterClick(poster); });
        // Focused tiles grow 3% over 100 ms and shrink back on losing focus.
        holder.itemView.setOnFocusChangeListener((v, focused) -> v.animate()
                .scaleX(focused ? 1.03f : 1f).scaleY(focused ? 1.03f : 1f).setDuration(100).start());
    }

    @Override public int getItemCount() { return items.size(); }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused across binds.
            image = itemView.findViewById(R.id.tv_grid_image);
            title = itemView.findViewById(R.id.tv_grid_title);
        }
    }
}
