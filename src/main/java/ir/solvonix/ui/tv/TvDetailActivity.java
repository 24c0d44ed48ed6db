/*
 * Shows the TV detail screen for one movie or series and hands a chosen stream to
 * TvPlayerActivity. onCreate binds views and listeners, then either uses the Poster from the
 * intent or fetches it by id. initPoster then fills in text and images and, for series, loads
 * seasons; the season chips and episode rows are rebuilt on each season selection. Play and
 * episode clicks check TvSubscription first, filter sources through playableSources, then show the
 * quality overlay, and the option picked there launches the player. Shared state is the poster
 * field, the seasons list and selectedSeasonIndex, while fixed numeric view ids wire D-pad focus
 * between play, chips, rows and quality options.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Episode;
import ir.solvonix.entity.Genre;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.Season;
import ir.solvonix.entity.Source;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvDetailActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the intent or by loadPosterById, and replaced by the refetch in
     * onPlayClicked; methods past initPoster assume it is non-null.
     */
    private Poster poster;
    /**
     * Derived in initPoster from the poster type; chooses between the episode path and the
     * movie-source path in onPlayClicked.
     */
    private boolean isSerie;
    /**
     * Holds only the non-null seasons from the server, in server order; a position here is the
     * same index used for chip ids and selectedSeasonIndex.
     */
    private final List<Season> seasons = new ArrayList<>();
    /**
     * Changed only by selectSeason, which range-checks it, so bindEpisodes and onPlayClicked can
     * call seasons.get with it once seasons is non-empty.
     */
    private int selectedSeasonIndex = 0;

    private ImageView background;
    private ImageView posterView;
    private TextView titleView;
    private TextView metaView;
    private TextView genresView;
    private TextView descriptionView;
    private TextView playView;
    private TextView playHint;
    private TextView saveView;

    /**
     * Overlay listing one focusable option per playable source; shown by showQualityChoices and
     * hidden by hideQualityOverlay or back.
     */
    private FrameLayout qualityOverlay;
    private LinearLayout qualityOptions;
    private TextView qualitySubtitle;
    private TextView qualityCancel;

    /**
     * Shown instead of playback whenever TvSubscription reports no subscription.
     */
    private FrameLayout subscriptionOverlay;
    private TextView subscriptionClose;

    /**
     * Visible only for series; holds the season chips, episode rows, and the progress and message
     * views used while seasons load.
     */
    private LinearLayout seriesSection;
    private LinearLayout seasonsContainer;
    private LinearLayout episodesContainer;
    private TextView episodesLabel;
    private TextView episodesMessage;
    private ProgressBar seasonsProgress;

    /**
     * Views and listeners are bound before the poster is known, so the async loadPosterById path
     * can already update titleView and playView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_detail);
        TvUi.immersive(this);

        // Either extra may be absent: a missing poster yields null and a missing id yields 0, and
        // with neither usable the screen finishes.
        poster = getIntent().getParcelableExtra("poster");
        int posterId = getIntent().getIntExtra("poster_id", 0);

        background = findViewById(R.id.tv_detail_background);
        posterView = findViewById(R.id.tv_detail_poster);
        titleView = findViewById(R.id.tv_detail_title);
        metaView = findViewById(R.id.tv_detail_meta);
        genresView = findViewById(R.id.tv_detail_genres);
        descriptionView = findViewById(R.id.tv_detail_description);
        playView = findViewById(R.id.tv_detail_play);
        playHint = findViewById(R.id.tv_detail_play_hint);
        saveView = findViewById(R.id.tv_detail_save);

        qualityOverlay = findViewById(R.id.tv_quality_overlay);
        qualityOptions = findViewById(R.id.tv_quality_options);
        qualitySubtitle = findViewById(R.id.tv_quality_subtitle);
        qualityCancel = findViewById(R.id.tv_quality_cancel);
        subscriptionOverlay = findViewById(R.id.tv_subscription_overlay);
        subscriptionClose = findViewById(R.id.tv_subscription_close);

        seriesSection = findViewById(R.id.tv_detail_series_section);
        seasonsContainer = findViewById(R.id.tv_detail_seasons);
        episodesContainer = findViewById(R.id.tv_detail_episodes);
        episodesLabel = findViewById(R.id.tv_detail_episodes_label);
        episodesMessage = findViewById(R.id.tv_detail_episodes_message);
        seasonsProgress = findViewById(R.id.tv_detail_episodes_progress);

        findViewById(R.id.tv_detail_back).setOnClickListener(v -> finish());
        playView.setOnClickListener(v -> onPlayClicked());
        saveView.setOnClickListener(v -> toggleSaved());
        qualityCancel.setOnClickListener(v -> hideQualityOverlay());
        subscriptionClose.setOnClickListener(v -> hideSubscriptionOverlay());
        // Consume clicks so they don't reach the views beneath the overlay
        qualityOverlay.setOnClickListener(v -> {
        });
        // Gives the D-pad a target even while the poster is still loading; initPoster requests
        // focus again after binding.
        playView.requestFocus();

        if (poster == null && posterId > 0) {
            loadPosterById(posterId);
            return;
        }
        if (poster == null) {
            finish();
            return;
        }

        initPoster();
    }

    /**
     * Shows a loading title and disables play until the Retrofit callback returns on the main
     * thread. A non-2xx response, empty body or network failure shows a toast and finishes;
     * otherwise the fetched poster goes through the same initPoster path as an intent-supplied
     * one.
     */
    private void loadPosterById(int posterId) {
        titleView.setText("در حال دریافت اطلاعات...");
        playView.setEnabled(false);
        apiRest api = apiClient.getClient().create(apiRest.class);
        api.getPosterById(posterId).enqueue(new Callback<Poster>() {
            @Override
            public void onResponse(Call<Poster> call, Response<Poster> response) {
                playView.setEnabled(true);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(TvDetailActivity.this, "اطلاعات این محتوا پیدا نشد", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                poster = response.body();
                initPoster();
            }

            @Override
            public void onFailure(Call<Poster> call, Throwable t) {
                playView.setEnabled(true);
                Toast.makeText(TvDetailActivity.this, "اتصال به اینترنت برقرار نیست", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Must run after poster is set. The type check is case-insensitive against three spellings, so
     * "Series" or "SERIAL" count as series while "movie" or a null type do not.
     */
    private void initPoster() {
        isSerie = "serie".equalsIgnoreCase(poster.getType())
                || "series".equalsIgnoreCase(poster.getType())
                || "serial".equalsIgnoreCase(poster.getType());

        bind();

        if (isSerie) {
            seriesSection.setVisibility(View.VISIBLE);
            loadSeasons();
        } else {
            seriesSection.setVisibility(View.GONE);
        }
        updateSaveState();
        // Posted so focus is requested after the layout pass that follows bind and the section
        // visibility change.
        playView.post(playView::requestFocus);
    }

    /**
     * TvSavedStore.toggle returns the new saved state, which picks the toast text; updateSaveState
     * then rereads the store by poster id for the label.
     */
    private void toggleSaved() {
        if (poster == null) {
            return;
        }

        boolean saved = TvSavedStore.toggle(this, poster);
        updateSaveState();
        Toast.makeText(this,
                saved ? "به ذخیره‌شده‌ها اضافه شد" : "از ذخیره‌شده‌ها حذف شد",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The poster guard matters because onResume can run while the poster is still being fetched by
     * id.
     */
    private void updateSaveState() {
        if (saveView == null || poster == null) {
            return;
        }

        boolean saved = TvSavedStore.isSaved(this, poster.getId());
        saveView.setText(saved ? "ذخیره شده" : "ذخیره");
    }

    /**
     * Refreshes the save label each time the screen returns to the foreground, so store changes
     * made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateSaveState();
    }

    private void bind() {
        titleView.setText(poster.getTitle());
        TvUi.bindPosterMeta(metaView, poster);

        List<Genre> genres = poster.getGenres();
        if (genres == null || genres.isEmpty()) {
            genresView.setText("");
        } else {
            // Joins at most five non-null genre titles with a bullet separator; null entries are
            // skipped without counting, so [Drama, null, Crime] gives "Drama  •  Crime".
            StringBuilder text = new StringBuilder();
            int added = 0;
            for (Genre genre : genres) {
                if (genre == null || genre.getTitle() == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append("  •  ");
                }
                text.append(genre.getTitle());
                added++;
                if (added >= 5) {
                    break;
                }
            }
            genresView.setText(text.toString());
        }

        descriptionView.setText(TvUi.cleanDescription(poster.getDescription()));

        // Null or blank URLs skip Picasso entirely; the cover is cropped to 1600x900 (16:9) for
        // the background and the poster image to 420x620.
        String cover = poster.getCover();
        if (cover != null && cover.trim().length() > 0) {
            Picasso.with(this)
                    .load(cover)
                    .resize(1600, 900)
                    .centerCrop()
                    .placeholder(R.drawable.tv_placeholder)
                    .into(background);
        }

        String image = poster.getImage();
        if (image != null && image.trim().length() > 0) {
            Picasso.with(this)
                    .load(image)
                    .resize(420, 620)
                    .centerCrop()
                    .placeholder(R.drawable.tv_placeholder)
                    .into(posterView);
        }
    }

    /**
     * On success only the non-null entries are kept, then chips are built and the first season is
     * selected, which also builds the episode rows. A failure or an empty list only shows a
     * message and leaves seasons empty, so onPlayClicked reports that seasons aren't ready.
     */
    private void loadSeasons() {
        seasonsProgress.setVisibility(View.VISIBLE);
        episodesMessage.setVisibility(View.GONE);

        apiRest api = apiClient.getClient().create(apiRest.class);
        api.getSeasonsBySerie(poster.getId()).enqueue(new Callback<List<Season>>() {
            @Override
            public void onResponse(Call<List<Season>> call, Response<List<Season>> response) {
                seasonsProgress.setVisibility(View.GONE);
                if (!response.isSuccessful() || response.body() == null) {
                    showEpisodesMessage("دریافت فصل‌ها ممکن نشد");
                    return;
                }

                seasons.clear();
                for (Season season : response.body()) {
                    if (season != null) {
                        seasons.add(season);
                    }
                }

                if (seasons.isEmpty()) {
                    showEpisodesMessage("فصلی برای این سریال ثبت نشده است");
                    return;
                }
                buildSeasonChips();
                selectSeason(0);

            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t) {
                seasonsProgress.setVisibility(View.GONE);
                showEpisodesMessage("اتصال به اینترنت برقرار نیست");
            }
        });
    }

    /**
     * Recreates every chip on each call and marks only the one at selectedSeasonIndex as selected;
     * a null or blank title falls back to a 1-based label, so the third untitled season is
     * labelled 3.
     */
    private void buildSeasonChips() {
        seasonsContainer.removeAllViews();
        for (int i = 0; i < seasons.size(); i++) {
            Season season = seasons.get(i);
            String title = season.getTitle();
            if (title == null || title.trim().length() == 0) {
                title = "فصل " + (i + 1);
            }
            TextView chip = new TextView(this);
            chip.setText(title);
            chip.setTextSize(12);
            chip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
            chip.setTextColor(AppCompatResources.getColorStateList(this, R.color.tv_filter_text_color));
            chip.setBackgroundResource(R.drawable.tv_filter_chip);
            chip.setGravity(Gravity.CENTER);
            chip.setFocusable(true);
            chip.setFocusableInTouchMode(true);
            chip.setSelected(i == selectedSeasonIndex);
            // Season chips get ids 300000 + index so focus navigation can target them
            chip.setId(300000 + i);

            // Sizes go through dp, so chips are 32dp tall with 16dp side padding on any screen
            // density.
            chip.setPadding(dp(16), 0, dp(16), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    dp(32));
            lp.setMarginEnd(dp(7));
            chip.setLayoutParams(lp);

            final int index = i;
            chip.setOnClickListener(v -> selectSeason(index));
            seasonsContainer.addView(chip);
        }

        // Points play's down-focus at the current chip, e.g. index 2 targets id 300002.
        if (selectedSeasonIndex >= 0 && selectedSeasonIndex < seasons.size()) {
            playView.setNextFocusDownId(300000 + selectedSeasonIndex);
        }
    }

    /**
     * Out-of-range indexes are ignored. Chip-row focus is read before buildSeasonChips, because
     * removing the old chips drops focus; if the row had it, focus is restored to the new selected
     * chip once the rebuilt row is laid out.
     */
    private void selectSeason(int index) {
        if (index < 0 || index >= seasons.size()) {
            return;
        }

        boolean hadSeasonFocus = seasonsContainer.hasFocus();
        selectedSeasonIndex = index;
        buildSeasonChips();
        bindEpisodes();

        if (hadSeasonFocus) {
            seasonsContainer.post(() -> {
                View selectedChip = seasonsContainer.findViewById(300000 + selectedSeasonIndex);
                if (selectedChip != null) {
                    selectedChip.requestFocus();
                }
            });
        }
    }

    /**
     * Requires a non-empty seasons list and a valid selectedSeasonIndex, which selectSeason
     * guarantees before calling. A season with no episodes gets a plain label, an empty play hint
     * and a message instead of rows.
     */
    private void bindEpisodes() {
        episodesContainer.removeAllViews();
        episodesMessage.setVisibility(View.GONE);

        Season season = seasons.get(selectedSeasonIndex);
        List<Episode> episodes = season.getEpisodes();
        if (episodes == null || episodes.isEmpty()) {
            episodesLabel.setText("قسمت‌ها");
            playHint.setText("");
            showEpisodesMessage("قسمتی برای این فصل ثبت نشده است");
            return;
        }

        // The count includes null episodes, which are skipped below but still use up an index and
        // a number.
        episodesLabel.setText("قسمت‌ها (" + episodes.size() + ")");
        playHint.setText(season.getTitle() == null ? "" : season.getTitle());

        for (int i = 0; i < episodes.size(); i++) {
            Episode episode = episodes.get(i);
            if (episode == null) {
                continue;
            }
            // The 1-based list position serves both as the displayed label and as the number
            // passed to playEpisode.
            final int number = i + 1;

            View row = getLayoutInflater().inflate(R.layout.item_tv_episode, episodesContainer, false);
            ImageView episodeImage = row.findViewById(R.id.tv_episode_image);
            TextView episodeNumber = row.findViewById(R.id.tv_episode_number);
            TextView episodeTitle = row.findViewById(R.id.tv_episode_title);

            episodeNumber.setText("قسمت " + number);
            String title = episode.getTitle();
            if (title == null) {
                title = "قسمت " + number;
            }
            episodeTitle.setText(title);

            // An episode without its own image falls back to the poster image; if both are blank
            // no image is loaded.
            String image = episode.getImage();
            if (image == null || image.trim().length() == 0) {
                image = poster.getImage();
            }
            if (image != null && image.trim().length() > 0) {
                Picasso.with(this)
                        .load(image)
                        .resize(520, 320)
                        .centerCrop()
                        .placeholder(R.drawable.tv_placeholder)
                        .into(episodeImage);
            }

            // Episode rows get ids 310000 + index; the row runs right-to-left
            row.setId(310000 + i);
            // Row i's right goes to row i-1 (309999 + i) and its left to row i+1 (310001 + i);
            // with 4 rows, row 0 gets no right target and row 3 gets no left target.
            if (i > 0) {
                row.setNextFocusRightId(309999 + i);
            }
            if (number < episodes.size()) {
                row.setNextFocusLeftId(310001 + i);
            }
            // Up from any row returns to the selected season chip.
            row.setNextFocusUpId(300000 + selectedSeasonIndex);

            row.setOnClickListener(v -> playEpisode(episode, number));
            // Focused rows scale to 106% over 120ms and shrink back when focus leaves, the visual
            // cue for D-pad navigation.
            row.setOnFocusChangeListener((v, hasFocus) -> v.animate()
                    .scaleX(hasFocus ? 1.06f : 1f)
                    .scaleY(hasFocus ? 1.06f : 1f)
                    .setDuration(120)
                    .start());

            episodesContainer.addView(row);
        }

        // Down from the selected chip goes to the first row id, 310000.
        View selectedSeason = seasonsContainer.findViewById(300000 + selectedSeasonIndex);
        if (selectedSeason != null) {
            selectedSeason.setNextFocusDownId(310000);
        }
    }

    /**
     * Subscription is checked first, so an unsubscribed user sees the overlay before any sources
     * are looked at. Series play the first episode of the selected season as episode 1; movies use
     * the filtered poster sources, and the full poster is fetched only when none remain.
     */
    private void onPlayClicked() {
        if (!TvSubscription.isSubscribed(this)) {
            showSubscriptionOverlay();
            return;
        }

        if (isSerie) {
            if (seasons.isEmpty()) {
                Toast.makeText(this, "فصل‌ها هنوز آماده نشده‌اند", Toast.LENGTH_SHORT).show();
                return;
            }
            Season season = seasons.get(selectedSeasonIndex);
            List<Episode> episodes = season.getEpisodes();
            if (episodes == null || episodes.isEmpty()) {
                Toast.makeText(this, "قسمتی برای پخش وجود ندارد", Toast.LENGTH_SHORT).show();
                return;
            }
            playEpisode(episodes.get(0), 1);
            return;
        }

        List<Source> sources = playableSources(poster == null ? null : poster.getSources());
        if (!sources.isEmpty()) {
            showQualityChoices(poster.getTitle(), sources, source ->
                    openPlayer(source, poster.getId(), poster.getTitle(), "movie"));
            return;
        }

        // No sources in the cached poster: fetch the full poster and retry
        playView.setEnabled(false);
        playView.setText("در حال آماده‌سازی...");
        apiRest api = apiClient.getClient().create(apiRest.class);
        // Play is disabled and relabelled for the request and restored in both callbacks; a
        // successful fetch replaces the poster field, so later plays and the save label use the
        // fresh data.
        api.getPosterById(poster.getId()).enqueue(new Callback<Poster>() {
            @Override
            public void onResponse(Call<Poster> call, Response<Poster> response) {
                playView.setEnabled(true);
                playView.setText("پخش");
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(TvDetailActivity.this, "سورس پخش برای این محتوا موجود نیست", Toast.LENGTH_LONG).show();
                    return;
                }
                poster = response.body();
                updateSaveState();
                List<Source> fullSources = playableSources(poster.getSources());
                if (fullSources.isEmpty()) {
                    Toast.makeText(TvDetailActivity.this, "سورس پخش برای این محتوا موجود نیست", Toast.LENGTH_LONG).show();
                    return;
                }
                showQualityChoices(poster.getTitle(), fullSources, source ->
                        openPlayer(source, poster.getId(), poster.getTitle(), "movie"));
            }

            @Override
            public void onFailure(Call<Poster> call, Throwable t) {
                playView.setEnabled(true);
                playView.setText("پخش");
                Toast.makeText(TvDetailActivity.this, "اتصال به اینترنت برقرار نیست", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks subscription again because episode rows call this directly. A null episode yields no
     * sources and stops at the toast, so episode is non-null below. The title is the poster title
     * plus the 1-based number.
     */
    private void playEpisode(Episode episode, int number) {
        if (!TvSubscription.isSubscribed(this)) {
            showSubscriptionOverlay();
            return;
        }

        List<Source> sources = playableSources(episode == null ? null : episode.getSources());
        if (sources.isEmpty()) {
            Toast.makeText(this, "سورس پخش برای این قسمت موجود نیست", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = poster.getTitle() + " - قسمت " + number;
        String image = episode.getImage();
        if (image == null || image.trim().length() == 0) {
            image = poster.getImage();
        }
        // Copied into an effectively final local because the lambda below can't capture the
        // reassigned image variable.
        String finalImage = image;
        showQualityChoices(title, sources, source ->
                openPlayer(source, episode.getId(), title, "episode", finalImage));
    }

    /**
     * Receives the source chosen in the quality overlay; each caller supplies how the player is
     * opened for it.
     */
    private interface OnSourceSelected {
        void onSelected(Source source);
    }

    /**
     * Builds one full-width option per source, labelled by quality (or a 1-based fallback) plus
     * the upper-cased type when present; e.g. quality 720p with type m3u8 reads "720p  •  M3U8".
     */
    private void showQualityChoices(String title, List<Source> sources, OnSourceSelected callback) {
        if (sources == null || sources.isEmpty()) {
            Toast.makeText(this, "کیفیتی برای پخش موجود نیست", Toast.LENGTH_SHORT).show();
            return;
        }

        qualitySubtitle.setText(title);
        qualityOptions.removeAllViews();
        for (int i = 0; i < sources.size(); i++) {
            Source source = sources.get(i);
            String quality = source.getQuality() == null ? "کیفیت " + (i + 1) : source.getQuality();
            String type = source.getType() == null ? "" : source.getType().toUpperCase();
            TextView option = new TextView(this);
            String label = type.length() > 0 ? quality + "  •  " + type : quality;
            option.setText(label);
            option.setTextSize(13);
            option.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
            option.setTextColor(AppCompatResources.getColorStateList(this, R.color.tv_filter_text_color));
            option.setBackgroundResource(R.drawable.tv_filter_chip);

            option.setGravity(Gravity.CENTER);
            option.setFocusable(true);
            option.setFocusableInTouchMode(true);
            option.setId(500000 + i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(42));
            lp.setMargins(0, 0, 0, dp(6));
            option.setLayoutParams(lp);

            // The overlay is hidden first and the callback runs 160ms later; hideQualityOverlay
            // also moves focus back to play.
            option.setOnClickListener(v -> {
                hideQualityOverlay();
                qualityOverlay.postDelayed(() -> callback.onSelected(source), 160);
            });
            // Options get ids 500000 + index and are linked vertically; the last option's down
            // goes to cancel, and the first has no explicit up target.
            if (i + 1 < sources.size()) {
                option.setNextFocusDownId(500001 + i);
            } else {
                option.setNextFocusDownId(R.id.tv_quality_cancel);
            }
            if (i > 0) {
                option.setNextFocusUpId(499999 + i);
            }
            qualityOptions.addView(option);
        }

        qualityOverlay.setVisibility(View.VISIBLE);
        qualityOverlay.bringToFront();
        // Posted so the first option is focused only after the new views are attached and laid
        // out.
        qualityOptions.post(() -> {
            View first = qualityOptions.findViewById(500000);
            if (first != null) {
                first.requestFocus();
            }
        });
    }

    /**
     * Returns focus to play so the D-pad isn't left on a hidden view.
     */
    private void hideQualityOverlay() {
        qualityOverlay.setVisibility(View.GONE);
        if (playView != null) {
            playView.requestFocus();
        }
    }

    /**
     * Hides the quality overlay first so that it can't stay visible under the subscription
     * overlay, then focuses the close button after layout.
     */
    private void showSubscriptionOverlay() {
        if (qualityOverlay != null) {
            qualityOverlay.setVisibility(View.GONE);
        }
        if (subscriptionOverlay == null) {
            return;
        }

        subscriptionOverlay.setVisibility(View.VISIBLE);
        subscriptionOverlay.bringToFront();
        if (subscriptionClose != null) {
            subscriptionClose.post(subscriptionClose::requestFocus);
        }
    }

    /**
     * Like hideQualityOverlay, focus goes back to play after the overlay is hidden.
     */
    private void hideSubscriptionOverlay() {
        if (subscriptionOverlay != null) {
            subscriptionOverlay.setVisibility(View.GONE);
        }
        if (playView != null) {
            playView.requestFocus();
        }
    }

    // Skips teaser sources; falls back to every source with a URL if only teasers remain
    private List<Source> playableSources(List<Source> sources) {
        // Both passes require a non-null URL, and a null quality counts as empty, so it passes as
        // a non-teaser. The result is a new list and never null.
        List<Source> result = new ArrayList<>();
        if (sources == null) {
            return result;
        }
        for (Source source : sources) {
            if (source == null || source.getUrl() == null) {
                continue;
            }
            String quality = source.getQuality() == null ? "" : source.getQuality();
            if (quality.contains("تیزر")) {
                continue;
            }
            result.add(source);
        }
        // The fallback pass runs only when the first pass kept nothing, e.g. [teaser with URL,
        // 1080p with null URL] returns just the teaser.
        if (result.isEmpty()) {
            for (Source source : sources) {
                if (source != null && source.getUrl() != null) {
                    result.add(source);
                }
            }
        }
        return result;
    }

    private Source pickSource(Poster poster) {
        return pickSourceFromList(poster == null ? null : poster.getSources());
    }

    private Source pickSource(Episode episode) {
        return pickSourceFromList(episode == null ? null : episode.getSources());
    }

    private Source pickSourceFromList(List<Source> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        for (Source source : sources) {
            if (source != null && source.getUrl() != null) {
                String quality = source.getQuality() == null ? "" : source.getQuality();
                if (!quality.contains("تیزر")) {
                    return source;
                }
            }
        }
        for (Source source : sources) {
            if (source != null && source.getUrl() != null) {
                return source;
            }
        }
        return null;
    }

    /**
     * Movie path: the poster image goes with the intent.
     */
    private void openPlayer(Source source, Integer id, String title, String kind) {
        openPlayer(source, id, title, kind, poster.getImage());
    }

    /**
     * A null or blank source type defaults to mp4 and a null id is sent as 0; the type and the
     * title each go under two keys, and playback is marked non-live starting at time 0.
     */
    private void openPlayer(Source source, Integer id, String title, String kind, String image) {
        String type = source.getType() == null || source.getType().trim().length() == 0 ? "mp4" : source.getType();
        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("id", id == null ? 0 : id);
        intent.putExtra("url", source.getUrl());
        intent.putExtra("type", type);
        intent.putExtra("videoType", type);
        intent.putExtra("image", image);
        intent.putExtra("kind", kind);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", title);
        intent.putExtra("isLive", false);
        intent.putExtra("time", 0L);
        startActivity(intent);
    }

    /**
     * Used for both season-loading failures and empty seasons or episodes; bindEpisodes hides it
     * again before rebuilding rows.
     */
    private void showEpisodesMessage(String text) {
        episodesMessage.setText(text);
        episodesMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels by screen density, rounded, e.g. 16dp at density 2.0 gives 32px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Back closes the subscription overlay first, then the quality overlay, and finishes the
     * screen only when neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (subscriptionOverlay != null && subscriptionOverlay.getVisibility() == View.VISIBLE) {
            hideSubscriptionOverlay();
            return;
        }
        if (qualityOverlay != null && qualityOverlay.getVisibility() == View.VISIBLE) {
            hideQualityOverlay();
            return;
        }
        finish();
    }
}
