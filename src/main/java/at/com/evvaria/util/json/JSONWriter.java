package at.com.evvaria.util.json;

import java.io.Writer;

/**
 * The base of JSONStringer: the writer the text goes to and the mode it is in
 * ('d' once a whole value is written).
 */
public class JSONWriter {
    protected char mode;
    protected Writer writer;

    public JSONWriter(Writer w) {
        this.mode = 'i';
        this.writer = w;
    }
}
