// Stand-in for the ad networks' ad inventory (the networks are services, not rebuilt): which code
// ids fill and at what eCPM (in fen), from stubs/adnetwork/inventory.txt; a code id not listed is
// a no-fill. An ad is a placeholder view naming its network; the network's callbacks come on the
// main thread, as the SDKs send them.
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

public final class Inventory {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int[] COLORS = {0xFF1E5AA8, 0xFF2E7D32, 0xFFB23C17, 0xFF6A1B9A, 0xFF00695C,
            0xFF8D6E00, 0xFFAD1457, 0xFF37474F, 0xFF4E342E, 0xFF283593, 0xFF558B2F};
    private static final List<String> NETWORKS = List.of("csj", "gdt", "ks", "tk", "bd", "sig", "qm", "jy", "zy", "as", "sup");
    private static Map<String, Integer> prices;

    private Inventory() {
    }

    /** The eCPM of the ad the network serves for codeId, or null for a no-fill. */
    public static synchronized Integer price(String network, String codeId) {
        if (prices == null) {
            prices = new HashMap<>();
            try {
                for (String line : Files.readAllLines(Paths.get("stubs", "adnetwork", "inventory.txt"))) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length == 3 && !parts[0].startsWith("#")) {
                        prices.put(parts[0] + " " + parts[1], Integer.parseInt(parts[2]));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return prices.get(network + " " + codeId);
    }

    /** Runs the network's answer on the main thread, after the caller returns. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    /** Answers a load on the main thread: onFill with the ad's eCPM, or onNoFill when codeId does not fill. */
    public static void load(String network, String codeId, Runnable onNoFill, IntConsumer onFill) {
        answer(() -> {
            Integer price = price(network, codeId);
            if (price == null) {
                onNoFill.run();
            } else {
                onFill.accept(price);
            }
        });
    }

    /** Shows a full-screen ad over activity; closing it dismisses it before onClose runs. */
    public static Dialog showFullScreen(Activity activity, String network, String kind, Runnable onShow, Runnable onClick,
            Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, network, kind, onShow, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }

    /**
     * The ad: "NETWORK KIND" on the network's colour, tapping it clicks, "close" closes it (when
     * onClose is given); onShow runs once, when it is first attached to a window.
     */
    public static View placeholder(Context context, String network, String kind, Runnable onShow, Runnable onClick,
            Runnable onClose) {
        LinearLayout ad = new LinearLayout(context);
        ad.setBackgroundColor(COLORS[Math.max(0, NETWORKS.indexOf(network)) % COLORS.length]);
        TextView label = new TextView(context);
        label.setText(network + " " + kind);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> onClick.run());
        ad.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("close");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.LTGRAY);
            close.setOnClickListener(v -> onClose.run());
            ad.addView(close);
        }
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return ad;
    }
}
