/*
 * Shows a five-column TV grid of movie or series posters and pages through the server's results as
 * the user scrolls. The intent extras can fix the mode, a genre or country filter, and the title,
 * and can hide the filter rows. Genre and order chips are rebuilt on every selection, and each
 * rebuild triggers a refresh. loadContent tracks paging with page, loading and hasMore. It keeps
 * the latest Retrofit call in pending so that responses from replaced requests are dropped. The
 * genre list arrives asynchronously, so the genre row is filled in after the first content request
 * has already started.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Genre;
import ir.solvonix.entity.Poster;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvBrowseActivity extends AppCompatActivity {

    /**
     * Intent extra keys that a caller sets to configure this screen.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FILTER_TYPE = "filter_type";
    public static final String EXTRA_FILTER_ID = "filter_id";
    public static final String EXTRA_HIDE_FILTERS = "hide_filters";

    public static final String MODE_MOVIE = "movie";
    public static final String MODE_SERIES = "serie";
    public static final String FILTER_GENRE = "genre";
    public static final String FILTER_COUNTRY = "country";

    /**
     * Selects the series endpoint when it equals MODE_SERIES; any other value uses the movie
     * endpoint.
     */
    private String mode;
    private String filterType;
    /**
     * Stays -1 when the intent carries no filter id.
     */
    private int filterId = -1;

    private RecyclerView resultsView;
    private TvPosterGridAdapter adapter;
    private TextView emptyText;
    private LinearLayout emptyView;
    private ProgressBar progressBar;
    private LinearLayout genreContainer;
    private LinearLayout orderContainer;

    /**
     * Zero is the value of the all-genres chip; both ids are sent to the API unchanged.
     */
    private int genreId = 0;
    private int countryId = 0;
    /**
     * Always one of orderKeys, sent as the sort order of every request.
     */
    private String order = "created";
    /**
     * Index of the next page to request; it starts at 0 and is reset to 0 by every refresh.
     */
    private int page = 0;

    /**
     * loading blocks overlapping scroll-triggered loads. hasMore turns false after a short server
     * page. firstLoad makes the first-item focus happen only once for the life of the activity.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private boolean firstLoad = true;
    /**
     * Only callbacks whose call is this one update the screen, so a refresh makes earlier
     * in-flight calls harmless.
     */
    private Call<List<Poster>> pending;

    private final List<Genre> genreList = new ArrayList<>();
    /**
     * Matched by index to the labels in R.array.orders_list.
     */
    private final String[] orderKeys = {"created", "rating", "imdb", "title", "year", "views"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_browse);
        TvUi.immersive(this);

        mode = getIntent().getStringExtra(EXTRA_MODE);
        if (mode == null) {
            mode = MODE_MOVIE;
        }
        filterType = getIntent().getStringExtra(EXTRA_FILTER_TYPE);
        filterId = getIntent().getIntExtra(EXTRA_FILTER_ID, -1);

        // An external filter seeds the matching id; other filter types leave both ids at 0. For
        // example, filter_type "genre" with filter_id 7 gives genreId 7 and countryId 0.
        if (FILTER_GENRE.equals(filterType)) {
            genreId = filterId;
        } else if (FILTER_COUNTRY.equals(filterType)) {
            countryId = filterId;
        }

        resultsView = findViewById(R.id.tv_browse_results);
        emptyText = findViewById(R.id.tv_browse_empty_text);
        emptyView = findViewById(R.id.tv_browse_empty);
        progressBar = findViewById(R.id.tv_browse_progress);
        genreContainer = findViewById(R.id.tv_browse_genres);
        orderContainer = findViewById(R.id.tv_browse_orders);

        TextView title = findViewById(R.id.tv_browse_title);
        String customTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (customTitle != null && customTitle.trim().length() > 0) {
            title.setText(customTitle);
        } else {
            title.setText(MODE_SERIES.equals(mode) ? "سریال‌ها" : "فیلم‌ها");
        }

        // وقتی فیلتر از بیرون تعیین شده، ردیف ژانرها مخفی می‌شود
        if (filterType != null) {
            findViewById(R.id.tv_browse_genre_row).setVisibility(View.GONE);
        }

        boolean hideFilters = getIntent().getBooleanExtra(EXTRA_HIDE_FILTERS, false);
        if (hideFilters) {
            findViewById(R.id.tv_browse_genre_row).setVisibility(View.GONE);
            findViewById(R.id.tv_browse_order_row).setVisibility(View.GONE);
        }

        // Opens the detail screen with the clicked poster passed as the "poster" extra.
        adapter = new TvPosterGridAdapter(poster -> {
            Intent intent = new Intent(this, TvDetailActivity.class);
            intent.putExtra("poster", poster);
            startActivity(intent);
        });

        GridLayoutManager layout = new GridLayoutManager(this, 5);
        resultsView.setLayoutManager(layout);
        resultsView.setAdapter(adapter);

        resultsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and nothing is requested while a page is loading or
                // after the last page.
                if (dy <= 0 || loading || !hasMore) return;
                int last = layout.findLastVisibleItemPosition();
                // Prefetches when the last visible item is within six of the end. With 40 items, a
                // last visible position of 34 triggers a load.
                if (last >= adapter.getItemCount() - 6) {
                    loadContent(false);
                }
            }
        });

        findViewById(R.id.tv_browse_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_browse_search).setOnClickListener(v ->
                startActivity(new Intent(this, TvSearchActivity.class)));
        findViewById(R.id.tv_browse_saved).setOnClickListener(v ->
                startActivity(new Intent(this, TvSavedActivity.class)));
        findViewById(R.id.tv_browse_retry).setOnClickListener(v -> loadContent(true));

        // Genres load asynchronously, while order chips come from local resources and are built at
        // once.
        loadGenres();
        buildOrderChips();
        loadContent(true);
    }

    private void loadGenres() {
        apiRest api = apiClient.getClient().create(apiRest.class);
        Call<List<Genre>> call = api.getGenreList();
        call.enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                // Genres with a null title are dropped so every chip has a label.
                if (response.isSuccessful() && response.body() != null) {
                    genreList.clear();
                    for (Genre genre : response.body()) {
                        if (genre != null && genre.getTitle() != null) {
                            genreList.add(genre);
                        }
                    }
                    buildGenreChips();
                } else {
                    // The chips are built even on failure, so the all-genres chip always appears.
                    buildGenreChips();
                }
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable throwable) {
                buildGenreChips();
            }
        });
    }

    /**
     * Rebuilds the whole row so that the selected state follows genreId. The all-genres chip gets
     * id 400000 and the genre at index i gets 400001 + i. Because the old views are removed, the
     * clicked chip no longer exists, and focus is restored to its replacement through focusChip.
     */
    private void buildGenreChips() {
        genreContainer.removeAllViews();

        final int allGenresChipId = 400000;
        addChip(genreContainer, allGenresChipId, "همه ژانرها", genreId == 0, () -> {
            genreId = 0;
            buildGenreChips();
            loadContent(true);
            focusChip(genreContainer, allGenresChipId);
        });

        for (int i = 0; i < genreList.size(); i++) {
            final Genre genre = genreList.get(i);
            // A genre with a null id takes the value 0, the same as the all-genres chip.
            final int value = genre.getId() == null ? 0 : genre.getId();
            final int chipId = 400001 + i;
            addChip(genreContainer, chipId, genre.getTitle(), genreId == value, () -> {
                genreId = value;
                buildGenreChips();
                loadContent(true);
                focusChip(genreContainer, chipId);
            });
        }

        HorizontalScrollView scroll = findViewById(R.id.tv_browse_genres_scroll);
        // post defers the scroll until the rebuilt row has been laid out.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_RIGHT));
    }

    private void buildOrderChips() {
        orderContainer.removeAllViews();
        String[] labels = getResources().getStringArray(R.array.orders_list);
        // The loop stops at the shorter of the two arrays, so extra keys or labels get no chip.
        for (int i = 0; i < orderKeys.length && i < labels.length; i++) {
            final String key = orderKeys[i];
            // Order chip ids start at 410000, so they cannot clash with the genre chip range.
            final int chipId = 410000 + i;
            addChip(orderContainer, chipId, labels[i], order.equals(key), () -> {
                order = key;
                buildOrderChips();
                loadContent(true);
                focusChip(orderContainer, chipId);
            });
        }

        HorizontalScrollView scroll = findViewById(R.id.tv_browse_orders_scroll);
        scroll.post(() -> scroll.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * Builds one focusable text chip with the given id. The selected flag lets the colour state
     * list and background mark the active choice. Being focusable in touch mode lets a remote's
     * directional keys reach the chip.
     */
    private void addChip(LinearLayout container, int id, String label, boolean selected, Runnable action) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(11);
        chip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
        chip.setTextColor(AppCompatResources.getColorStateList(this, R.color.tv_filter_text_color));
        chip.setBackgroundResource(R.drawable.tv_filter_chip);
        chip.setGravity(Gravity.CENTER);
        chip.setFocusable(true);
        chip.setFocusableInTouchMode(true);
        chip.setSelected(selected);
        chip.setPadding(dp(14), 0, dp(14), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(32));
        params.setMarginEnd(dp(7));
        chip.setLayoutParams(params);
        chip.setId(id);
        chip.setOnClickListener(v -> action.run());
        container.addView(chip);
    }

    /**
     * Posted so the lookup runs after the rebuilt row is attached. If no view has the id, nothing
     * is focused.
     */
    private void focusChip(LinearLayout container, int id) {
        container.post(() -> {
            View view = container.findViewById(id);
            if (view != null) {
                view.requestFocus();
            }
        });
    }

    private void loadContent(boolean refresh) {
        // A refresh (a new filter or order) replaces a page that is still loading.
        if (loading && !refresh) return;

        // A refresh clears the grid and shows only the spinner until the first page answers.
        if (refresh) {
            page = 0;
            hasMore = true;
            adapter.setItems(new ArrayList<>());
            emptyView.setVisibility(View.GONE);
            resultsView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (!hasMore) {
            return;
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        loading = true;
        // Captured so the callback uses the page this call asked for, even if page changes before
        // it returns.
        final int requestPage = page;
        apiRest api = apiClient.getClient().create(apiRest.class);

        Call<List<Poster>> call;
        // An external genre or country filter uses the combined endpoint with both ids, whatever
        // the mode.
        if (FILTER_GENRE.equals(filterType) || FILTER_COUNTRY.equals(filterType)) {
            call = api.getPostersByFiltres(genreId, countryId, order, requestPage);
        } else if (MODE_SERIES.equals(mode)) {
            call = api.getSeriesByFiltres(genreId, order, requestPage);
        } else {
            call = api.getMoviesByFiltres(genreId, order, requestPage);
        }

        pending = call;
        call.enqueue(new Callback<List<Poster>>() {
            @Override
            public void onResponse(Call<List<Poster>> call, Response<List<Poster>> response) {
                if (call != pending) return;
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    List<Poster> items = TvUi.filterPromos(response.body());
                    // Unfiltered movie browsing keeps only posters with at least one source.
                    if (MODE_MOVIE.equals(mode) && filterType == null) {
                        List<Poster> playable = new ArrayList<>();
                        for (Poster poster : items) {
                            if (poster.getSources() != null && !poster.getSources().isEmpty()) {
                                playable.add(poster);
                            }
                        }
                        items = playable;
                    }

                    // Paging ends with a short server page, not with a page that filtering shortened.
                    boolean fullPage = response.body().size() >= 12;
                    if (items.isEmpty()) {
                        // When filtering removes everything from a full page, the next page is
                        // fetched at once. For example, 12 posters with no sources lead straight
                        // to a request for page requestPage + 1. loading is already false here, so
                        // the recursive call goes ahead.
                        if (fullPage) {
                            page = requestPage + 1;
                            loadContent(false);
                            return;
                        }
                        // A short page with nothing left ends paging. The empty message appears
                        // only if the grid shows no posters at all.
                        hasMore = false;
                        if (adapter.getItemCount() == 0) {
                            showEmpty();
                        }
                        return;
                    }

                    if (requestPage == 0) {
                        adapter.setItems(items);
                    } else {
                        adapter.addItems(items);
                    }
                    page = requestPage + 1;
                    // For example, a server page of 8 posters is the last one, so scrolling stops
                    // requesting more.
                    if (!fullPage) {
                        hasMore = false;
                    }

                    resultsView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // Focuses the first grid cell after it is laid out, so the remote starts on
                    // the content. This happens only after the first successful load.
                    if (firstLoad) {
                        firstLoad = false;
                        resultsView.post(() -> {
                            if (resultsView.getChildAt(0) != null) {
                                resultsView.getChildAt(0).requestFocus();
                            }
                        });
                    }
                } else if (adapter.getItemCount() == 0) {
                    showError("دریافت محتوا ممکن نشد");
                }
            }

            @Override
            public void onFailure(Call<List<Poster>> call, Throwable throwable) {
                // Responses from replaced calls are ignored so they cannot clear the spinner or
                // the loading flag of the current call.
                if (call != pending) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    showError("اتصال به اینترنت برقرار نیست");
                }
            }
        });
    }

    /**
     * Hides retry because an empty result would only come back the same.
     */
    private void showEmpty() {
        emptyText.setText("محتوایی با این فیلتر پیدا نشد");
        emptyView.setVisibility(View.VISIBLE);
        resultsView.setVisibility(View.GONE);
        findViewById(R.id.tv_browse_retry).setVisibility(View.GONE);
    }

    /**
     * Shows retry and focuses it. Its click runs a full refresh through loadContent(true).
     */
    private void showError(String message) {
        emptyText.setText(message);
        emptyView.setVisibility(View.VISIBLE);
        resultsView.setVisibility(View.GONE);
        View retry = findViewById(R.id.tv_browse_retry);
        retry.setVisibility(View.VISIBLE);
        retry.requestFocus();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel; at density 2.0, dp(14) returns 28.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
