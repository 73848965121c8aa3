/*
 * Hosts a Tangram-rendered screen whose content, clicks, lifecycle and player updates are all
 * routed through one ScreenController. onCreate builds the builder and engine, then the
 * controller, and registers image loading, action, click, card-load and click-event handlers. It
 * then binds the RecyclerView and requests data for the current screenId. The load callback posts
 * a success or failure task onto the main looper. Lifecycle callbacks, back presses, EventBus
 * player events and incoming intents or activity results become event names or message strings
 * passed to the controller, so most handlers assume onCreate has already set mController.
 */
package live.coconut.react567;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.media.music.player.event.DurationChangedEvent;
import base.media.music.player.event.MetadataChangedEvent;
import base.media.music.player.event.PlayerStateEvent;
import base.media.music.player.event.QueueChangedEvent;

import com.coconut.myplayer.player.act.BaseMusicActivity;
import com.libra.Utils;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.event.EventManager;

import core.screen.api.MessageDispatcher;
import core.screen.data.model.ScreenResponse;
import core.screen.data.source.DataCallback;
import core.screen.data.source.web.bridge.ActivityResultRouter;
import core.screen.data.source.web.bridge.JsMessageEvent;
import core.screen.tangram.DefaultScreenSupport;
import core.screen.tangram.ScreenActionService;
import core.screen.tangram.ScreenCardLoadSupport;
import core.screen.tangram.ScreenClickSupport;
import core.screen.tangram.ScreenController;
import core.screen.tangram.ScreenImageLoader;
import core.screen.tangram.ScreenSupport;
import core.screen.ui.ScreenEventProcessor;
import core.screen.ui.ScreenLoadFailedTask;
import core.screen.ui.ScreenLoadedTask;
import core.screen.ui.ScreenScrollListener;

import java.util.HashMap;

import live.coconut.player.playerview.MusicPlayerViewActivity;

