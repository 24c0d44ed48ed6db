package ir.solvonix.ui.tv;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ir.solvonix.entity.Poster;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Small helpers shared by the TV screens. */
public final class TvUi {
    private TvUi() {
    }

    /** Hides the status and navigation bars; they come back only briefly on a swipe. */
    @SuppressWarnings("deprecation")
    public static void immersive(Activity activity) {
        // The LAYOUT flags let content draw where the bars would be, so the layout doesn't jump
        // when a swipe brings them back.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Keeps movies (type "movie" or null) and series ("serie", "series", "serial"), ignoring case;
     * null entries and every other type (promotions) are dropped. Null in, null out.
     */
    public static List<Poster> filterPromos(List<Poster> posters) {
        if (posters == null) return null;
        List<Poster> kept = new ArrayList<>();
        for (Poster poster : posters) {
            if (poster == null) continue;
            String type = poster.getType();
            // A poster with no type is treated as a movie and kept.
            if (type == null
                    || "movie".equalsIgnoreCase(type)
                    || "serie".equalsIgnoreCase(type)
                    || "series".equalsIgnoreCase(type)
                    || "serial".equalsIgnoreCase(type)) {
                kept.add(poster);
            }
        }
        return kept;
    }

    /** Shows "year • duration • IMDb rating", skipping the parts that are missing. */
    public static void bindPosterMeta(TextView view, Poster poster) {
        List<String> parts = new ArrayList<>();
        // A year of 0 or less, a blank duration and a rating of 0 or less are all skipped. For
        // example, 2020, " 1h 40m " and 7.84 give "2020 • 1h 40m • IMDb 7.8".
        if (poster.getYear() != null && poster.getYear() > 0) {
            parts.add(String.valueOf(poster.getYear()));
        }
        if (poster.getDuration() != null && poster.getDuration().trim().length() > 0) {
            parts.add(poster.getDuration().trim());
        }
        if (poster.getImdb() != null && poster.getImdb() > 0) {
            // Locale.US keeps a dot as the decimal separator and Latin digits, whatever the device
            // locale.
            parts.add("IMDb " + String.format(Locale.US, "%.1f", poster.getImdb()));
        }
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // The separator goes only between parts. With no parts the view gets empty text.
            if (text.length() > 0) text.append(" • ");
            text.append(part);
        }
        view.setText(text.toString());
    }

    /** Plain, trimmed text of the server's HTML description; "" for null. */
    @SuppressWarnings("deprecation")
    public static String cleanDescription(String description) {
        if (description == null) return "";
        // Android N and later take a mode flag. LEGACY matches the one-argument form used on older
        // versions.
        CharSequence text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(description);
        // Trimming removes the whitespace that block tags such as a trailing paragraph leave at
        // the ends.
        return text.toString().trim();
    }
}
