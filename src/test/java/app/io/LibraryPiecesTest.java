/*
 * Small library pieces that no other test covers: Kotlin's use on AutoCloseable, the SpUtils
 * preference store, pushing and listing dynamic shortcuts, and Java serialization of Settings.
 * Each test is independent. The shortcut test works against Robolectric's ShortcutManager from the
 * application context.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.prefs.SpUtils;
import app.shortcut.ShortcutPusher;
import app.shortcut.ShortcutQuery;
import settings.Settings;

/** The library pieces that ride along: closing resources, preferences and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void useClosesTheResourceAndAttachesAFailedCloseToTheBlocksError() throws Exception {
        List<String> closed = new ArrayList<>();
        // use returns the block's value and closes the resource, which adds "closed".
        assertEquals("done", AutoCloseableKt.use((AutoCloseable) () -> closed.add("closed"), c -> "done"));
        AutoCloseable failing = () -> {
            throw new IllegalStateException("close");
        };
        try {
            // The block throws and the close throws too. The block's exception reaches the caller
            // with the close failure attached as suppressed, not replacing it.
            AutoCloseableKt.use(failing, c -> {
                throw new IllegalArgumentException("block");
            });
            org.junit.Assert.fail();
        } catch (IllegalArgumentException e) {
            assertEquals("close", e.getSuppressed()[0].getMessage());
        }
        // Only the first resource recorded a close; the failing one throws before adding anything.
        assertEquals(List.of("closed"), closed);
    }

    @Test
    public void spUtilsKeepsOneStorePerNameAndABlankNameUsesTheDefault() {
        // A blank name maps to the default store "spUtils", and both calls return the same
        // instance.
        SpUtils prefs = SpUtils.getInstance(" ");
        assertTrue(prefs == SpUtils.getInstance("spUtils"));
        prefs.putString("k", "v");
        assertEquals("v", SpUtils.getInstance("spUtils").getString("k"));
        prefs.remove("k");
        // A missing key reads as the empty string, not null.
        assertEquals("", prefs.getString("k"));
    }

    @Test
    public void aPushedShortcutIsListedAmongTheDynamicOnes() {
        Context context = RuntimeEnvironment.getApplication();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        ShortcutPusher.pushDynamicShortcut(manager, new ShortcutInfo.Builder(context, "s1").setShortLabel("s1")
                .setIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW)).build());
        // A pushed shortcut must be listed among the dynamic shortcuts under its own id.
        assertEquals("s1", ((ShortcutInfo) ShortcutQuery.listShortcuts(manager, ShortcutManager.FLAG_MATCH_DYNAMIC).get(0)).getId());
    }

    @Test
    public void settingsWrittenAndReadBackKeepTheirValues() throws Exception {
        Settings settings = new Settings();
        // A negative value and a nested option flag must both survive an object-stream round trip.
        settings.maxValue = -5;
        settings.options.switch31.enabled = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(settings);
        Settings read = (Settings) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(-5, read.maxValue);
        assertTrue(read.options.switch31.enabled);
    }
}
