/*
 * Runs a TV search screen driven entirely by D-pad focus: an on-screen keyboard built in code
 * edits a capped query buffer, and search sends the trimmed query to the API through Retrofit,
 * then shows a poster grid, an empty message or an error with a retry action. The show*State
 * methods, openKeyboard, closeKeyboard and search each set visibility on the same group of views
 * and then call updateFocusGraph, so the input field's down target matches what is showing. The
 * searching flag blocks new searches and keyboard opening until a callback clears it, and
 * lastSearchedQuery decides whether closing the keyboard keeps current results.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Data;
import ir.solvonix.entity.Poster;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvSearchActivity extends AppCompatActivity {

    private TextView inputView;
    private TextView searchButton;
    private TextView statusView;
    private LinearLayout emptyView;
    private TextView emptyTextView;
    private TextView emptyHintView;
    private TextView retryView;
    private ProgressBar progressBar;
    private RecyclerView resultsView;
    private View bodyView;
    private LinearLayout keyboardContainer;
    private LinearLayout keyboardRows;
    private TextView firstKey;
    private TextView languageKey;

    /**
     * Query typed on the on-screen keyboard; append stops adding once it holds 60 characters, so
     * neither the field nor the request ever exceeds that length.
     */
    private final StringBuilder query = new StringBuilder();
    private TvPosterGridAdapter adapter;
    /**
     * Trimmed query of the last search that got a successful response, set even when it returned
     * no posters; closeKeyboard compares the current trimmed query against it. It starts empty, so
     * closing the keyboard over an empty query keeps the current state.
     */
    private String lastSearchedQuery = "";
    /**
     * True from the moment a request is enqueued until onResponse or onFailure runs; search and
     * openKeyboard return early while it is set.
     */
    private boolean searching = false;
    private boolean persian = false;
    private boolean keyboardVisible = false;
    /**
     * Chooses what the retry button does: true after an empty result (open the keyboard to edit),
     * false after a failed request (repeat the same search).
     */
    private boolean retryOpensKeyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_search);
        TvUi.immersive(this);

        inputView = findViewById(R.id.tv_search_input);
        searchButton = findViewById(R.id.tv_search_button);
        statusView = findViewById(R.id.tv_search_status);
        emptyView = findViewById(R.id.tv_search_empty);
        emptyTextView = findViewById(R.id.tv_search_empty_text);
        emptyHintView = findViewById(R.id.tv_search_empty_hint);
        retryView = findViewById(R.id.tv_search_retry);
        progressBar = findViewById(R.id.tv_search_progress);
        resultsView = findViewById(R.id.tv_search_results);
        bodyView = findViewById(R.id.tv_search_body);
        keyboardContainer = findViewById(R.id.tv_search_keyboard);
        keyboardRows = findViewById(R.id.tv_keyboard_rows);

        // Selecting a poster opens the detail screen with the poster passed as the "poster" extra.
        adapter = new TvPosterGridAdapter(poster -> {
            Intent intent = new Intent(this, TvDetailActivity.class);
            intent.putExtra("poster", poster);
            startActivity(intent);
        });
        // Five posters per row; the grid stays hidden until a search returns results.
        resultsView.setLayoutManager(new GridLayoutManager(this, 5));
        resultsView.setAdapter(adapter);
        resultsView.setVisibility(View.GONE);

        findViewById(R.id.tv_search_back).setOnClickListener(view -> finish());
        inputView.setOnClickListener(view -> openKeyboard(true));
        searchButton.setOnClickListener(view -> {
            // With nothing typed, the search button opens the keyboard instead of sending a
            // request.
            if (query.length() == 0) openKeyboard(true);
            else search();
        });
        retryView.setOnClickListener(view -> retry());

        buildKeyboard();
        showStartState();
    }

    /**
     * Rebuilds every key from scratch for the current language; removing old rows and nulling
     * firstKey first lets the language toggle call it again without duplicate views or a stale
     * first key. With row lengths of at most 12, row * 20 never reaches the next row's ids or the
     * action row's 500 offset, so wireKeyboardFocus can compute neighbours arithmetically.
     */
    private void buildKeyboard() {
        keyboardRows.removeAllViews();
        firstKey = null;
        String[] rows = persian
                ? new String[]{"ضصثقفغعهخحجچ", "شسیبلاتنمکگ", "ظطزرذدپوژ", "آاء"}
                : new String[]{"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM", "1234567890"};
        // Persian rows are laid out right to left, so the first character of each string appears
        // at the right edge.
        int direction = persian ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

        // Key ids: base + row * 20 + column; the action row starts at base + 500
        for (int row = 0; row < rows.length; row++) {
            LinearLayout rowView = new LinearLayout(this);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setLayoutDirection(direction);
            rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(38)));
            for (int col = 0; col < rows[row].length(); col++) {
                String value = String.valueOf(rows[row].charAt(col));
                TextView key = createKey(value, 200000 + row * 20 + col, false);
                key.setOnClickListener(view -> {
                    append(value);
                    hideStatus();
                });
                // firstKey is the first key of the top row; the input field, search button and
                // openKeyboard send focus there.
                if (row == 0 && col == 0) firstKey = key;
                rowView.addView(key);
            }
            keyboardRows.addView(rowView);
        }

        LinearLayout actionRow = new LinearLayout(this);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // The action row stays left to right in both languages, matching the fixed left/right wrap
        // set for it in wireKeyboardFocus.
        actionRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        actionRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(38)));
        TextView space = createKey("فاصله", 200500, false);
        space.setOnClickListener(view -> {
            append(" ");
            hideStatus();
        });
        actionRow.addView(space);
        TextView backspace = createKey("پاک", 200501, false);
        backspace.setOnClickListener(view -> {
            backspace();
            hideStatus();
        });
        actionRow.addView(backspace);
        TextView clear = createKey("همه", 200502, false);
        clear.setOnClickListener(view -> {
            clearQuery();
            hideStatus();
        });
        actionRow.addView(clear);
        // Its label names the other language; the field is reassigned on every rebuild, so the
        // listener below reaches the new key rather than the removed one.
        languageKey = createKey(persian ? "English" : "فارسی", 200503, false);
        languageKey.setOnClickListener(view -> {
            persian = !persian;
            buildKeyboard();
            // updateField reapplies the text direction, which depends on the language when the
            // query is not empty.
            updateField();
            // Focus is posted to the rebuilt language key because the key that was clicked has
            // just been removed from the layout.
            if (languageKey != null) languageKey.post(languageKey::requestFocus);
        });
        actionRow.addView(languageKey);
        TextView submit = createKey("جستجو", 200504, true);
        submit.setOnClickListener(view -> search());
        actionRow.addView(submit);
        keyboardRows.addView(actionRow);

        // Focus links are set after all rows exist because wireKeyboardFocus finds the key views
        // by child index.
        wireKeyboardFocus(rows, persian, 200000);
        updateFocusGraph();
    }

    private TextView createKey(String label, int viewId, boolean accent) {
        TextView key = new TextView(this);
        key.setText(label);
        // Multi-character labels, the action keys, get smaller text so they fit a single-weight
        // key.
        key.setTextSize(label.length() > 1 ? 11 : 14);
        key.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
        key.setTextColor(AppCompatResources.getColorStateList(this, accent ? R.color.tv_tab_text_color : R.color.tv_filter_text_color));
        key.setBackgroundResource(accent ? R.drawable.tv_tab_selector : R.drawable.tv_filter_chip);
        key.setGravity(Gravity.CENTER);
        key.setFocusable(true);
        key.setFocusableInTouchMode(true);
        key.setId(viewId);
        // Zero width with weight 1 makes the keys in a row share its width equally, so a 12-key
        // row has narrower keys than a 9-key row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(34), 1);
        params.setMargins(dp(2), 0, dp(2), dp(1));
        key.setLayoutParams(params);
        return key;
    }

    /**
     * Sets explicit left, right, up and down targets for each key so D-pad navigation wraps within
     * a row and moves between rows of different lengths by clamping the column. For example, in
     * the English layout column 9 of the top row moves down to column min(9, 8) = 8 of the 9-key
     * second row, id 200028, and any key past column 4 in the last character row moves down to the
     * fifth action key, id 200504.
     */
    private void wireKeyboardFocus(String[] rows, boolean rightToLeft, int baseId) {
        if (firstKey != null) {
            inputView.setNextFocusDownId(firstKey.getId());
            searchButton.setNextFocusDownId(firstKey.getId());
        }
        for (int row = 0; row < rows.length; row++) {
            int count = rows[row].length();
            LinearLayout rowView = (LinearLayout) keyboardRows.getChildAt(row);
            if (rowView == null) continue;
            for (int col = 0; col < count; col++) {
                View key = rowView.getChildAt(col);
                if (key == null) continue;
                int rowBase = baseId + row * 20;
                // In a right-to-left row, column 0 sits on the right, so left moves to the next column
                int left = rightToLeft ? ((col + 1) % count) : ((col - 1 + count) % count);
                int right = rightToLeft ? ((col - 1 + count) % count) : ((col + 1) % count);
                // For a 10-key left-to-right row, column 0 gets left (0 - 1 + 10) % 10 = 9 and
                // right 1; for a 12-key right-to-left row, column 0 gets left 1 and right (0 - 1 +
                // 12) % 12 = 11.
                key.setNextFocusLeftId(rowBase + left);
                key.setNextFocusRightId(rowBase + right);
                // Top-row keys lead up to the input field.
                if (row == 0) key.setNextFocusUpId(R.id.tv_search_input);
                else {
                    int upRow = row - 1;
                    key.setNextFocusUpId(baseId + upRow * 20 + Math.min(col, rows[upRow].length() - 1));
                }
                if (row + 1 < rows.length) {
                    int downRow = row + 1;
                    key.setNextFocusDownId(baseId + downRow * 20 + Math.min(col, rows[downRow].length() - 1));
                } else {
                    key.setNextFocusDownId(baseId + 500 + Math.min(col, 4));
                }
            }
        }
        // The action row is the child right after the character rows; its keys go up to the same
        // column of the last character row and down to the top row, so vertical navigation cycles
        // through the whole keyboard. For example, action key 2 moves up to 200000 + 3 * 20 +
        // min(2, 9) = 200062 in the English digit row.
        LinearLayout actionRow = (LinearLayout) keyboardRows.getChildAt(rows.length);
        if (actionRow == null) return;
        int lastCount = rows[rows.length - 1].length();
        for (int col = 0; col < actionRow.getChildCount(); col++) {
            View key = actionRow.getChildAt(col);
            // (col + 4) % 5 is col - 1 wrapped, so the first action key moves left to the fifth,
            // and the fifth moves right to the first.
            key.setNextFocusLeftId(baseId + 500 + ((col + 4) % 5));
            key.setNextFocusRightId(baseId + 500 + ((col + 1) % 5));
            key.setNextFocusUpId(baseId + (rows.length - 1) * 20 + Math.min(col, lastCount - 1));
            key.setNextFocusDownId(baseId + Math.min(col, rows[0].length() - 1));
        }
    }

    /**
     * Recomputes the down target of the input field and search button from current visibility: the
     * keyboard's first key while it is shown, otherwise the retry button if visible, otherwise no
     * explicit target. The input and search button also point at each other horizontally. It runs
     * after each visibility change because wireKeyboardFocus points these down targets at the
     * keyboard even while it is hidden.
     */
    private void updateFocusGraph() {
        inputView.setNextFocusLeftId(searchButton.getId());
        searchButton.setNextFocusRightId(inputView.getId());
        if (keyboardVisible && firstKey != null) {
            inputView.setNextFocusDownId(firstKey.getId());
            searchButton.setNextFocusDownId(firstKey.getId());
        } else if (retryView.getVisibility() == View.VISIBLE) {
            inputView.setNextFocusDownId(retryView.getId());
            searchButton.setNextFocusDownId(retryView.getId());
        } else {
            inputView.setNextFocusDownId(View.NO_ID);
            searchButton.setNextFocusDownId(View.NO_ID);
        }
    }

    /**
     * Initial screen: keyboard hidden and only the introductory empty message showing. Focus is
     * posted so it is requested after the current layout pass.
     */
    private void showStartState() {
        keyboardVisible = false;
        keyboardContainer.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText("برای شروع، فیلم یا سریال مورد نظرت را جستجو کن");
        emptyHintView.setText("کادر جستجو را انتخاب کن و OK بزن");
        adapter.setItems(null);
        updateFocusGraph();
        inputView.post(inputView::requestFocus);
    }

    /**
     * Shown when the keyboard closes over a query that differs from the last searched one, hiding
     * any results until search is pressed; unlike showEmptyResult it leaves the retry button
     * hidden.
     */
    private void showPromptState() {
        keyboardVisible = false;
        keyboardContainer.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText("برای دیدن نتیجه، دکمه جستجو را بزن");
        emptyHintView.setText("می\u200cتوانی عبارت را ویرایش کنی");
        updateFocusGraph();
        inputView.requestFocus();
    }

    /**
     * Shared by every failed or empty search: shows the message pair, relabels and reveals the
     * retry button, and records through openKeyboardOnRetry what retry will do. Focus is posted to
     * the retry button since it only becomes visible here.
     */
    private void showEmptyResult(String message, String hint, String actionText, boolean openKeyboardOnRetry) {
        keyboardVisible = false;
        keyboardContainer.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText(message);
        emptyHintView.setText(hint);
        retryView.setText(actionText);
        retryView.setVisibility(View.VISIBLE);
        retryOpensKeyboard = openKeyboardOnRetry;
        updateFocusGraph();
        retryView.post(retryView::requestFocus);
    }

    /**
     * Does nothing while a request is in flight, so the screen cannot change under a pending
     * response. The body is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void openKeyboard(boolean focusKeyboard) {
        if (searching) return;
        keyboardVisible = true;
        keyboardContainer.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        updateFocusGraph();
        if (focusKeyboard && firstKey != null) firstKey.post(firstKey::requestFocus);
    }

    /**
     * Called from Back while the keyboard is open. If the trimmed query no longer matches the last
     * successful search, the prompt state replaces the results; otherwise focus goes to the input
     * when asked, or else to the first result, the retry button or the input, whichever is visible
     * first in that order.
     */
    private void closeKeyboard(boolean focusInput) {
        keyboardVisible = false;
        keyboardContainer.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        updateFocusGraph();
        if (!query.toString().trim().equals(lastSearchedQuery)) {
            showPromptState();
            return;
        }
        if (focusInput) inputView.requestFocus();
        else if (resultsView.getVisibility() == View.VISIBLE) focusFirstResult();
        else if (retryView.getVisibility() == View.VISIBLE) retryView.requestFocus();
        else inputView.requestFocus();
    }

    private void append(String value) {
        if (query.length() >= 60) return;
        query.append(value);
        updateField();
    }

    private void backspace() {
        if (query.length() == 0) return;
        query.deleteCharAt(query.length() - 1);
        updateField();
    }

    private void clearQuery() {
        if (query.length() == 0) return;
        query.setLength(0);
        updateField();
    }

    /**
     * Shows a placeholder in the muted color when the query is empty, and makes the text right to
     * left for the placeholder and for Persian input, left to right for English input.
     */
    private void updateField() {
        if (query.length() == 0) {
            inputView.setText("جستجوی فیلم یا سریال...");
            inputView.setTextColor(ContextCompat.getColor(this, R.color.tv_muted));
        } else {
            inputView.setText(query.toString());
            inputView.setTextColor(ContextCompat.getColor(this, R.color.tv_text));
        }
        inputView.setTextDirection(query.length() == 0 || persian ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    }

    private void hideStatus() {
        if (statusView.getVisibility() == View.VISIBLE) statusView.setVisibility(View.GONE);
    }

    /**
     * Error status uses a fixed literal color; normal status uses the muted color.
     */
    private void showStatus(String text, boolean error) {
        statusView.setTextColor(error ? 0xFFFF8A8A : ContextCompat.getColor(this, R.color.tv_muted));
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the trimmed query, switches the screen to a loading state and enqueues the
     * request; the Retrofit callbacks, which run on the main thread on Android, clear searching
     * and choose the final state. A blank query sends no request: the keyboard opens if hidden and
     * a non-error hint appears in the status line.
     */
    private void search() {
        if (searching) return;
        String value = query.toString().trim();
        if (TextUtils.isEmpty(value)) {
            if (!keyboardVisible) openKeyboard(true);
            showStatus("نام فیلم یا سریال را وارد کن", false);
            inputView.requestFocus();
            return;
        }
        searching = true;
        keyboardVisible = false;
        keyboardContainer.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setTextColor(ContextCompat.getColor(this, R.color.tv_muted));
        statusView.setText("در حال جستجو...");
        emptyView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        updateFocusGraph();
        inputView.requestFocus();

        // value is captured by the callbacks, so edits to query while the request runs do not
        // change what lastSearchedQuery or the result status report.
        apiClient.getClient().create(apiRest.class).searchData(value).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                searching = false;
                progressBar.setVisibility(View.GONE);
                // An HTTP error or a missing body counts as a failure, and lastSearchedQuery is
                // left unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    showEmptyResult("جستجو انجام نشد", "اتصال را بررسی کن و دوباره تلاش کن", "تلاش دوباره", false);
                    return;
                }
                // Recorded before the poster check, so a query with no results also counts as
                // searched.
                lastSearchedQuery = value;
                // The emptiness check and the result count apply to the list TvUi.filterPromos
                // returns, which is tested for null.
                List<Poster> posters = TvUi.filterPromos(response.body().getPosters());
                if (posters == null || posters.isEmpty()) {
                    showEmptyResult("نتیجه\u200cای برای این جستجو پیدا نشد", "عبارت دیگری را امتحان کن یا املا را بررسی کن", "جستجوی دوباره", true);
                    return;
                }
                adapter.setItems(posters);
                emptyView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                resultsView.setVisibility(View.VISIBLE);
                showStatus(posters.size() + " نتیجه برای «" + value + "»", false);
                resultsView.scrollToPosition(0);
                updateFocusGraph();
                focusFirstResult();
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                // A transport failure gets its own message; retry re-runs the same query because
                // openKeyboardOnRetry is false.
                searching = false;
                progressBar.setVisibility(View.GONE);
                showEmptyResult("اتصال به اینترنت برقرار نیست", "اینترنت تلویزیون را بررسی کن و دوباره تلاش کن", "تلاش دوباره", false);
            }
        });
    }

    /**
     * An empty query or an empty-result state opens the keyboard for editing; after a failed
     * request the same query is sent again.
     */
    private void retry() {
        if (query.length() == 0 || retryOpensKeyboard) openKeyboard(true);
        else search();
    }

    /**
     * Posted so the grid can lay out its first row after the new items; the runnable re-checks
     * that the activity is not finishing and the grid is still shown, because the state can change
     * before it runs, and falls back to the input when no child exists yet.
     */
    private void focusFirstResult() {
        resultsView.post(() -> {
            if (isFinishing() || resultsView.getVisibility() != View.VISIBLE) return;
            View first = resultsView.getChildAt(0);
            if (first != null) first.requestFocus();
            else inputView.requestFocus();
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keyboard and only leaves the screen when the keyboard is
        // hidden.
        if (keyboardVisible) {
            closeKeyboard(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Converts density-independent pixels to pixels with rounding; at density 1.5, dp(38) =
     * round(57.0) = 57 and dp(2) = 3.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
