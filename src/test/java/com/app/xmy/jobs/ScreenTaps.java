/*
 * Shared helpers that act on the screen by its visible text. They find a text view, tap the
 * nearest clickable view around it, find a nearby view by id, and report which activity the app
 * last started.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

/** Finding and tapping what a person sees, for the home, category, search and link tests. */
final class ScreenTaps {

    private ScreenTaps() {
    }

    /** The activity the app started last (taking every start so far), or null. */
    static Intent started() {
        // Idling the main looper first runs posted work, so starts it had queued are counted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        // Drains every started intent, so the next call sees only the starts made after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Taps the text: the nearest view around it that takes clicks. */
    static void tap(View within, String text) {
        tap(find(within, text));
    }

    static void tap(View view) {
        // Climbs to the first ancestor with a click listener; a text inside a row therefore taps
        // the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view with this id in the smallest part of the screen that holds both it and the text. */
    static View near(View within, String text, int id) {
        View view = find(within, text);
        // Climbs from the text until an ancestor contains the id, so the match returned is the one
        // closest to the text.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** The shown text view with exactly this text. */
    static View find(View within, String text) {
        View found = withText(within, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + texts(within));
        }
        return found;
    }
}
