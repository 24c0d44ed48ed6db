/*
 * Builds the TV home screen. onCreate wires the navigation buttons and then calls load, which asks
 * the API for the home data; buildRows turns each genre into a horizontal row of poster tiles that
 * ends with a show-all tile. The loading indicator, the rows and the error panel share the screen.
 * load clears the rows and hides the error before each request, and a failure shows the error and
 * moves focus to the retry button. Logout overwrites the stored session and replaces this screen
 * with the login screen.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Data;
import ir.solvonix.entity.Genre;
import ir.solvonix.entity.Poster;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** TV home: one row of posters per genre from the home data, plus the navigation buttons. */
public class TvHomeActivity extends AppCompatActivity {
    private ScrollView scrollView;
    private LinearLayout rowsView;
    private ProgressBar loadingView;
    private View errorView;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_home);
        TvUi.immersive(this);

        scrollView = findViewById(R.id.tv_home_scroll);
        rowsView = findViewById(R.id.tv_home_rows);
        loadingView = findViewById(R.id.tv_home_loading);
        errorView = findViewById(R.id.tv_home_error);
        errorText = findViewById(R.id.tv_home_error_text);

        // Retry reruns load, which first clears the rows and the error panel.
        findViewById(R.id.tv_home_retry).setOnClickListener(v -> load());
        // The genres button opens TvCategoriesActivity with extra tab set to 0, and the countries
        // button with 1.
        findViewById(R.id.tv_home_genres).setOnClickListener(v -> openCategories(0));
        findViewById(R.id.tv_home_countries).setOnClickListener(v -> openCategories(1));
        findViewById(R.id.tv_nav_movies).setOnClickListener(v -> openBrowse(TvBrowseActivity.MODE_MOVIE));
        findViewById(R.id.tv_nav_series).setOnClickListener(v -> openBrowse(TvBrowseActivity.MODE_SERIES));
        findViewById(R.id.tv_nav_search).setOnClickListener(v ->
                startActivity(new Intent(this, TvSearchActivity.class)));
        findViewById(R.id.tv_nav_saved).setOnClickListener(v ->
                startActivity(new Intent(this, TvSavedActivity.class)));
        // Home opens no new screen; it only scrolls the rows back to the top.
        findViewById(R.id.tv_nav_home).setOnClickListener(v -> scrollView.scrollTo(0, 0));
        findViewById(R.id.tv_nav_logout).setOnClickListener(v -> logout());

        // Runs after every view field is assigned, because the callback and buildRows use them.
        load();
    }

    private void load() {
        // Removes rows from an earlier attempt so that a retry starts from an empty list.
        rowsView.removeAllViews();
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // apiClient delivers the callback on the main thread, so it can change views directly. A
        // new apiRest proxy is made from the cached Retrofit client on each load.
        apiClient.getClient().create(apiRest.class).homeData().enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                loadingView.setVisibility(View.GONE);
                // A 2xx status with a body builds the rows; any other status, or a missing body,
                // shows the generic error. A body whose genres list is null leaves the screen
                // empty and shows no error.
                if (response.isSuccessful() && response.body() != null) buildRows(response.body().getGenres());
                else showError("دریافت اطلاعات انجام نشد");
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                // Every failure Retrofit reports here, including a timeout or unreadable JSON,
                // shows the same no-connection text.
                loadingView.setVisibility(View.GONE);
                showError("اتصال به اینترنت برقرار نیست");
            }
        });
    }

    private void showError(String message) {
        errorText.setText(message);
        errorView.setVisibility(View.VISIBLE);
        // Focus moves to retry so a remote's select button can press it at once.
        findViewById(R.id.tv_home_retry).requestFocus();
    }

    /** Adds one row per genre that still has posters after the promo filter. */
    private void buildRows(List<Genre> genres) {
        // With no genres the screen stays empty; the caller has already hidden the loading
        // indicator.
        if (genres == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Remembers the first poster tile placed, so focus can land on it once all rows are built.
        View first = null;
        for (Genre genre : genres) {
            if (genre == null) continue;
            // Each row uses what TvUi.filterPromos returns for the genre's posters. A genre whose
            // result is null or empty gets no row at all, so it has no title and no show-all tile.
            List<Poster> posters = TvUi.filterPromos(genre.getPosters());
            if (posters == null || posters.isEmpty()) continue;

            // rowsView is passed as the parent only for layout params; the row is attached after
            // its tiles are filled.
            View row = inflater.inflate(R.layout.item_tv_row, rowsView, false);
            ((TextView) row.findViewById(R.id.tv_row_title)).setText(genre.getTitle());
            LinearLayout items = row.findViewById(R.id.tv_row_items);
            for (Poster poster : posters) {
                View tile = inflater.inflate(R.layout.item_tv_poster, items, false);
                ((TextView) tile.findViewById(R.id.tv_poster_title)).setText(poster.getTitle());
                String image = poster.getImage();
                // A missing or blank image address skips Picasso, and the tile keeps the image the
                // layout gives it.
                if (image != null && image.trim().length() > 0) {
                    // Images are scaled to 240 by 360 and center-cropped, so an image of a
                    // different shape is trimmed rather than stretched.
                    Picasso.with(this)
                            .load(image)
                            .resize(240, 360)
                            .centerCrop()
                            .placeholder(R.drawable.tv_placeholder)
                            .into((ImageView) tile.findViewById(R.id.tv_poster_image));
                }
                // The click lambda captures this tile's poster and sends it to the detail screen
                // as the Parcelable extra poster.
                addTile(items, tile, v -> {
                    Intent intent = new Intent(this, TvDetailActivity.class);
                    intent.putExtra("poster", poster);
                    startActivity(intent);
                });
                // Only the first tile of the first row that is built is kept.
                if (first == null) first = tile;
            }
            // Every row ends with a show-all tile that opens the browse screen filtered to this
            // genre.
            View showAll = inflater.inflate(R.layout.item_tv_show_all, items, false);
            addTile(items, showAll, v -> {
                Intent intent = new Intent(this, TvBrowseActivity.class);
                intent.putExtra(TvBrowseActivity.EXTRA_FILTER_TYPE, TvBrowseActivity.FILTER_GENRE);
                // A null genre id is sent as 0 instead of failing on unboxing.
                intent.putExtra(TvBrowseActivity.EXTRA_FILTER_ID, genre.getId() == null ? 0 : genre.getId().intValue());
                intent.putExtra(TvBrowseActivity.EXTRA_TITLE, genre.getTitle());
                startActivity(intent);
            });
            rowsView.addView(row);
        }
        // Gives the D-pad a start on the first poster; when no row was built, focus stays where it
        // was.
        if (first != null) first.requestFocus();
    }

    private void addTile(LinearLayout items, View tile, View.OnClickListener click) {
        tile.setOnClickListener(click);
        // A focused tile grows to 103 percent over 100 ms and shrinks back when it loses focus,
        // which marks the D-pad position.
        tile.setOnFocusChangeListener((v, focused) -> v.animate()
                .scaleX(focused ? 1.03f : 1f).scaleY(focused ? 1.03f : 1f).setDuration(100).start());
        items.addView(tile);
    }

    private void openCategories(int tab) {
        Intent intent = new Intent(this, TvCategoriesActivity.class);
        intent.putExtra("tab", tab);
        startActivity(intent);
    }

    /**
     * mode is one of TvBrowseActivity's MODE constants, passed under EXTRA_MODE.
     */
    private void openBrowse(String mode) {
        Intent intent = new Intent(this, TvBrowseActivity.class);
        intent.putExtra(TvBrowseActivity.EXTRA_MODE, mode);
        startActivity(intent);
    }

    /**
     * Writes FALSE or empty strings to the session keys instead of removing them, so
     * PrefManager.contains still returns true for each of them.
     */
    private void logout() {
        PrefManager pref = new PrefManager(getApplicationContext());
        pref.setString("LOGGED", "FALSE");
        pref.setString("TV_SESSION", "FALSE");
        pref.setString("ID_USER", "");
        pref.setString("NAME_USER", "");
        // The next user's subscription is asked anew, never taken over from this one.
        pref.setString("TV_SUBSCRIBED", "FALSE");
        // finish removes home, so Back on the login screen does not lead back to it.
        startActivity(new Intent(this, TvLoginActivity.class));
        finish();
    }
}
