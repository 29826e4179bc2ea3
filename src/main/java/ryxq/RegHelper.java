package ryxq;

import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DataModel's subscription states: whether the user subscribes to an anchor or a match (known
 * after a check or a change), and the informs (subscriptions now live) with those already read.
 */
public class RegHelper {
    private static final Map<DataModel, RegHelper> sHelpers = new HashMap<DataModel, RegHelper>();

    private final DataModel mModel;
    private final Map<Integer, Boolean> mStates = new HashMap<Integer, Boolean>();
    private final List<Model.Reg> mInforms = new ArrayList<Model.Reg>();
    private final Set<Integer> mRead = new HashSet<Integer>();

    private RegHelper(DataModel model) {
        mModel = model;
    }

    public static synchronized RegHelper of(DataModel model) {
        RegHelper helper = sHelpers.get(model);
        if (helper == null) {
            helper = new RegHelper(model);
            sHelpers.put(model, helper);
        }
        return helper;
    }

    /** Forgets every state and inform (a new user or none); the screens are told (event 10). */
    public synchronized void reset() {
        mStates.clear();
        mInforms.clear();
        mRead.clear();
        mModel.notifyEvent(DataModel.Event.EVENT_10);
    }

    /** Loads the subscriptions and the informs again. */
    public void refresh() {
        mModel.refresh("reg");
        mModel.refresh("inform");
    }

    public synchronized boolean hasRegState(int id) {
        return mStates.containsKey(id);
    }

    public synchronized boolean getRegState(int id) {
        Boolean state = mStates.get(id);
        return state != null && state;
    }

    public synchronized void setRegState(int id, boolean reg) {
        mStates.put(id, reg);
    }

    public synchronized void setInform(List<Model.Reg> informs) {
        mInforms.clear();
        if (informs != null) {
            mInforms.addAll(informs);
        }
    }

    /** The informs not read yet. */
    public synchronized List<Model.Reg> getInform() {
        List<Model.Reg> unread = new ArrayList<Model.Reg>();
        for (Model.Reg reg : mInforms) {
            if (!mRead.contains(reg.aid)) {
                unread.add(reg);
            }
        }
        return unread;
    }

    public synchronized void readInform(int id) {
        mRead.add(id);
    }

    /** Marks every inform read. */
    public synchronized void clearInform() {
        for (Model.Reg reg : mInforms) {
            mRead.add(reg.aid);
        }
    }
}
