/*
 * Feeds Tangram's asynchronous card loads from the screen service: a card's load value goes out
 * through the controller's data source, once or per page, and the cards returned are parsed into
 * components, or the load is reported failed.
 */
package core.screen.tangram;

import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;

import java.util.HashMap;

/** A missing page ends the paging. */
public class ScreenCardLoadSupport extends CardLoadSupport implements AsyncLoader, AsyncPageLoader {
    public ScreenController controller;

    public ScreenCardLoadSupport(ScreenController controller) {
        this.controller = controller;
        // Registers itself as both loaders, so Tangram's async requests reach the loadData methods
        // below.
        replaceLoader(this, this);
    }

    @Override
    public void loadData(Card card, AsyncLoader.LoadedCallback callback) {
        controller.getDataSource().load(controller.params("load", card.load), response -> {
            if (response.error != null) {
                callback.fail(false);
            } else {
                callback.finish(controller.engine.parseComponent(response.cards));
            }
        });
    }

    @Override
    public void loadData(int page, Card card, AsyncPageLoader.LoadedCallback callback) {
        HashMap<String,Object> params = controller.params("load", card.load);
        // Same params as a single load plus the page, so screenId, load and e.g. page=3 all travel
        // in the query.
        params.put("page", page);
        controller.getDataSource().load(params, response -> {
            if (response.error != null) {
                callback.fail(false);
            } else {
                // finish always reports more pages, so only a failed response stops the paging.
                callback.finish(controller.engine.parseComponent(response.cards), true);
            }
        });
    }
}
