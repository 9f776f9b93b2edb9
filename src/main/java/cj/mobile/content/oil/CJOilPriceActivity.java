/*
 * A ContentActivity whose only change is that kind() answers "oil".
 */
package cj.mobile.content.oil;

import cj.mobile.content.ContentActivity;

/** The 今日油价 screen. */
public class CJOilPriceActivity extends ContentActivity {
    @Override
    protected String kind() {
        return "oil";
    }
}
