package cj.mobile.content;

/** A web page screen: the page at the "url" extra, with its interstitial and reward video. */
public class ContentWebViewActivity extends ContentActivity {
}