import musix.freemusic.mp3downloader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TangramActivity extends BaseMusicActivity implements MessageDispatcher {
    public ScreenController mController;
    public TangramEngine engine;
    public TangramBuilder.InnerBuilder builder;
    public RecyclerView mRecyclerView;
    public String screenId;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void dispatchMessage(String message){
        // Lets outside code hand a message string straight to the controller through the
        // MessageDispatcher interface.
        mController.dispatchMessage(message);
    }
    /**
     * Only the screenId is sent as a parameter. The callback may arrive on another thread, so both
     * outcomes are posted to the main looper before the load tasks touch any views.
     */
    public void loadScreenData(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("screenId",screenId);
        mController.getDataSource().load(params, new DataCallback<ScreenResponse>() {
            @Override
            public void callback(final ScreenResponse response) {
                // A non-null error selects ScreenLoadFailedTask; otherwise the whole response goes
                // to ScreenLoadedTask.
                if (response.error != null) {
                    new Handler(getApplicationContext().getMainLooper()).post(new ScreenLoadFailedTask(TangramActivity.this));
                } else {
                    new Handler(getApplicationContext().getMainLooper()).post(new ScreenLoadedTask(TangramActivity.this,response));
                }
            }
        });
    }
    /**
     * A single 350 ms decelerating fade serves as both enter and exit transition; it is applied in
     * onCreate before setContentView.
     */
    public void setupTransitions() {
        Fade fade = new Fade();
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(350);
        getWindow().setExitTransition(fade);
        getWindow().setEnterTransition(fade);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityResultRouter gets the first chance at every result. Only results it does not
        // handle reach the superclass and the request-code switch below.
        if(!ActivityResultRouter.instance.handle(requestCode,resultCode,data)){
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode){

                // For this request code the "MESSAGE" extra is dispatched as a controller message;
                // a null data intent is ignored.
                case 2723:
                    if(data!=null){
                        String js = data.getStringExtra("MESSAGE");
                        mController.dispatchMessage(js);
                    }


            }
        }

    }
    @Override
    public void onBackPressed() {
        if(mController!=null){
            // The screen is told about the back press before the default back behaviour runs.
            mController.dispatchEvent("onBackPressed");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.main_activity);
        mRecyclerView = findViewById(R.id.main_view);
        // Without an "id" extra the activity opens the "SCREEN.BROWSER.REQUEST" screen.
        String intentScreenId = getIntent().getStringExtra("id");
        if(intentScreenId == null){
            intentScreenId = "SCREEN.BROWSER.REQUEST";
        }
        this.screenId = intentScreenId;
        builder = TangramBuilder.newInnerBuilder(this);
        engine = builder.build();
        mController = new ScreenController(this, builder, engine);

        mController.loadData(null);
        Utils.setUedScreenWidth(720);
        engine.getService(VafContext.class).setImageLoaderAdapter(new ScreenImageLoader());
        engine.getService(VafContext.class).registerService(ScreenActionService.class,new ScreenActionService(mController));


        engine.addSimpleClickSupport(new ScreenClickSupport());
        engine.addCardLoadSupport(new ScreenCardLoadSupport(mController));

        engine.enableAutoLoadMore(true);
        engine.register(ScreenSupport.class, new DefaultScreenSupport());

        // The RecyclerView is bound only after every support and service is registered on the
        // engine.
        engine.bindView(mRecyclerView);

        // With no item animator, reloaded items are redrawn without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new ScreenScrollListener(this));

        // 设置列表上、下、左、右的固定偏移量
        engine.getLayoutManager().setFixOffset(0, 0, 0, 0);
        engine.getService(VafContext.class).getEventManager().register(EventManager.TYPE_Click, new ScreenEventProcessor(this));
        // Data is requested only after the view is bound and the click processor registered, so
        // the loaded task has a bound engine to render into.
        loadScreenData();

        // The "OPEN_MAIN_PLAYER" action opens the player screen on top of this one as soon as the
        // screen is set up.
        if(getIntent().getAction()!=null && getIntent().getAction().equals("OPEN_MAIN_PLAYER")){
            final Intent intent = new Intent(TangramActivity.this, MusicPlayerViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        // Registration enables the @Subscribe methods below; mController already exists at this
        // point, so those handlers can use it.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh reloads the screen after a 2000 ms delay. The no-argument Handler uses
        // this thread's looper, which here is the main one.
        mSwipeRefreshLayout .setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            loadScreenData();
        },2000));
        // Runs last so that any "action" extra is dispatched to a fully configured controller.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // The controller is destroyed first, then the engine is unbound from the view and
        // destroyed.
        if (mController != null) {
            mController.destroy();
        }

        if (engine != null) {
            engine.unbindView();
            engine.destroy();
        }
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers bus events on the UI thread, so the controller always receives
     * them there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSMessageEvent(JsMessageEvent event) {
        mController.dispatchEvent(event.message);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mController!=null){
            mController.dispatchEvent("onPause");
        }
    }

    /**
     * Each player event is reduced to a fixed event name; the event object's contents are not
     * passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerDurationChanged(DurationChangedEvent event) {
        mController.dispatchEvent("DurationChange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerMetadataChangedEvent(MetadataChangedEvent event) {
        mController.dispatchEvent("PlayerMetadataChange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerQueueChangedEvent(QueueChangedEvent event) {
        mController.dispatchEvent("PlayerQueueChange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateEvent(PlayerStateEvent event) {
        mController.dispatchEvent("PlayerStateChange");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mController!=null){
            mController.dispatchEvent("onResume");
        }
    }

    /**
     * Sends the JSON through sendPayload with a first argument of 0. A JSONException is printed
     * and otherwise ignored.
     */
    public void sendJsonPayload(JSONObject json) {
        try {
            mController.sendPayload(0,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Used for both the launch intent and later intents. Any exception thrown while dispatching
     * the "action" extra is caught and printed.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null && intent.getStringExtra("action") != null) {
            try {
                mController.dispatchMessage(intent.getStringExtra("action"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
