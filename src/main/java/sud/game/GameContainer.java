/*
 * Adds no behaviour to FrameLayout; with only a Context constructor, it is built in code rather
 * than inflated from XML.
 */
package sud.game;

import android.content.Context;
import android.widget.FrameLayout;

/** The view group that holds the loaded game's view. */
public class GameContainer extends FrameLayout {
    public GameContainer(Context context) {
        super(context);
    }
}
