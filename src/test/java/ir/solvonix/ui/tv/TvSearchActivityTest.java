/*
 * Robolectric tests of the TV search screen, whose on-screen keyboard keys are clicked by their
 * numeric view ids. The click helper presses each id in turn. Results load from the stub, whose
 * search route matches the query anywhere in a title, ignoring case.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.entity.Poster;
import ir.solvonix.stubapi.StubApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvSearchActivityTest extends TvTestBase {
    private TvSearchActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(TvSearchActivity.class).setup().get();
        activity.findViewById(R.id.tv_search_input).performClick();
    }

    private void click(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Switches to Persian and types "شب", which two stub titles contain. */
    private void typeShab() {
        click(200503, 200020, 200023);
        assertEquals("شب", text(R.id.tv_search_input));
    }

    @Test
    public void persianQueryShowsResultsAndOpensDetail() {
        open();
        typeShab();
        click(200504);
        RecyclerView results = activity.findViewById(R.id.tv_search_results);
        // waitFor also requires a laid-out child, since the results list can be visible before its
        // rows are bound.
        waitFor(() -> shown(R.id.tv_search_results) && results.getChildCount() > 0);
        assertEquals(2, results.getAdapter().getItemCount());
        // Two stub titles contain the query, so the status counts 2 and the first tile opens one
        // of them.
        assertEquals("2 نتیجه برای «شب»", text(R.id.tv_search_status));
        results.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvDetailActivity.class.getName(), next.getComponent().getClassName());
        Poster poster = next.getParcelableExtra("poster");
        assertEquals(true, poster.getTitle().contains("شب"));
    }

    @Test
    public void blankQueryShowsHintWithoutRequestAndKeysEdit() {
        open();
        click(200000, 200001, 200501);
        assertEquals("Q", text(R.id.tv_search_input));
        click(200502, 200500, 200504);
        // A blank query sets the hint status, shows no progress and leaves the keyboard open.
        assertEquals("نام فیلم یا سریال را وارد کن", text(R.id.tv_search_status));
        assertEquals(true, shown(R.id.tv_search_keyboard));
        assertEquals(false, shown(R.id.tv_search_progress));
        click(200501);
        assertEquals("جستجوی فیلم یا سریال...", text(R.id.tv_search_input));
    }

    @Test
    public void promoOnlyAnswerIsNoResultAndRetryOpensKeyboard() {
        open();
        click(200503, 200048, 200007, 200504);
        waitFor(() -> shown(R.id.tv_search_retry));
        // An answer the screen counts as no result hides the keyboard and shows retry, and retry
        // reopens the keyboard.
        assertEquals("نتیجه\u200cای برای این جستجو پیدا نشد", text(R.id.tv_search_empty_text));
        assertEquals(false, shown(R.id.tv_search_keyboard));
        click(R.id.tv_search_retry);
        assertEquals(true, shown(R.id.tv_search_keyboard));
    }

    @Test
    public void networkErrorRetryRepeatsTheSearch() {
        open();
        typeShab();
        // Stopping the stub after typing makes the search fail with the connection message, while
        // the query stays in the input.
        server.stop();
        click(200504);
        waitFor(() -> shown(R.id.tv_search_retry));
        assertEquals("اتصال به اینترنت برقرار نیست", text(R.id.tv_search_empty_text));
        // The restarted stub has a new port, so the base URL is reset before retry, and retry
        // sends the same query again.
        server = StubApiServer.start();
        apiClient.setBaseUrl(server.baseUrl());
        click(R.id.tv_search_retry);
        waitFor(() -> shown(R.id.tv_search_results));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.tv_search_results)).getAdapter().getItemCount());
    }
}
