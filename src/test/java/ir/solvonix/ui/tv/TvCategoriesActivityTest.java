/*
 * Opens TvCategoriesActivity on a tab (0 for genres, 1 for countries) against the stub server,
 * waits until the grid's adapter and laid-out children both reach the expected count, then clicks
 * a tile. opensBrowse checks that the started TvBrowseActivity intent carries the tile's
 * filter_type, filter_id and title.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvCategoriesActivityTest extends TvTestBase {
    private TvCategoriesActivity a;
    private RecyclerView grid;

    private void open(int tab, int size) {
        Intent i = new Intent(context, TvCategoriesActivity.class).putExtra("tab", tab);
        a = Robolectric.buildActivity(TvCategoriesActivity.class, i).setup().get();
        grid = a.findViewById(R.id.tv_categories_results);
        // Both counts are required because a tile must be laid out before it can be clicked.
        waitFor(() -> grid.getAdapter().getItemCount() == size && grid.getChildCount() == size);
    }

    private void opensBrowse(int position, String type, int id, String title) {
        grid.getChildAt(position).performClick();
        Intent next = waitForStart(a);
        assertEquals(TvBrowseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("filter_type"));
        assertEquals(id, next.getIntExtra("filter_id", -1));
        assertEquals(title, next.getStringExtra("title"));
    }

    @Test
    public void genreTabListsGenresAndATileOpensFilteredBrowse() {
        open(0, 5);
        opensBrowse(1, "genre", 2, "درام");
    }

    @Test
    public void countriesTabListsCountriesAndSwitchingTabsKeepsTheFilterType() {
        open(1, 3);
        opensBrowse(2, "country", 3, "کره جنوبی");
        // Switching back to the genres tab reloads its 5 tiles, and their intents carry "genre"
        // again rather than the country type.
        a.findViewById(R.id.tv_categories_tab_genres).performClick();
        waitFor(() -> grid.getChildCount() == 5);
        opensBrowse(0, "genre", 1, "اکشن");
    }

    @Test
    public void serverFailureShowsTheEmptyState() {
        server.stop();
        // A size of 0 means nothing loads; the test then waits for the empty state and checks that
        // progress and grid are both hidden.
        open(0, 0);
        waitFor(() -> a.findViewById(R.id.tv_categories_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tv_categories_progress).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }
}
