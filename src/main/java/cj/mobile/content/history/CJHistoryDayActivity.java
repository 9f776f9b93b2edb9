/*
 * Shows the content.json entry under "history" with the shared ads, changing only the content key.
 */
package cj.mobile.content.history;

import cj.mobile.content.ContentActivity;

/** The 历史上的今天 screen. */
public class CJHistoryDayActivity extends ContentActivity {
    @Override
    protected String kind() {
        return "history";
    }
}
