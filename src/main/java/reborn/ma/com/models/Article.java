/*
 * Carries one article entry: a title, content, an int image and, for advertisements, a URL, all
 * set by the constructor and read through getters.
 */
package reborn.ma.com.models;

public class Article {
    public String adUrl;
    /**
     * Boxed Boolean, so it may be null, and getAdvertisement then returns null.
     */
    public Boolean isAdvertisement;
    public int image;
    public String title;
    public String content;

    public Article(String adUrl ,Boolean isAdvertisement , int image , String title , String content){
        this.adUrl=adUrl;
        this.isAdvertisement=isAdvertisement;
        this.image=image;
        this.title=title;
        this.content=content;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public Boolean getAdvertisement() {
        return isAdvertisement;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
