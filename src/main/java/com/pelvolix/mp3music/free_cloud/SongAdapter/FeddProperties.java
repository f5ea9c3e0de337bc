/*
 * Holds one song entry for CardViewDataAdapter: title, thumbnail URL, the xstream and xgmb
 * strings, and artist, each with a getter and a setter. The constructor sets nothing, so every
 * getter returns null until its setter has been called.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

public class FeddProperties {

    private String title;
    private String thumbnail;

    private String xstream;
    private String xgmb;
    private String artist;



    public String getTitle(){
        return this.title;
    }

    public String getXgmb(){
        return this.xgmb;
    }
    public String getXstream(){
        return this.xstream;
    }


    public String getArtist(){
        return this.artist;
    }

    public void setTitle(String newtitle){
        this.title = newtitle;
    }

    public void setXgmb(String xgmb){
        this.xgmb = xgmb;
    }

    public void setXstream(String xstream){
        this.xstream = xstream;
    }

    public void setArtist(String artist){
        this.artist = artist;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
