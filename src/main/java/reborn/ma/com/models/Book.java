/*
 * Plain holder for a book's title, int image, paper and online URLs, and an advertisement flag,
 * all set by the constructor.
 */
package reborn.ma.com.models;

public class Book {
     public String title;
     public int image;
     public String urlPaper;
     public String urlOnline;
     public boolean isAdvertisment;


    public Book(String title, int image ,String urlPaper , String urlOnline, boolean isAdvert) {
        this.title = title;
        this.image = image;
        this.urlPaper=urlPaper;
        this.urlOnline=urlOnline;
        this.isAdvertisment=isAdvert;
    }
}
