// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): a micro-video menu entry, its list condition.
package MDW;

import java.io.Serializable;

public class VideoMenu implements Serializable {
    public String sName = "";
    public int iCond = 0;
}
