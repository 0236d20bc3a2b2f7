/*
 * Holds one fact's title and body; the shown callers read only its content.
 */
package reborn.ma.com.models;

public class Fact {
    public String title;
    public String content;

    public Fact(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
