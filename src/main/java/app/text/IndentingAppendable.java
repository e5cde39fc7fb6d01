/*
 * Passes text through to a wrapped Appendable and writes two spaces before the first character
 * that follows each line end; the atLineStart flag carries that state from one call to the next.
 */
package app.text;

import java.io.IOException;

/** Appendable that prefixes every line written to the delegate with two spaces. */
public final class IndentingAppendable implements Appendable {
    public boolean atLineStart = true;
    public final Appendable delegate;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        // Null is appended as an empty sequence.
        return append(charSequence, 0, charSequence.length());
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        // Only the last character of the range sets the flag, so the indent is written on the next
        // call. For example, append("a\n") then append("b") writes "  a\n  b". An empty range
        // clears the flag.
        this.atLineStart = i2 > i && charSequence.charAt(i2 - 1) == '\n';
        this.delegate.append(charSequence, i, i2);
        return this;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }
        // 10 is the newline character, the same check the range method makes.
        this.atLineStart = c == 10;
        this.delegate.append(c);
        return this;
    }
}
