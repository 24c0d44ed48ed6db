/*
 * Keeps saved posters as one Gson JSON array under a single PrefManager key, with no copy held in
 * memory. Every call rereads the list through getAll, and toggle rewrites the whole list through
 * write. Posters match by id with Objects.equals, and new saves go to the front.
 */
package ir.solvonix.ui.tv;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.entity.Poster;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Posters saved on this TV, kept newest first as one JSON list in PrefManager. */
public final class TvSavedStore {
    private static final String KEY = "tv_saved_posters";

    private TvSavedStore() {
    }

    /** Saves the poster, or removes it when one with its id is saved; true when saved now. */
    public static boolean toggle(Context context, Poster poster) {
        List<Poster> saved = getAll(context);
        for (int i = 0; i < saved.size(); i++) {
            // Only the first entry with a matching id is removed, and the method returns at once,
            // so the index shift caused by remove never affects the loop.
            if (Objects.equals(saved.get(i).getId(), poster.getId())) {
                saved.remove(i);
                write(context, saved);
                return false;
            }
        }
        // Index 0 keeps the list newest first: saving id 5 and then id 7 stores [7, 5].
        saved.add(0, poster);
        write(context, saved);
        return true;
    }

    public static boolean isSaved(Context context, Integer id) {
        for (Poster poster : getAll(context)) {
            if (Objects.equals(poster.getId(), id)) return true;
        }
        return false;
    }

    public static List<Poster> getAll(Context context) {
        String json = new PrefManager(context).getString(KEY);
        List<Poster> saved = null;
        // A missing or empty string leaves saved null, which gives an empty result; Gson also
        // returns null for the JSON text null.
        if (json != null && json.length() > 0) {
            saved = new Gson().fromJson(json, new TypeToken<List<Poster>>() { }.getType());
        }
        // The result is always a new mutable list with null elements dropped, and toggle relies on
        // this when it removes and inserts.
        List<Poster> result = new ArrayList<>();
        if (saved != null) {
            for (Poster poster : saved) {
                if (poster != null) result.add(poster);
            }
        }
        return result;
    }

    private static void write(Context context, List<Poster> saved) {
        new PrefManager(context).setString(KEY, new Gson().toJson(saved));
    }
}
