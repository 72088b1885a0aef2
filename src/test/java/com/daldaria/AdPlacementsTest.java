/*
 * Each test launches a fresh AppActivity, calls TTAdManagerAction as the game would, then drains
 * the main looper with idle so posted UI work and ad callbacks run. Assertions check views found
 * by their position in the engine's layout, the video status, or the count of reward lines logged
 * under the DML tag. The density-3 qualifier makes scaled margins three times the requested value.
 */
package com.daldaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.daldaria.ad.TTAdManagerVideo;
import com.daldaria.gegecar.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The game's ad calls through TTAdManagerAction, on an AppActivity at density 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AdPlacementsTest {

    /**
     * Keys for showNativeExpressCenter and closeNativeExpressCenter, in the order their slots sit
     * in the layout at indexes 3 to 6.
     */
    private static final String[] DIALOGS = {"dzp", "mine", "sign", "popout"};

    /**
     * The engine's layout: the GL view, the bottom banner, the centre banner, the four dialog
     * slots in DIALOGS' order, then the splash while it lasts.
     */
    private static ViewGroup launch() {
        // setup runs the activity up to resumed, so AppActivity.onCreate and every placement init
        // have run.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drains the loads started in init, so the dialog slots already hold a preloaded ad when a
        // test starts.
        idle();
        // The first child of the content view is the engine's frame layout the placements were
        // given.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup centreSlot(ViewGroup game, int index) {
        // Each slot is an inflated layout; the ad sits in its inner express_container_center.
        return game.getChildAt(index).findViewById(R.id.express_container_center);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long rewards() {
        // One reward line is logged per video whose reward callback fired, so this counts played
        // videos.
        return ShadowLog.getLogsForTag("DML").stream().filter(log -> log.msg.startsWith("激励视频奖励")).count();
    }

    @Test
    public void showVideoAdShowsALoadedVideoOrLoadsOneFirst() {
        launch();

        // Load then idle: the callback stores the ad and sets status 2.
        TTAdManagerAction.loadAd();
        idle();
        assertEquals(2, TTAdManagerVideo.getStatus());
        TTAdManagerAction.showVideoAd();
        // Status is 0 right after the call, because showAd clears it before posting the show to
        // the UI thread.
        assertEquals(0, TTAdManagerVideo.getStatus());
        idle();
        assertEquals(1, rewards());

        // With nothing loaded this starts a load that shows on arrival, so status reads 1 until
        // idle runs the callback.
        TTAdManagerAction.showVideoAd();
        assertEquals(1, TTAdManagerVideo.getStatus());
        idle();
        assertEquals(2, rewards());
        assertEquals(0, TTAdManagerVideo.getStatus());

        // Still loading: a second load starts and shows when it arrives; the first only loads.
        TTAdManagerAction.loadAd();
        TTAdManagerAction.showVideoAd();
        idle();
        assertEquals(3, rewards());
    }

    @Test
    public void bottomBannerLoadsShowsAndCloses() {
        ViewGroup container = launch().findViewById(R.id.express_container_bottom);

        TTAdManagerAction.loadBottomBanner();
        idle();
        // A loaded bottom banner is one rendered view inside its container.
        assertEquals(1, container.getChildCount());
        TTAdManagerAction.showBottomBanner();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        TTAdManagerAction.closeBottomBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void centreBannerLoadsShowsAtTopAndCloses() {
        ViewGroup container = centreSlot(launch(), 2);

        TTAdManagerAction.loadCenterBanner();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        TTAdManagerAction.showCenterBanner(120);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The centre banner's margin of 120 stays 120 at density 3, unlike the dialog slots below,
        // where 100 becomes 300.
        assertEquals(120, ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin);
        TTAdManagerAction.closeCenterBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void centreBannerAtDensityOneIsAsLargeAsAtDensityTwo() {
        ViewGroup container = centreSlot(launch(), 2);

        TTAdManagerAction.loadCenterBanner();
        idle();
        // At density 1 the rendered view is still 300 wide.
        assertEquals(300, container.getChildAt(0).getLayoutParams().width);
    }

    /**
     * Closes come from the game's thread, as the engine's script bridge calls them; the views
     * change on the UI thread alone.
     */
    @Test
    public void dialogAdShowsAtScaledMarginAndReloadsOnClose() throws InterruptedException {
        ViewGroup game = launch();
        for (int i = 0; i < DIALOGS.length; i++) {
            ViewGroup container = centreSlot(game, 3 + i);
            // The ad preloaded at launch; after a close the reload must put a different view here.
            View preloaded = container.getChildAt(0);
            // Collects every thread that adds or removes a child of this slot.
            Set<Thread> changers = new HashSet<>();
            container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    changers.add(Thread.currentThread());
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    changers.add(Thread.currentThread());
                }
            });

            TTAdManagerAction.showNativeExpressCenter(100, DIALOGS[i]);
            idle();
            assertEquals(DIALOGS[i], View.VISIBLE, container.getVisibility());
            // A margin of 100 at density 3 gives 300 px.
            assertEquals(DIALOGS[i], 300, ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin);
            String dialog = DIALOGS[i];
            Thread gameThread = new Thread(() -> TTAdManagerAction.closeNativeExpressCenter(dialog));
            gameThread.start();
            // Joining before idle makes sure the close has been posted before the main looper runs
            // it.
            gameThread.join();
            idle();
            // Only the main looper's thread changed the slot's children, although the close came
            // from another thread.
            assertEquals(DIALOGS[i], Collections.singleton(Looper.getMainLooper().getThread()), changers);
            assertEquals(DIALOGS[i], View.GONE, container.getVisibility());
            assertEquals(DIALOGS[i], 1, container.getChildCount());
            // The reload rendered a new view rather than keeping the preloaded one.
            assertNotSame(DIALOGS[i], preloaded, container.getChildAt(0));
        }
    }

    @Test
    public void unknownDialogKeyChangesNothing() {
        ViewGroup game = launch();
        View[] preloaded = new View[DIALOGS.length];
        for (int i = 0; i < DIALOGS.length; i++) {
            preloaded[i] = centreSlot(game, 3 + i).getChildAt(0);
        }

        // "shop" matches no slot, so every slot stays hidden with its preloaded ad.
        TTAdManagerAction.showNativeExpressCenter(100, "shop");
        TTAdManagerAction.closeNativeExpressCenter("shop");
        idle();
        for (int i = 0; i < DIALOGS.length; i++) {
            assertEquals(View.GONE, centreSlot(game, 3 + i).getVisibility());
            assertEquals(preloaded[i], centreSlot(game, 3 + i).getChildAt(0));
        }
    }

    @Test
    public void splashCoversTheGameUntilItsTimeIsOverOrItIsSkipped() {
        ViewGroup game = launch();
        // Eight children: GL view, bottom banner, centre banner, four dialog slots and the splash
        // at index 7.
        assertEquals(8, game.getChildCount());
        View splash = game.getChildAt(7);
        // Running the clock past the countdown reaches the time-over callback, which detaches the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MILLIS));
        assertNull(splash.getParent());

        game = launch();
        // A click on the splash ends in its removal here, leaving seven children.
        game.getChildAt(7).performClick();
        assertEquals(7, game.getChildCount());
    }
}
