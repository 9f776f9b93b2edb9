// Stand-in for the jy ad SDK (an ad service, not rebuilt): what its banner, interstitial and
// splash ads share, their price, their listener and the bid notices the stand-in only takes.
package cn.jy.ad.sdk.jyapi;

public abstract class JyAd<L> {
    private final int ecpm;
    L listener;

    JyAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public void sendWinNotice(int secondPrice) {
    }

    public void sendLossNotice(int winPrice, String winner) {
    }
}
