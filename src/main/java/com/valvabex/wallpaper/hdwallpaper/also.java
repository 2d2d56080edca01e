/*
 * Holds a rangith settings object and a long value in two public fields.
 */
package com.valvabex.wallpaper.hdwallpaper;

public class also

{
    public rangith nithik;

    public long interested;
}
