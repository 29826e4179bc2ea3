// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): one moment (a posted micro video) as the server sends it.
package MDW;

public class Moment {
    public long lMomId = 0;
    public String sContent = "";
    public String sVideoUrl = "";
}
