/*
 * Parses one comma-separated setting into six long values and two strings that commercial and
 * enclosure use as thresholds and as arguments for tous calls. Input with too few fields, or with
 * non-numeric leading fields, leaves every value at zero or empty.
 */
package com.valvabex.wallpaper.hdwallpaper;

public class strong

{

    long dailyShowLimit;
    long waitTime;
    long dailyClickLimit;
    long preInterCount;
    long preInterEvery;
    long interDailyCount;
    String network;
    String placement;

    // Parses a comma-separated list of at least eight settings; otherwise all values stay zero or empty.
    public strong(String setting)
    {
        String[] fields = setting.split(",");

        // At least eight fields are required. For example, "3,1,5,2,0,4,X,y" gives dailyShowLimit
        // 3, waitTime 1, dailyClickLimit 5, preInterCount 2, preInterEvery 0 raised to 1,
        // interDailyCount 4, network "x" and placement "y". split drops trailing empty fields, so
        // a string ending in empty fields counts fewer.
        if (fields.length > 7) {
            // Fields 0 to 5 are checked as numbers, so a blank or non-numeric one leaves every
            // value at zero or empty.
            if (isNumeric(fields[0].replace(" ", "")) &&
                    isNumeric(fields[1].replace(" ", "")) &&
                    isNumeric(fields[2].replace(" ", "")) &&
                    isNumeric(fields[3].replace(" ", "")) &&
                    isNumeric(fields[4].replace(" ", "")) &&
                    isNumeric(fields[5].replace(" ", ""))
                    )
            {
                // All spaces are removed, not just outer ones, so " 1 2" parses as 12.
                dailyShowLimit = Long.parseLong(fields[0].replace(" ", ""));
                waitTime = Long.parseLong(fields[1].replace(" ", ""));
                dailyClickLimit = Long.parseLong(fields[2].replace(" ", ""));
                preInterCount = Long.parseLong(fields[3].replace(" ", ""));
                preInterEvery = Long.parseLong(fields[4].replace(" ", ""));
                // Raises preInterEvery to a minimum of 1, so a parsed 0 or negative value becomes
                // 1.
                if(preInterEvery < 1) preInterEvery = 1;
                interDailyCount = Long.parseLong(fields[5].replace(" ", ""));
                // network is lowercased while placement keeps its case.
                network = fields[6].replace(" ", "").toLowerCase();
                placement = fields[7].replace(" ", "");
            } else
            {
                dailyShowLimit = 0;
                waitTime = 0;
                dailyClickLimit = 0;
                preInterCount = 0;
                preInterEvery = 0;
                interDailyCount = 0;
                network = "";
                placement = "";
            }
        }
        else
        {
            dailyShowLimit = 0;
            waitTime = 0;
            dailyClickLimit = 0;
            preInterCount = 0;
            preInterEvery = 0;
            interDailyCount = 0;
            network = "";
            placement = "";
        }
    }
    /**
     * Returns true exactly when Long.parseLong accepts the text. For example, "-5" passes, while
     * "1.5" and values beyond the long range fail.
     */
    public boolean isNumeric(String text)
    { try
    {
        Long.parseLong(text);
    }
    catch (NumberFormatException e)

    {
        return false;

    }
        return true;
    }
}
