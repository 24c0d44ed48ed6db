/*
 * Shows a four-column grid of genres or countries from the API, with two tabs to switch between
 * them. onCreate picks the opening tab from the "tab" extra and starts both downloads at once.
 * Each download's callback fills its own list and loaded flag. showTab is the one place that reads
 * those lists and flags to redraw tabs, grid, spinner and empty message. Clicking a tile opens
 * TvBrowseActivity, filtered by that tile's id and the current tab.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Country;
import ir.solvonix.entity.Genre;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Category browser with genre and country tabs. */
public class TvCategoriesActivity extends AppCompatActivity {
    /**
     * Each tab keeps its own list, so switching tabs reuses data already downloaded without a new
     * request.
     */
    private final List<TvCategoryAdapter.Item> genreItems = new ArrayList<>();
    private final List<TvCategoryAdapter.Item> countryItems = new ArrayList<>();
    private TvCategoryAdapter adapter;
    private TextView tabGenres;
    private TextView tabCountries;
    private RecyclerView resultsView;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Set once a request ends, whether it succeeded or failed; until then showTab keeps the
     * spinner up for that tab.
     */
    private boolean genresLoaded = false;
    private boolean countriesLoaded = false;
    private boolean showingCountries = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_categories);
        TvUi.immersive(this);

        tabGenres = findViewById(R.id.tv_categories_tab_genres);
        tabCountries = findViewById(R.id.tv_categories_tab_countries);
        resultsView = findViewById(R.id.tv_categories_results);
        progressBar = findViewById(R.id.tv_categories_progress);
        emptyView = findViewById(R.id.tv_categories_empty);

        adapter = new TvCategoryAdapter(item -> openFilter(item));
        resultsView.setLayoutManager(new GridLayoutManager(this, 4));
        resultsView.setAdapter(adapter);

        findViewById(R.id.tv_categories_back).setOnClickListener(v -> finish());
        tabGenres.setOnClickListener(v -> showTab(false));
        tabCountries.setOnClickListener(v -> showTab(true));

        // Any value other than 1 opens the genre tab, including a missing extra, which reads as 0.
        showingCountries = getIntent().getIntExtra("tab", 0) == 1;
        loadGenres();
        loadCountries();
        // Both requests are still in flight here, so this first call shows only the spinner until
        // the matching callback redraws.
        showTab(showingCountries);
    }

    private void loadGenres() {
        apiClient.getClient().create(apiRest.class).getGenreList().enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                genresLoaded = true;
                genreItems.clear();
                if (response.isSuccessful() && response.body() != null) {
                    for (Genre genre : response.body()) {
                        if (genre != null && genre.getTitle() != null) {
                            // Entries with a null title are skipped and a null id becomes 0, so
                            // {id:null,title:"X"} gives Item(0,"X").
                            genreItems.add(new TvCategoryAdapter.Item(genre.getId() == null ? 0 : genre.getId(), genre.getTitle()));
                        }
                    }
                }
                // Redraws only while genres are on screen; otherwise the list waits and appears
                // when the user switches tabs.
                if (!showingCountries) showTab(false);
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable t) {
                // The list is left as it was, which is empty on a first load, but the flag still
                // flips so the spinner gives way to the empty message.
                genresLoaded = true;
                if (!showingCountries) showTab(false);
            }
        });
    }

    private void loadCountries() {
        apiClient.getClient().create(apiRest.class).getCountiesList().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                countriesLoaded = true;
                countryItems.clear();
                if (response.isSuccessful() && response.body() != null) {
                    for (Country country : response.body()) {
                        if (country != null && country.getTitle() != null) {
                            countryItems.add(new TvCategoryAdapter.Item(country.getId() == null ? 0 : country.getId(), country.getTitle()));
                        }
                    }
                }
                if (showingCountries) showTab(true);
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
                countriesLoaded = true;
                if (showingCountries) showTab(true);
            }
        });
    }

    private void showTab(boolean countries) {
        showingCountries = countries;
        tabGenres.setBackgroundResource(countries ? R.drawable.tv_tab_unselected : R.drawable.tv_tab_selected);
        tabCountries.setBackgroundResource(countries ? R.drawable.tv_tab_selected : R.drawable.tv_tab_unselected);
        tabGenres.setTextColor(getResources().getColor(countries ? R.color.tv_text : R.color.tv_bg));
        tabCountries.setTextColor(getResources().getColor(countries ? R.color.tv_bg : R.color.tv_text));
        // For example, countries loaded with zero items gives no spinner, the empty message and a
        // hidden grid; not yet loaded gives the spinner alone.
        boolean loaded = countries ? countriesLoaded : genresLoaded;
        List<TvCategoryAdapter.Item> items = countries ? countryItems : genreItems;
        adapter.setItems(items);
        progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(loaded && items.isEmpty() ? View.VISIBLE : View.GONE);
        resultsView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // Focus is requested in a posted task because grid children exist only after the new items
        // are laid out; the null check covers a post that runs before any child is attached.
        if (loaded && !items.isEmpty()) resultsView.post(() -> {
            if (resultsView.getChildAt(0) != null) resultsView.getChildAt(0).requestFocus();
        });
    }

    private void openFilter(TvCategoryAdapter.Item item) {
        // The filter type follows the tab visible at click time, and the id is 0 when the API sent
        // none.
        Intent intent = new Intent(this, TvBrowseActivity.class);
        intent.putExtra(TvBrowseActivity.EXTRA_FILTER_TYPE,
                showingCountries ? TvBrowseActivity.FILTER_COUNTRY : TvBrowseActivity.FILTER_GENRE);
        intent.putExtra(TvBrowseActivity.EXTRA_FILTER_ID, item.id);
        intent.putExtra(TvBrowseActivity.EXTRA_TITLE, item.title);
        startActivity(intent);
    }
}
