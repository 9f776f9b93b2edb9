package listener;

/** The app's listener for SDK events, kept in AdConfig.listener. */
public interface AdEventListener {
}
