/*
 * Launches AppActivity under Robolectric and checks the view tree it builds: the first child of
 * the content view must hold a bottom banner container and exactly five children whose subtrees
 * contain a centre container.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.daldaria.gegecar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchAddsTheBannerAndDialogContainers() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertNotNull(game.findViewById(R.id.express_container_bottom));
        int centreContainers = 0;
        for (int i = 0; i < game.getChildCount(); i++) {
            // findViewById also matches the child itself and returns only the first match, so this
            // counts children holding a centre container, and two inside one child count once.
            if (game.getChildAt(i).findViewById(R.id.express_container_center) != null) {
                centreContainers++;
            }
        }
        // The centre banner and the dzp, mine, sign and popout dialog slots.
        assertEquals(5, centreContainers);
    }
}
