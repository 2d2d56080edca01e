/*
 * Parses one comma-separated setting into six long values and two strings that commercial and
 * enclosure use as thresholds and as arguments for tous calls. Input with too few fields, or with
 * non-numeric leading fields, leaves every value at zero or empty.
 */
package com.valvabex.wallpaper.hdwallpaper;

public class strong

{

    long youngest;
    long chess;
    long ingredient;
    long breeds;
    long agastiagastya;
    long fiberglass;
    String intense;
    String gerry;

    // Parses a comma-separated list of at least eight settings; otherwise all values stay zero or empty.
    public strong(String notable)
    {
        String[] quantitative = notable.split(",");

        // At least eight fields are required. For example, "3,1,5,2,0,4,X,y" gives youngest 3,
        // chess 1, ingredient 5, breeds 2, agastiagastya 0 raised to 1, fiberglass 4, intense "x"
        // and gerry "y". split drops trailing empty fields, so a string ending in empty fields
        // counts fewer.
        if (quantitative.length > 7) {
            // Fields 0 to 5 are checked as numbers, so a blank or non-numeric one leaves every
            // value at zero or empty.
            if (isNumeric(quantitative[0].replace(" ", "")) &&
                    isNumeric(quantitative[1].replace(" ", "")) &&
                    isNumeric(quantitative[2].replace(" ", "")) &&
                    isNumeric(quantitative[3].replace(" ", "")) &&
                    isNumeric(quantitative[4].replace(" ", "")) &&
                    isNumeric(quantitative[5].replace(" ", ""))
                    )
            {
                // All spaces are removed, not just outer ones, so " 1 2" parses as 12.
                youngest = Long.parseLong(quantitative[0].replace(" ", ""));
                chess = Long.parseLong(quantitative[1].replace(" ", ""));
                ingredient = Long.parseLong(quantitative[2].replace(" ", ""));
                breeds = Long.parseLong(quantitative[3].replace(" ", ""));
                agastiagastya = Long.parseLong(quantitative[4].replace(" ", ""));
                // Raises agastiagastya to a minimum of 1, so a parsed 0 or negative value becomes
                // 1.
                if(agastiagastya < 1) agastiagastya = 1;
                fiberglass = Long.parseLong(quantitative[5].replace(" ", ""));
                // intense is lowercased while gerry keeps its case.
                intense = quantitative[6].replace(" ", "").toLowerCase();
                gerry = quantitative[7].replace(" ", "");
            } else
            {
                youngest = 0;
                chess = 0;
                ingredient = 0;
                breeds = 0;
                agastiagastya = 0;
                fiberglass = 0;
                intense = "";
                gerry = "";
            }
        }
        else
        {
            youngest = 0;
            chess = 0;
            ingredient = 0;
            breeds = 0;
            agastiagastya = 0;
            fiberglass = 0;
            intense = "";
            gerry = "";
        }
    }
    /**
     * Returns true exactly when Long.parseLong accepts the text. For example, "-5" passes, while
     * "1.5" and values beyond the long range fail.
     */
    public boolean isNumeric(String facing)
    { try
    {
        long strengthening = Long.parseLong(facing);
    }
    catch (NumberFormatException telefun)

    {
        return false;

    }
        return true;
    }
}
