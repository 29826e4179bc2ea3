package ryxq;

import com.duowan.biz.game.module.ownserver.ColorBarrageModule;

/**
 * The coloured barrages the own server granted: the green count is kept, then the counts are
 * queried again.
 */
public class ObtainBarrageCallback extends HttpApi.Callback<ColorBarrageModule.ObtainBarrageResult> {
    private final ColorBarrageModule mModule;

    public ObtainBarrageCallback(ColorBarrageModule module) {
        super(ColorBarrageModule.ObtainBarrageResult.class);
        mModule = module;
    }

    @Override
    public void onResponse(ColorBarrageModule.ObtainBarrageResult response) {
        Store.barrageCounts.put(ColorBarrageModule.Color.Green, response.green);
        mModule.query();
    }
}
