/*
 * Shows the content.json entry under "horoscope" with the shared ads, changing only the content
 * key.
 */
package cj.mobile.content.horoscope;

import cj.mobile.content.ContentActivity;

/** The 星座运势 screen. */
public class CJHoroscopeActivity extends ContentActivity {
    @Override
    protected String kind() {
        return "horoscope";
    }
}
