package at.com.evvaria.util.json;

import java.io.StringWriter;

/**
 * A JSONStringer instance provides a <code>toString</code> method
 * for "pure JSON".
 */
public class JSONStringer extends JSONWriter {
    /**
     * Make a fresh JSONStringer.
     */
    public JSONStringer() {
        // The text builds up in memory and toString reads it back.
        super(new StringWriter());
    }

    /**
     * Return the JSON text. It returns <code>null</code> unless the writer
     * is in mode 'd'.
     * @return  The JSON text.
     */
    @Override
    public String toString() {
        // Any mode other than 'd' gives null, so partly built text is never returned.
        return this.mode == 'd' ? this.writer.toString() : null;
    }
}
