/*
 * Holds one alternative's text and id, read back through getters.
 */
package reborn.ma.com.models;

public class Alternative {
    public String text;
    public int id;

    public Alternative(String text){
        this.text = text;
    }

    public String getAlternativeText(){
        return text;
    }

    /**
     * Stays 0 unless the public field is assigned.
     */
    public int getAlternativeId(){
        return id;
    }

    public void setAlternative(int id,String text){

    }
}
