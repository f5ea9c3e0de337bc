package com.pelvolix.mp3music.free_cloud.SongAdapter;

/**
 * Holds one result row. Title, xstream, xgmb and artist are passed to MainActivity.aksi, and every
 * getter returns null until its setter is called.
 */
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

    public void setXgmb(String newlabel){
        this.xgmb = newlabel;
    }

    public void setXstream(String idbd){
        this.xstream = idbd;
    }

    public void setArtist(String actrs){
        this.artist = actrs;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
