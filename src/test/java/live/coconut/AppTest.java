/*
 * Runs the app under Robolectric against a local ScreenServer serving stubs/screens, covering
 * screen loads, refresh, failures, messages, paging and images, plus the sleep timer and playlist
 * documents. The server starts once, on the port in screen_service_url, logging requests into
 * served; each test clears that log and the shared player first.
 */
package live.coconut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import base.media.music.player.service.connection.PlayerManager;
import com.couchbase.lite.MutableDocument;
import com.sun.net.httpserver.HttpServer;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import core.screen.data.source.web.bridge.JsMessageEvent;
import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import live.coconut.react567.TangramActivity;
import live.coconut.sleeptimer.ui.SleepTimerActivity;
import live.extra.model.MZDBPlaylist;
import musix.freemusic.mp3downloader.R;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import screenservice.ScreenServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static ByteArrayOutputStream served = new ByteArrayOutputStream();
    /**
     * Started lazily and kept across tests; a test that stops it must null it so the next one
     * starts anew.
     */
    static HttpServer service;

    @Before
    public void startService() throws IOException {
        if (service == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.screen_service_url);
            // The greedy .*: strips up to the last colon, so the URL must end in the port, e.g.
            // one ending :8080 gives 8080.
            service = ScreenServer.start("stubs/screens", Integer.parseInt(url.replaceAll(".*:", "")), new PrintStream(served, true));
        }
        served.reset();
        PlayerManager.instance.player = null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep for background threads plus 20 ms of main-looper
        // time for posted callbacks, so about 5 s of waiting before failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    static void awaitServed(String... requests) throws InterruptedException {
        for (String request : requests) {
            await(() -> served.toString().contains(request));
        }
    }

    static String shown(TangramActivity activity) {
        String cards = "";
        for (Card card : activity.engine.getGroupBasicAdapter().getGroups()) {
            cards += card.id + ":" + card.getCells().size() + " ";
        }
        return cards;
    }

    static TangramActivity open(Intent intent, String shows) throws InterruptedException {
        TangramActivity activity = Robolectric.buildActivity(TangramActivity.class, intent).setup().get();
        await(() -> shown(activity).startsWith(shows));
        return activity;
    }

    @Test
    public void opensTheScreenFromTheService() throws Exception {
        TangramActivity activity = open(null, "menu:2 artists:1");
        System.out.print(served + activity.screenId + " shows cards (id:cells) " + shown(activity) + "\n");
        activity = open(new Intent("OPEN_MAIN_PLAYER"), "");
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("MusicPlayerViewActivity"));
    }

    @Test
    public void failedLoadsStopRefreshingAndTellTheUserUntilDestroyed() throws Exception {
        // An id with no stub file makes every load of this screen fail.
        TangramActivity activity = open(new Intent().putExtra("id", "NONE"), "");
        activity.mSwipeRefreshLayout.setRefreshing(true);
        activity.loadScreenData();
        await(() -> !activity.mSwipeRefreshLayout.isRefreshing() && ShadowToast.showedToast("Could not load the screen"));
        ShadowToast.reset();
        activity.mController.destroy();
        activity.loadScreenData();
        // 300 ms lets the request finish and idle runs its posted reply, which destroy must have
        // muted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // With the server stopped, a new activity's connection itself fails, which must also
        // toast; nulling service makes the next test restart it.
        service.stop(0);
        service = null;
        open(null, "");
        await(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        TangramActivity activity = open(null, "menu");
        served.reset();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.mSwipeRefreshLayout, "mListener")).onRefresh();
        awaitServed("/screen {screenId=SCREEN.BROWSER.REQUEST}");
    }

    @Test
    public void messagesAndEventsReachTheService() throws Exception {
        TangramActivity activity = open(new Intent().putExtra("action", "AT START"), "menu");
        activity.engine.getCardById("menu").getCells().get(1).onClick(activity.mRecyclerView);
        activity.onNewIntent(new Intent().putExtra("action", "NEW INTENT"));
        activity.onActivityResult(2723, 0, new Intent().putExtra("MESSAGE", "RESULT"));
        activity.sendJsonPayload(new JSONObject());
        EventBus.getDefault().post(new JsMessageEvent("JS"));
        activity.onPause();
        activity.onBackPressed();
        // =onResume is sent though onResume is not called here; setup inside open already resumed
        // the activity.
        awaitServed("=AT START", "=OPEN SCREEN.LIBRARY", "=NEW INTENT", "=RESULT", "{\"type\":0,\"payload\":{}}", "=onResume",
                "event=JS", "=onPause", "=onBackPressed");
    }

    @Test
    public void cardsGetTheirCellsPagesAndImages() throws Exception {
        TangramActivity activity = open(null, "menu");
        await(() -> {
            // Scrolls 300 px each polling round until the songs card is last with 2 cells and
            // hasMore is false, so its paging has ended.
            activity.mRecyclerView.scrollBy(0, 300);
            return shown(activity).endsWith("songs:2 ") && !activity.engine.getCardById("songs").hasMore;
        });
        await(() -> ((ImageView) activity.mRecyclerView.getChildAt(0)).getDrawable() != null);
        // page=3 proves paging reached a third request, and /cover.png that images come from the
        // same server.
        awaitServed("page=3", "GET /cover.png");
    }

    static SleepTimerActivity openTimer() {
        return Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
    }

    static String shows(SleepTimerActivity activity) {
        return activity.actionButton.getText() + " " + activity.timerWrapper.isShown() + " " + activity.countdownText.isShown() + " " + activity.countdownText.getText();
    }

    @Test
    public void sleepTimerOpensWithAPlayerOnlyAndBackCloses() throws Exception {
        // With no shared player the timer screen finishes at once; open below creates the player
        // first.
        assertTrue(openTimer().isFinishing());
        open(null, "");
        SleepTimerActivity activity = openTimer();
        assertEquals("1 30", activity.hourPicker.getValue() + " " + activity.minutePicker.getValue());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sleepTimerStartsStopsAndStopsPlaybackWhenTimeIsUp() throws Exception {
        open(null, "");
        SleepTimerActivity activity = openTimer();
        activity.actionButton.performClick();
        assertEquals("Stop false true ", shows(activity));
        // A second timer screen opened while running shows 1:29:59 of the default 1:30, so the
        // countdown lives in the shared player, not the screen.
        assertEquals("Stop false true 1:29:59", shows(openTimer()));
        activity.actionButton.performClick();
        assertEquals("Start true false ", shows(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // Two hours of looper time after stopping must not stop playback, so a cancelled timer
        // sends no PlayerStateChange.
        assertFalse(served.toString().contains("PlayerStateChange"));

        activity.hourPicker.setValue(0);
        activity.minutePicker.setValue(1);
        activity.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Start true false 00:00", shows(activity));
        // A 1-minute timer after 61 s shows 00:00 and Start again, and time running out reaches
        // the service as PlayerStateChange.
        awaitServed("=PlayerStateChange");
    }

    @Test
    public void playlistDocumentBecomesAListItemAndParcels() {
        MZDBPlaylist playlist = new MZDBPlaylist(new MutableDocument("7").setValue("TITLE", "T").setValue("LARGEIMAGEURI", "a:b"));
        // Id 7, TITLE T and LARGEIMAGEURI a:b give DOC_ID 7, item type 2, that large URI and a
        // fixed placeholder small URI when none is set.
        assertEquals("T 7 2 a:b noimage://notfoundthumbnail.example", playlist.getTitle() + " " + playlist.values.get("DOC_ID") + " "
                + playlist.getItemType() + " " + playlist.getLargeImageUri() + " " + playlist.getSmallImageUri());
        Parcel parcel = Parcel.obtain();
        playlist.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(playlist.values, MZDBPlaylist.CREATOR.createFromParcel(parcel).values);
    }
}
