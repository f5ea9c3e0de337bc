/*
 * Holds one playlist song entry: title, thumbnail URL, xstream, artist, and the iddb and
 * idplaylist identifiers that PlayDetailAdapter passes to hapusData on a long press. Every field
 * starts null and is filled only through its setter.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

public class PlayDetailProperties {

    private String title;
    private String thumbnail;

    private String xstream;
    private String iddb;
    private String artist;
    private String idplaylist;
    private String xgmb;



    public String getTitle(){
        return this.title;
    }

    /**
     * iddb is shown in the row's idsong view and, with idplaylist, identifies the entry handed to
     * hapusData.
     */
    public String getIddb(){
        return this.iddb;
    }
    public String getIdplaylist(){
        return this.idplaylist;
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


    public void setXstream(String xstream){
        this.xstream = xstream;
    }

    public void setArtist(String artist){
        this.artist = artist;
    }

    public void setIddb(String iddb){ this.iddb = iddb;}

    public void setIdplaylist(String idplaylist){ this.idplaylist = idplaylist;}

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
