/*
 * A GDT download-confirm listener that confirms every request at once, with no prompt.
 */
package download;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Lets GDT start the downloads its ads ask for. */
public class DownloadConfirmHelper {
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER =
            (activity, scenes, infoUrl, callBack) -> callBack.onConfirm();
}
