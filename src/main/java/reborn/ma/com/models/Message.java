/*
 * Pairs a message title with its content, both set at construction.
 */
package reborn.ma.com.models;

public class Message {
     public String title;
     public String content;

    public Message(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
