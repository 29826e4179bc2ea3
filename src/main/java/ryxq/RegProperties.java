package ryxq;

import com.duowan.biz.data.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The first subscriptions of the last subscription list (at most 8), for the screens that show
 * them.
 */
public class RegProperties {
    public static final BizProperty<List<Model.Reg>> topRegs = new BizProperty<List<Model.Reg>>(new ArrayList<Model.Reg>());
}
