/*
 * Robolectric tests of the saved screen. The tests fill the saved list by pressing save on real
 * detail screens, then check the grid built from that list. Posters come from the stub through a
 * synchronous call, so the intent carries the same entity the app would receive.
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
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Poster;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TvSavedActivityTest extends TvTestBase {

    /** Opens the poster's detail screen and presses save there. */
    private TvDetailActivity saveFromDetail(int id) throws Exception {
        Poster poster = apiClient.getClient().create(apiRest.class).getPosterById(id).execute().body();
        Intent intent = new Intent(context, TvDetailActivity.class).putExtra("poster", poster);
        TvDetailActivity detail = Robolectric.buildActivity(TvDetailActivity.class, intent).setup().get();
        // The same button toggles, so a second press on this detail screen removes the poster
        // again, which the later test relies on.
        detail.findViewById(R.id.tv_detail_save).performClick();
        return detail;
    }

    private static RecyclerView grid(TvSavedActivity saved) {
        return saved.findViewById(R.id.tv_saved_results);
    }

    @Test
    public void savedPosterAppearsAndItsTileOpensDetail() throws Exception {
        saveFromDetail(2);
        TvSavedActivity saved = Robolectric.buildActivity(TvSavedActivity.class).setup().get();
        waitFor(() -> grid(saved).getChildCount() == 1);
        grid(saved).getChildAt(0).performClick();
        Intent next = shadowOf(saved).getNextStartedActivity();
        assertEquals(TvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(2), next.<Poster>getParcelableExtra("poster").getId());
    }

    @Test
    public void unsavingReloadsOnResumeDownToTheEmptyState() throws Exception {
        TvDetailActivity first = saveFromDetail(2);
        TvDetailActivity second = saveFromDetail(5);
        ActivityController<TvSavedActivity> controller = Robolectric.buildActivity(TvSavedActivity.class).setup();
        TvSavedActivity saved = controller.get();
        waitFor(() -> grid(saved).getChildCount() == 2);
        TextView newest = grid(saved).getChildAt(0).findViewById(R.id.tv_grid_title);
        // Poster 5 was saved after poster 2 and the grid lists newest first, so its title is at
        // index 0.
        assertEquals("مرز خاموش", newest.getText().toString());
        assertEquals(View.GONE, saved.findViewById(R.id.tv_saved_empty).getVisibility());
        // The saved screen is paused before each unsave and resumed after it, because it reloads
        // its list on resume; the adapter count is read without waitFor, so that reload happens
        // synchronously.
        controller.pause();
        second.findViewById(R.id.tv_detail_save).performClick();
        controller.resume();
        assertEquals(1, grid(saved).getAdapter().getItemCount());
        controller.pause();
        first.findViewById(R.id.tv_detail_save).performClick();
        controller.resume();
        assertEquals(0, grid(saved).getAdapter().getItemCount());
        // With no saved posters, the empty message takes the place of the grid.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.tv_saved_empty).getVisibility());
        assertEquals(View.GONE, grid(saved).getVisibility());
    }
}
