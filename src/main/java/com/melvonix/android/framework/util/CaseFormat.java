/*
 * Converts identifiers between underscore, hyphen and camel spellings: the constant the method is
 * called on names the input's format, and the argument names the target. A delimited target
 * lower-cases or normalises the input, swaps delimiters and inserts the delimiter before each
 * ASCII capital, while a camel target splits on the input delimiter and capitalises each token.
 */
package com.melvonix.android.framework.util;

import java.util.StringTokenizer;

@SuppressWarnings("WeakerAccess")
public enum CaseFormat {
    LOWER_UNDERSCORE,
    UPPER_UNDERSCORE,
    LOWER_HYPHEN,
    LOWER_CAMEL,
    UPPER_CAMEL;

    private String getDelimiter() {
        switch (this) {
            case LOWER_UNDERSCORE:
            case UPPER_UNDERSCORE:
                return "_";
            case LOWER_HYPHEN:
                return "-";
            default:
                // Camel formats have no delimiter, so callers check for the empty string instead
                // of using it.
                return "";
        }
    }

    /**
     * Only normalises the first letter for camel inputs; hyphen and upper underscore inputs are
     * lower-cased, lower underscore inputs are passed through with their case unchanged.
     */
    private String sanitizeInput(CaseFormat inputFormat, String input) {
        if (inputFormat == LOWER_HYPHEN || inputFormat == UPPER_UNDERSCORE) {
            return input.toLowerCase();
        } else if (inputFormat == LOWER_CAMEL) {
            return String.format("%s%s", input.substring(0, 1).toLowerCase(), input.substring(1));
        } else if (inputFormat == UPPER_CAMEL) {
            return String.format("%s%s", input.substring(0, 1).toUpperCase(), input.substring(1));
        } else {
            return input;
        }
    }

    public final String to(CaseFormat format, String input) {
        if (input == null) {
            return null;
        } else if (input.length() == 0) {
            return "";
        }

        char [] chars;
        StringBuilder string = new StringBuilder();

        if (format == LOWER_UNDERSCORE || format == UPPER_UNDERSCORE || format == LOWER_HYPHEN) {
            input = sanitizeInput(this, input);
            // The guard matters because String.replace with an empty target would insert the new
            // delimiter between every character.
            if (getDelimiter().length() > 0) {
                input = input.replace(getDelimiter(), format.getDelimiter());
            }

            chars = input.toCharArray();
            for (char c : chars) {
                // Skipping the first character keeps upper camel input from gaining a leading
                // delimiter, e.g. "FooBar" to LOWER_UNDERSCORE gives "foo_bar".
                if (Ascii.isUppercase(c) && string.length() > 0) {
                    string.append(format.getDelimiter());
                }

                string.append(String.format("%c", c).toLowerCase());
            }

            if (format == UPPER_UNDERSCORE) {
                return string.toString().toUpperCase();
            }

            return string.toString();
        }

        // StringTokenizer drops empty tokens, so "foo__bar" still gives "FooBar"; camel input has
        // an empty delimiter, so the whole string is one token and only its first letter changes.
        StringTokenizer tokenizer = new StringTokenizer(sanitizeInput(this, input), getDelimiter());
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            string.append(String.format("%s%s", token.substring(0, 1).toUpperCase(), token.substring(1)));
        }

        if (format == LOWER_CAMEL) {
            return String.format("%s%s", string.toString().substring(0, 1).toLowerCase(), string.toString().substring(1));
        }

        return string.toString().trim();
    }

    public static class Ascii {
        public static boolean isUppercase(char character) {
            return character >= 'A' && character <= 'Z';
        }
    }
}
