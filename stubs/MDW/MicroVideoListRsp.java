// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): a page of moments and the id the next page begins at.
package MDW;

import java.util.ArrayList;

public class MicroVideoListRsp {
    public ArrayList<Moment> vMoments = new ArrayList<Moment>();
    public long lNextBeginId = 0;
}
