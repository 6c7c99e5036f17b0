/*
 * Groups string helpers: pattern checks for email and phone text, digit extraction, HTML to plain
 * text, initials, and a builder that applies character styles to ranges. The builder keeps styles
 * per Range in a map and creates the SpannableString only in build, so styles may be added in any
 * order first.
 */
package com.melvonix.android.framework.util;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess", "deprecation"})
public class StringUtils {
    private static final String TAG = "StringUtils";

    @Deprecated
    public static boolean isEmail(String string) {
        // Null input throws NullPointerException; strings under five characters are rejected
        // before the regex runs.
        if(string.length() < 5)
            return false;
        if (string.isEmpty())
            return false;
        // matches must cover the whole string: a local part, "@", a domain, a dot and a final run
        // of 2 to 64 letters.
        if (!string.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"))
            return false;

        return true;
    }

    @Deprecated
    public static boolean isPhone(String string) {
        if (string.isEmpty()) {
            return false;
        }

        // Accepts an optional leading "+" then seven or more digits and nothing else, e.g.
        // "+1234567".
        return string.matches("^[+]?\\d{7,}$");
    }

    @Deprecated
    public static String digitsOnlyFrom(String message) {
        // \D removes every non-digit, e.g. "+1 (555) 0100" gives "15550100".
        return message.replaceAll("\\D", "");
    }

    @Deprecated
    public static String digitsOnlyFrom(Editable message) {
        return digitsOnlyFrom(message.toString());
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static String stringFromHtml(String HTMLString) {
        String fromHtml = "";

        try {
            // From API 24 the overload taking a mode flag is used; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(HTMLString, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                fromHtml = Html.fromHtml(HTMLString).toString();
            }
        } catch (NullPointerException e) {
            // After logging, the empty string set above is returned.
            Log.e(TAG, "stringFromHtml: Failed to parse string from html");
        }

        return fromHtml;
    }

    @Deprecated
    public static String getInitials(String name) {
        String[] stringArray;
        stringArray = name.split("\\s+");

        StringBuffer initials = new StringBuffer();
        for (String word : stringArray) {
            // Non-word characters are stripped, so "(Alpha)" gives "A"; words left empty, such as
            // from leading whitespace, are skipped.
            word = word.replaceAll("\\W", "");
            if (word.length() == 0)
                continue;
            initials.append(word.charAt(0));
        }

        if (initials.length() > 2) {
            // Keeps only the first and last initials, e.g. "Alpha Beta Gamma" gives "ABG" and then
            // "AG".
            initials.delete(1, initials.length() - 1);
        }

        return initials.toString().toUpperCase();
    }


    // -- Helpers -- //
    public static class Range {

        public int start, length;

        public Range(int start, int length) {
            this.start = start;
            this.length = length;
        }

        @Override
        public boolean equals(Object o) {

            try {
                // Casting a non-Range throws ClassCastException, which falls back to identity
                // equality.
                Range r = (Range)o;
                return (r.start == start && r.length == length);

            } catch(ClassCastException e) {
                return super.equals(o);
            }

        }

    }

    public static class StyledSpannableBuilder {

        private Context mContext;
        private String mInput;
        private final Map<Range, List<CharacterStyle>> mAttributes = new HashMap<>();

        // Constructor
        public StyledSpannableBuilder(String input, Context context) {
            mInput = input;
            mContext = context;
        }

        // Setters
        public StyledSpannableBuilder addStyle(CharacterStyle characterStyle, Range range) {

            // The first style for a range creates its list; later ones for the same key append to
            // it.
            if (mAttributes.get(range) == null) {
                mAttributes.put(range, new ArrayList<CharacterStyle>());
            }

            mAttributes.get(range).add(characterStyle);
            return this;
        }
        public StyledSpannableBuilder setColor(final int color, Range range) {
            // color is a color resource id, resolved against the context.
            addStyle(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), range);
            return this;
        }
        public StyledSpannableBuilder setClickableSpan(final OnClickableSpanListener clickableSpanListener, Range range, TextView textView) {

            if (textView != null) {
                // LinkMovementMethod makes the TextView pass taps to ClickableSpans; without it
                // the span does not respond.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            addStyle(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickableSpanListener.onSpanClicked(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, range);

            return this;
        }

        // Getters
        public SpannableString build() {
            SpannableString spannableString = new SpannableString(mInput);

            for (Range key : mAttributes.keySet()) {
                for (CharacterStyle characterStyle : mAttributes.get(key)) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled;
                    // each range must lie within the input or setSpan throws
                    // IndexOutOfBoundsException.
                    spannableString.setSpan(characterStyle, key.start, key.start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannableString;
        }


        public interface OnClickableSpanListener {
            void onSpanClicked(View view);
        }

    }
}
