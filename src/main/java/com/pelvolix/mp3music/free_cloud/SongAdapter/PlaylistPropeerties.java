/*
 * Holds one playlist row's title, song count and ID as strings so they can go straight into
 * TextViews; each stays null until its setter runs.
 */
package com.pelvolix.mp3music.free_cloud.SongAdapter;

public class PlaylistPropeerties {

    private String title;
    private String totalsong;
    private String idplaylist;



    public String getTitle(){
        return this.title;
    }

    public String getTotalsong(){
        return this.totalsong;
    }

    public String getIdplaylist(){
        return this.idplaylist;
    }


    public void setTitle(String newtitle){
        this.title = newtitle;
    }

    public void setTotalsong(String totsong){
        this.totalsong = totsong;
    }

    public void setIdplaylist(String idplst){
        this.idplaylist = idplst;
    }


}
