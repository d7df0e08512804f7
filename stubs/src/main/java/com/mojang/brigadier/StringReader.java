// Replacement for Brigadier's StringReader (not served here): walks a typed command.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** A word, or a double-quoted string that may hold spaces. */
    public String readString() {
        if (!canRead() || peek() != '"') return readUnquotedString();
        int end = string.indexOf('"', cursor + 1);
        // An unclosed quote drops the last character here; Brigadier throws.
        if (end < 0) end = string.length() - 1;
        String quoted = string.substring(cursor + 1, end);
        cursor = end + 1;
        return quoted;
    }
}
