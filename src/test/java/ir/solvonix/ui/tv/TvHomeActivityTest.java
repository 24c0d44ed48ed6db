/*
 * Robolectric tests of the TV home screen against the stub API that TvTestBase starts before each
 * test. Each test stores a session, builds the activity, and idles the main looper until the
 * asynchronous load has filled the rows container. It then clicks views and checks the intent of
 * the screen that opens next. The click helper both clicks and asserts the target class, so a test
 * fails at the first wrong navigation.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.entity.Poster;
import ir.solvonix.stubapi.StubApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvHomeActivityTest extends TvTestBase {
    private TvHomeActivity a;
    private ViewGroup rows;

    private void open() {
        logIn();
        a = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        rows = a.findViewById(R.id.tv_home_rows);
    }

    /**
     * waitForStart consumes the started intent, so each click sees only the activity it launched
     * and not one left from an earlier click.
     */
    private Intent click(View v, Class<?> screen) {
        v.performClick();
        Intent next = waitForStart(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private Intent nav(int id, Class<?> screen) { return click(a.findViewById(id), screen); }

    @Test
    public void homeShowsGenreRowsWithoutThePromoAndOpensPostersAndShowAll() {
        open();
        waitFor(() -> rows.getChildCount() == 5);
        View row = rows.getChildAt(0);
        assertEquals("اکشن", ((TextView) row.findViewById(R.id.tv_row_title)).getText().toString());
        ViewGroup items = row.findViewById(R.id.tv_row_items);
        assertEquals(8, items.getChildCount());
        Poster p = click(items.getChildAt(0), TvDetailActivity.class).getParcelableExtra("poster");
        // Index 0 holds id 18 because the stub's home route sorts each genre row by id, highest
        // first, so 18 is the largest poster id in the first genre.
        assertEquals(18, (int) p.getId());
        // The eighth and last tile is the show-all entry, and it passes the row's genre id 1 and
        // its title on to the browse screen.
        Intent all = click(items.getChildAt(7), TvBrowseActivity.class);
        assertEquals("genre", all.getStringExtra("filter_type"));
        assertEquals(1, all.getIntExtra("filter_id", -1));
        assertEquals("اکشن", all.getStringExtra("title"));
    }

    @Test
    public void navButtonsOpenTheirScreens() {
        open();
        assertEquals(0, nav(R.id.tv_home_genres, TvCategoriesActivity.class).getIntExtra("tab", -1));
        assertEquals(1, nav(R.id.tv_home_countries, TvCategoriesActivity.class).getIntExtra("tab", -1));
        assertEquals("movie", nav(R.id.tv_nav_movies, TvBrowseActivity.class).getStringExtra("mode"));
        assertEquals("serie", nav(R.id.tv_nav_series, TvBrowseActivity.class).getStringExtra("mode"));
        nav(R.id.tv_nav_search, TvSearchActivity.class);
        nav(R.id.tv_nav_saved, TvSavedActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        new PrefManager(context).setString("TV_SUBSCRIBED", "TRUE");
        open();
        nav(R.id.tv_nav_logout, TvLoginActivity.class);
        assertEquals("FALSE", new PrefManager(context).getString("LOGGED"));
        assertFalse(TvSubscription.isSubscribed(context));
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverFailureShowsErrorAndRetryShowsRows() {
        // Stopping the stub before the screen opens makes the first load fail, so the connection
        // message appears.
        server.stop();
        open();
        View error = a.findViewById(R.id.tv_home_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("اتصال به اینترنت برقرار نیست",
                ((TextView) a.findViewById(R.id.tv_home_error_text)).getText().toString());
        // The new stub listens on a fresh free port, so the client's base URL has to be set again
        // or retry would still call the stopped one; reassigning the field lets the teardown stop
        // this instance.
        server = StubApiServer.start();
        apiClient.setBaseUrl(server.baseUrl());
        a.findViewById(R.id.tv_home_retry).performClick();
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
