/*
 * Shows the posters that TvSavedStore returns in a five-column grid and opens TvDetailActivity for
 * a clicked one, passing it as the Parcelable extra poster. The grid is filled in onResume rather
 * than onCreate. When the list is empty, the grid is hidden and focus moves to the search button.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.Poster;

import java.util.List;

/** Posters saved on this TV. */
public class TvSavedActivity extends AppCompatActivity {
    private TvPosterGridAdapter adapter;
    private RecyclerView resultsView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_saved);
        TvUi.immersive(this);

        resultsView = findViewById(R.id.tv_saved_results);
        emptyView = findViewById(R.id.tv_saved_empty);

        adapter = new TvPosterGridAdapter(poster -> {
            Intent intent = new Intent(this, TvDetailActivity.class);
            intent.putExtra("poster", poster);
            startActivity(intent);
        });
        // Five tiles per row, each built by TvPosterGridAdapter.
        resultsView.setLayoutManager(new GridLayoutManager(this, 5));
        resultsView.setAdapter(adapter);

        findViewById(R.id.tv_saved_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_saved_search).setOnClickListener(v ->
                startActivity(new Intent(this, TvSearchActivity.class)));
    }

    /** Reloaded on every resume because the detail screen may have changed the saved set. */
    @Override
    protected void onResume() {
        super.onResume();
        List<Poster> posters = TvSavedStore.getAll(this);
        adapter.setItems(posters);
        // Exactly one of the empty text and the grid is visible at a time.
        boolean empty = posters.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        resultsView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            findViewById(R.id.tv_saved_search).requestFocus();
        } else if (!resultsView.hasFocus()) {
            // Posted because the grid has no child views until the adapter change is laid out.
            resultsView.post(() -> {
                // The first child can be missing if layout produced no views, so it is checked
                // before focusing.
                if (resultsView.getChildAt(0) != null) resultsView.getChildAt(0).requestFocus();
            });
        }
    }
}
