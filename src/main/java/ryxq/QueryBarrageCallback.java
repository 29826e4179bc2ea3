/*
 * An HTTP callback whose result class is handed to the HttpApi callback base, with a response
 * handler that updates the shared barrage counts.
 */
package ryxq;

import com.duowan.biz.game.module.ownserver.ColorBarrageModule;

/**
 * The coloured barrages left, as the own server counts them.
 */
public class QueryBarrageCallback extends HttpApi.Callback<ColorBarrageModule.ObtainBarrageResult> {
    private final ColorBarrageModule mModule;

    public QueryBarrageCallback(ColorBarrageModule module) {
        super(ColorBarrageModule.ObtainBarrageResult.class);
        mModule = module;
    }

    @Override
    public void onResponse(ColorBarrageModule.ObtainBarrageResult response) {
        // Only the response's green count is stored, keyed by Color.Green.
        Store.barrageCounts.put(ColorBarrageModule.Color.Green, response.green);
    }
}
