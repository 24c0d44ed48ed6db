/*
 * Drives TvBrowseActivity in Robolectric against the stub server. Each test opens it with a mode
 * or with a filter_type and filter_id extra, waits until the results grid reaches an item count
 * and has laid-out children, and clicks tiles or chips by their generated ids (400000 and up for
 * genres, 410000 and up for orders). Started activities are read from the shadow's intent queue
 * rather than launched.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.entity.Poster;
import ir.solvonix.stubapi.StubApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TvBrowseActivityTest extends TvTestBase {
    private TvBrowseActivity a;

    private RecyclerView grid() { return a.findViewById(R.id.tv_browse_results); }

    /**
     * The adapter count can reach the target before layout, so callers also wait on grid children
     * before clicking.
     */
    private int count() { return grid().getAdapter().getItemCount(); }

    private void open(String key, String value, int filterId, int size) {
        Intent i = new Intent(context, TvBrowseActivity.class).putExtra(key, value).putExtra("filter_id", filterId);
        a = Robolectric.buildActivity(TvBrowseActivity.class, i).setup().get();
        // A size of 0 skips the wait, which the failure test uses because nothing loads.
        if (size > 0) waitFor(() -> count() == size && grid().getChildCount() > 0);
    }

    private Poster clickFirst() {
        grid().getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TvDetailActivity.class.getName(), next.getComponent().getClassName());
        // The intent goes through a Parcel round trip, so the poster checked is rebuilt the way
        // the detail screen would receive it; this exercises Poster's parceling of genres and
        // sources. The extras class loader is needed to unparcel Poster.
        Parcel p = Parcel.obtain();
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(p);
        back.setExtrasClassLoader(Poster.class.getClassLoader());
        return back.getParcelableExtra("poster");
    }

    private void chip(int id, int size, String firstTitle) {
        // Chips can appear only after a response arrives, so the wait is for the view id before
        // the click.
        waitFor(() -> a.findViewById(id) != null);
        a.findViewById(id).performClick();
        shows(size, firstTitle);
    }

    private void shows(int size, String firstTitle) {
        // The first title is also checked because a count can stay the same between lists: both
        // the genre list and the reordered list hold 6.
        waitFor(() -> count() == size && grid().getChildCount() > 0
                && ((TextView) grid().getChildAt(0).findViewById(R.id.tv_grid_title)).getText().toString().equals(firstTitle));
    }

    @Test
    public void moviesModeListsAPageAndLoadsTheNextOnScroll() {
        // The first server page holds a movie without sources, so 11 show, and paging goes on.
        open("mode", "movie", -1, 11);
        // Scrolling far past the end loads the next page, and the count goes from 11 to 16.
        grid().scrollBy(0, 5000);
        waitFor(() -> count() == 16);
    }

    @Test
    public void seriesModeListsTheSeries() {
        open("mode", "serie", -1, 2);
    }

    @Test
    public void genreChipFiltersAndOrderChipReorders() {
        open("mode", "movie", -1, 11);
        chip(400001, 6, "عملیات نیمه‌شب");
        assertTrue(a.findViewById(400001).isSelected());
        // Order chip 410003 carries item 3 of orders_list, and picking it keeps genre chip 400001
        // selected.
        assertEquals(a.getResources().getStringArray(R.array.orders_list)[3], ((TextView) a.findViewById(410003)).getText().toString());
        chip(410003, 6, "آخرین پرواز");
        assertTrue(a.findViewById(400001).isSelected());
    }

    @Test
    public void orderPickedWhileTheFirstPageLoadsReplacesIt() {
        // Only create runs before the order chip is clicked. The list that finally shows must be
        // that order's 12 items, so the default load started earlier must not overwrite it.
        ActivityController<TvBrowseActivity> c = Robolectric.buildActivity(TvBrowseActivity.class,
                new Intent(context, TvBrowseActivity.class).putExtra("mode", "movie")).create();
        a = c.get();
        a.findViewById(410003).performClick();
        c.start().resume().visible();
        shows(12, "آخرین پرواز");
    }

    @Test
    public void filteredBrowseHidesGenresAndDropsThePromo() {
        // Genre 1 shows 7 tiles and country 1 shows 8, and each first tile's id is checked.
        open("filter_type", "genre", 1, 7);
        assertEquals(View.GONE, a.findViewById(R.id.tv_browse_genre_row).getVisibility());
        assertEquals(18, (int) clickFirst().getId());
        open("filter_type", "country", 1, 8);
        assertEquals(17, (int) clickFirst().getId());
    }

    @Test
    public void posterClickOpensDetailWithGenresAndSources() {
        open("mode", "movie", -1, 11);
        Poster p = clickFirst();
        assertEquals(16, (int) p.getId());
        assertEquals(2, p.getGenres().size());
        assertEquals("کمدی", p.getGenres().get(0).getTitle());
        assertEquals(2, p.getSources().size());
    }

    @Test
    public void serverFailureShowsErrorAndRetryReloads() {
        // The replacement server gets a new port, so apiClient must be pointed at it before retry,
        // or retry would reach the stopped one.
        server.stop();
        open("mode", "movie", -1, 0);
        TextView error = a.findViewById(R.id.tv_browse_empty_text);
        waitFor(() -> "اتصال به اینترنت برقرار نیست".equals(error.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_browse_retry).getVisibility());
        server = StubApiServer.start();
        apiClient.setBaseUrl(server.baseUrl());
        a.findViewById(R.id.tv_browse_retry).performClick();
        waitFor(() -> count() == 11);
        assertEquals(View.GONE, a.findViewById(R.id.tv_browse_empty).getVisibility());
    }
}
