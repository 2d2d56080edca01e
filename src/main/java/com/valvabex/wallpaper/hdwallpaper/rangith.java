/*
 * Plain data class that Gson fills from the JSON stored under "hypermail". Its activate strings
 * are comma-separated lists parsed by strong. calories, toner and subtitle feed commercial's
 * branch decisions.
 */
package com.valvabex.wallpaper.hdwallpaper;

public class rangith

{
    public String activate11;
    public String activate12;
    public String activate21;
    public String activate22;
    public String activate31;
    public String activate32;
    public String activate41;

    public String activate42;



    public String believed;
    public String toner;




    public String resumed;
    public String subtitle;
    public long pastor;



    public long leads;
    public long calories;
    public long miniature;

    public long sourabh;
}
